/*
 * Gathers the animators recorded by one or more ViewPropertyBuilder instances and plays them all
 * at once in a single AnimatorSet. Calling start builds the set and applies any duration, delay
 * and interpolator that were given. It then starts the set at once, or on the anchor view's next
 * pre-draw. Builders chain through waitFor and next: starting a builder whose waitFor is set
 * starts that builder instead, and a set that ends clears its next builder's waitFor and starts
 * it.
 */
package app.animation.builder;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the animations added for one or more views and plays them
 * together as a single animator set.
 */
public class AnimatorSetBuilder {

     StopListener stopListener;
     StartListener startListener;

    List<ViewPropertyBuilder> builders = new ArrayList<ViewPropertyBuilder>();

     /**
      * Null means no value was given, so the AnimatorSet's own setting is left as is.
      */
     Long duration = null;
     Long startDelay = null;
     Interpolator interpolator = null;

     AnimatorSet animatorSet;

     /**
      * Set by createAnimatorSet and never cleared there, so an anchor found once is kept for later
      * calls.
      */
     View anchor = null;

    AnimatorSetBuilder waitFor = null;
    AnimatorSetBuilder next = null;

    /**
     * Use for creating a new instance of this builder and provide the views
     * you wish to apply animations.
     *
     * @param views views
     * @return builder for the properties of the given views
     */
    public static ViewPropertyBuilder with(View... views) {
        // Returns the view-level builder, not this one; its setInterpolator leads back to this
        // builder.
        return new AnimatorSetBuilder().animateViews(views);
    }

    public ViewPropertyBuilder animateViews(View... views) {
        ViewPropertyBuilder builder = new ViewPropertyBuilder(this, views);
        builders.add(builder);
        return builder;
    }

    protected AnimatorSet createAnimatorSet() {
        List<Animator> animators = new ArrayList<Animator>();
        for (ViewPropertyBuilder builder : builders) {
            animators.addAll(builder.getAnimators());
        }
        // Only the first builder whose isDone is true supplies the anchor; if none is done, anchor
        // keeps its earlier value, which is null on the first call.
        for (ViewPropertyBuilder builder : builders) {
            if (builder.isDone()) {
                anchor = builder.getTarget();
                break;
            }
        }
        AnimatorSet result = new AnimatorSet();
        result.playTogether(animators);
        if (duration != null) {
            result.setDuration(duration);
        }
        if (startDelay != null) {
            result.setStartDelay(startDelay);
        }

        if (interpolator != null) {
            result.setInterpolator(interpolator);
        }

        result.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (startListener != null) {
                    startListener.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (stopListener != null) {
                    stopListener.onStop();
                }
                // Clearing waitFor first matters: otherwise next.start would delegate back to this
                // builder and replay it instead of playing next.
                if (next != null) {
                    next.waitFor = null;
                    next.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        return result;
    }

    public AnimatorSetBuilder setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public AnimatorSetBuilder setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public AnimatorSetBuilder setStopListener(StopListener stopListener) {
        this.stopListener = stopListener;
        return this;
    }

    public AnimatorSetBuilder start() {
        // Delegating returns without building this builder's set; it plays only after the awaited
        // set ends and that set's listener calls start again.
        if (waitFor != null) {
            this.waitFor.start();
            return this;
        }
        animatorSet = createAnimatorSet();
        if (anchor != null) {
            // wait until the anchor view is about to draw before starting
            anchor.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    animatorSet.start();
                    anchor.getViewTreeObserver().removeOnPreDrawListener(this);
                    // Removing the listener makes the set start only once; returning false cancels
                    // this draw pass, so drawing resumes after the set has started.
                    return false;
                }
            });
        } else {
            animatorSet.start();
        }
        return this;
    }

}
