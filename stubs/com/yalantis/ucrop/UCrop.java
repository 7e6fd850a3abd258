// Small working replacement for uCrop: builds a crop request, starts UCropActivity and reads its result.
package com.yalantis.ucrop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Collects the source and destination Uris and the crop options in one Bundle, which start passes
 * as extras to UCropActivity; getOutput and getError read the result Intent under the same keys.
 */
public class UCrop {
    public static final int RESULT_ERROR = 96;
    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    static final String FORMAT = "format", MAX_W = "maxW", MAX_H = "maxH", RATIO_X = "ratioX", RATIO_Y = "ratioY";

    private final Bundle extras = new Bundle();

    private UCrop(Uri source, Uri destination) {
        extras.putParcelable(EXTRA_INPUT_URI, source);
        extras.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        extras.putAll(options.bundle);
        return this;
    }

    public void start(Context context, Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(context, UCropActivity.class).putExtras(extras), requestCode);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    public static class Options {
        final Bundle bundle = new Bundle();

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            bundle.putString(FORMAT, format.name());
        }

        public void withMaxResultSize(int width, int height) {
            bundle.putInt(MAX_W, width);
            bundle.putInt(MAX_H, height);
        }

        public void withAspectRatio(float x, float y) {
            bundle.putFloat(RATIO_X, x);
            bundle.putFloat(RATIO_Y, y);
        }
    }
}
