/*
 * Records ObjectAnimator float animations for a group of views so AnimatorSetBuilder can play them
 * together. Each added property gets one animator per target view, all sharing the same values,
 * which are optionally converted from dp to pixels first.
 */
package app.animation.builder;

import android.view.View;
import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Built to handle the creation of view animations and their properties.
 */
public class ViewPropertyBuilder {

    private final AnimatorSetBuilder builder;
    private final View[] targets;
    private final List<Animator> animators = new ArrayList<Animator>();

     /**
      * When true, every value passed to addProperty is scaled by the first target's screen
      * density.
      */
     protected boolean usesDp = false;
     protected boolean done;

     public ViewPropertyBuilder(AnimatorSetBuilder builder, View... targets) {
        this.builder = builder;
        this.targets = targets;
    }

     protected List<Animator> getAnimators() {
        return animators;
    }

     protected float[] convertValues(float... values) {
        if (!usesDp) {
            // Without dp conversion, the caller's own array goes to every animator of that call.
            return values;
        }
        float[] result = new float[values.length];
        for (int i = 0; i < values.length; i++) {
            // Example: with density 2.0, a value of 12 dp becomes 24 px.
            result[i] = dpToPx(values[i]);
        }
        return result;
    }

    public View getTarget() {
        // Throws ArrayIndexOutOfBoundsException if the builder was given no views.
        return targets[0];
    }

    public AnimatorSetBuilder setInterpolator(Interpolator interpolator) {
        builder.setInterpolator(interpolator);
        return builder;
    }

    public boolean isDone() {
        return done;
    }

    public ViewPropertyBuilder addProperty(String propertyName, float... values) {
        for (View target : targets) {
            animators.add(ObjectAnimator.ofFloat(target, propertyName, convertValues(values)));
        }
        return this;
    }

    protected float dpToPx(float dp) {
        return dp * targets[0].getContext().getResources().getDisplayMetrics().density;
    }

    public ViewPropertyBuilder translateX(float... values) {
        addProperty("translationX", values);
        return this;
    }
}
