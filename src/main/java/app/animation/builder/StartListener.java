package app.animation.builder;

/**
 * Optional; AnimatorSetBuilder skips the call when no listener is set.
 */
public interface StartListener {

    /**
     * callback when animation starts
     */
    void onStart();

}
