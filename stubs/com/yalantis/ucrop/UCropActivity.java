// Small working replacement for uCrop: crops the source image to the aspect ratio (centred), scales it to the maximum size and writes it to the destination.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri src = in.getParcelableExtra(UCrop.EXTRA_INPUT_URI), dst = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            Bitmap bm;
            try (InputStream is = "file".equals(src.getScheme()) ? new FileInputStream(src.getPath()) : getContentResolver().openInputStream(src)) {
                bm = BitmapFactory.decodeStream(is);
            }
            int w = bm.getWidth(), h = bm.getHeight();
            float rx = in.getFloatExtra(UCrop.RATIO_X, 0), ry = in.getFloatExtra(UCrop.RATIO_Y, 0);
            if (rx > 0 && ry > 0) {
                if (w * ry > h * rx) w = Math.round(h * rx / ry);
                else h = Math.round(w * ry / rx);
            }
            // Unlike uCrop, whose activity lets the user pick the crop area on screen, this stub
            // shows nothing and always takes the centred area.
            Bitmap out = Bitmap.createBitmap(bm, (bm.getWidth() - w) / 2, (bm.getHeight() - h) / 2, w, h);
            int mw = in.getIntExtra(UCrop.MAX_W, 0), mh = in.getIntExtra(UCrop.MAX_H, 0);
            if (mw > 0 && mh > 0 && (w > mw || h > mh)) {
                float s = Math.min((float) mw / w, (float) mh / h);
                out = Bitmap.createScaledBitmap(out, Math.max(1, Math.round(w * s)), Math.max(1, Math.round(h * s)), true);
            }
            String format = in.getStringExtra(UCrop.FORMAT);
            try (OutputStream os = "file".equals(dst.getScheme()) ? new FileOutputStream(dst.getPath()) : getContentResolver().openOutputStream(dst)) {
                out.compress(Bitmap.CompressFormat.valueOf(format == null ? "JPEG" : format), 90, os);
            }
            // Only the output uri is returned; uCrop also puts the result's width and height in
            // this intent, which this stub leaves out.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, dst));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }
}
