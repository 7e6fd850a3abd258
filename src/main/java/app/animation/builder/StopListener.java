package app.animation.builder;

/**
 * Runs before any chained next builder is started.
 */
public interface StopListener {

    /**
     * callback after animation stop
     */
    void onStop();

}
