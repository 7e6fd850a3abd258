/*
 * Null-tolerant toast helpers. One shows a string resource for the long duration and does nothing
 * without a context; the other shows text with a caller-chosen duration and skips null or empty
 * text.
 */
package com.ralleria.courier.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.StringRes;

public class ToastUtils {

    public static void showToast(Context context, @StringRes int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
        }
    }

    public static void showToast(Context c, String msg, int duration) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(c, msg, duration).show();
        }
    }
}
