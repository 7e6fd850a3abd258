package com.ralleria.courier.utils;

import android.view.View;

public class ViewUtil {

    /**
     * An enabled view is shown at full opacity and is clickable. A disabled view is dimmed to 40
     * percent opacity and is neither enabled nor clickable.
     */
    public static void setViewEnabled(View view, boolean enabled) {
        if (enabled) {
            view.setAlpha(1.0f);
        } else {
            view.setAlpha(0.4f);
        }
        view.setClickable(enabled);
        view.setEnabled(enabled);
    }
}
