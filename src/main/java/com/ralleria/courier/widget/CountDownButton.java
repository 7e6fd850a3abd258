/*
 * Disables the button for five seconds and updates its text once a second with the seconds left,
 * then restores the saved text and enables it again. start() saves the current text in label
 * before the timer overwrites it. stopCountDown, called on finish or to end the lock early, puts
 * that text back. A non-null timer marks a lock in progress.
 */
package com.ralleria.courier.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Action button that start() locks for a few seconds, showing the seconds left after its text.
 */
public class CountDownButton extends AppCompatTextView {
    private static final long LOCK_MILLIS = 5000;
    private CountDownTimer timer;
    private CharSequence label;

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // Ends any running lock first, so label is taken from the real text and not from a text
        // that already has a countdown suffix.
        stopCountDown();
        label = getText();
        setEnabled(false);
        timer = new CountDownTimer(LOCK_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the time left up: 4,200 ms shows as 5s and 1 ms as 1s, so the count never
                // shows 0s.
                setText(label + " (" + (millisUntilFinished + 999) / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                stopCountDown();
            }
        }.start();
    }

    /**
     * Ends a running countdown and gives the button back its text.
     */
    public void stopCountDown() {
        // Without a running timer there is no saved label to restore, so nothing changes.
        if (timer == null) {
            return;
        }
        timer.cancel();
        timer = null;
        setText(label);
        setEnabled(true);
    }
}
