/*
 * Builds a track from a centred hint text that fills the view and a round thumb, 48dp wide, at the
 * start; the thumb moves only through its translationX. A touch that begins on the thumb drags it
 * between 0 and the view width minus the thumb width. Letting go at the end calls accept; letting
 * go anywhere else snaps it back. accepted blocks further drags and auto-accept until reset clears
 * it. One CountDownTimer can write a countdown into the hint and, in the auto mode, accept when it
 * ends; showHint and accept cancel that timer.
 */
package com.ralleria.courier.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralleria.courier.R;

/**
 * Slide to accept: the thumb dragged to the end of the track fires the listener once, until reset.
 */
public class CustomSlideToAcceptView extends FrameLayout {

    /**
     * Screens override the one they use; both are called on accept.
     */
    public interface OnSlideAcceptListener {
        default void onAccept() {
        }

        default void onSlideAccepted() {
        }
    }

    private final TextView hint;
    private final View thumb;
    private OnSlideAcceptListener mCallBack;
    private CountDownTimer timer;
    private float downX;
    private boolean dragging, accepted;

    public CustomSlideToAcceptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hint = new TextView(context);
        hint.setGravity(Gravity.CENTER);
        addView(hint, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        thumb = new View(context);
        thumb.setBackgroundResource(R.drawable.shape_round_blue);
        // 48dp converted to pixels: at density 3 the thumb is 144 px wide.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        addView(thumb, new LayoutParams(size, LayoutParams.MATCH_PARENT, Gravity.START));
    }

    public void setmCallBack(OnSlideAcceptListener callBack) {
        mCallBack = callBack;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Travel range: in a 600 px view with a 144 px thumb, the thumb can move 456 px.
        float max = getWidth() - thumb.getWidth();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A drag starts only when the view is not accepted and the press lands left of the
                // thumb's right edge. Returning false sends the rest of the gesture elsewhere.
                dragging = !accepted && event.getX() <= thumb.getRight();
                downX = event.getX();
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // The offset from the press point is clamped to 0..max, so pulling left or
                    // past the end never moves the thumb off the track.
                    thumb.setTranslationX(Math.max(0, Math.min(max, event.getX() - downX)));
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a thumb pushed fully to max accepts. CANCEL is handled like UP, so an
                // interrupted drag that reached the end still accepts.
                if (dragging && thumb.getTranslationX() >= max) {
                    accept();
                } else {
                    thumb.setTranslationX(0);
                }
                dragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void accept() {
        // Set before the callbacks run, so neither the touch path nor the timer can accept a
        // second time.
        accepted = true;
        thumb.setTranslationX(getWidth() - thumb.getWidth());
        // Stops a running countdown so its ticks no longer rewrite the hint after acceptance.
        cancelTimer();
        if (mCallBack != null) {
            mCallBack.onAccept();
            mCallBack.onSlideAccepted();
        }
    }

    /**
     * Brings the thumb back and allows a new drag. The hint text and any running countdown stay as
     * they are.
     */
    public void reset() {
        accepted = false;
        thumb.setTranslationX(0);
    }

    public void resetSlide() {
        reset();
    }

    public void showHint(String text) {
        // Cancels the countdown first; otherwise its next tick would overwrite this text.
        cancelTimer();
        hint.setText(text);
    }

    public void showSlideHint(String text) {
        showHint(text);
    }

    /**
     * Shows textRes with the seconds left and extra each tick, then extra alone.
     */
    public void startCountdown(long millisInFuture, long intervalMs, int textRes, String extra) {
        countDown(millisInFuture, intervalMs, textRes, extra, false);
    }

    /**
     * As startCountdown, and accepts when the time is up.
     */
    public void startAutoAcceptCountDown(long millisInFuture, long intervalMs, int textRes, String extra) {
        countDown(millisInFuture, intervalMs, textRes, extra, true);
    }

    /**
     * textRes must be a format string that takes the seconds left and then extra.
     */
    private void countDown(long millisInFuture, long intervalMs, final int textRes, final String extra, final boolean autoAccept) {
        cancelTimer();
        timer = new CountDownTimer(millisInFuture, intervalMs) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Seconds are rounded up as (millis + 999) / 1000, so 2,001 ms left shows 3.
                hint.setText(getContext().getString(textRes, (millisUntilFinished + 999) / 1000, extra));
            }

            @Override
            public void onFinish() {
                // Cleared before accept runs, because accept calls cancelTimer on this finished
                // timer.
                timer = null;
                hint.setText(extra);
                if (autoAccept && !accepted) {
                    accept();
                }
            }
        }.start();
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
