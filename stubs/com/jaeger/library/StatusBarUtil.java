// Small working replacement for StatusBarUtil: sets the window's status bar colour.
package com.jaeger.library;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {
    /** Colours the status bar with color darkened by statusBarAlpha (0-255); color keeps its own alpha. */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        float a = 1 - statusBarAlpha / 255f;
        int r = (int) (((color >> 16) & 0xff) * a + 0.5), g = (int) (((color >> 8) & 0xff) * a + 0.5), b = (int) ((color & 0xff) * a + 0.5);
        // StatusBarUtil's own calculation makes the colour fully opaque.
        window.setStatusBarColor((color & 0xff000000) | r << 16 | g << 8 | b);
    }
}
