/*
 * Copies plain text to the clipboard with a long toast, and gives a short vibration.
 */
package com.ralleria.courier.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Vibrator;
import android.widget.Toast;

public class ClipboardUtil {

    public static void copyToClipboard(Context context, String content, String copiedHint) {
        // The clip label is empty; only the content matters.
        ClipData clipData = ClipData.newPlainText("", content);
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(clipData);
            // The toast only appears when the clipboard service was found.
            Toast.makeText(context, copiedHint, Toast.LENGTH_LONG).show();
        }
    }

    public static void vibrate(Context context) {
        Vibrator vibrator=(Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 50 milliseconds, or does nothing if the service is unavailable.
        if(vibrator != null)vibrator.vibrate(50);
    }

}
