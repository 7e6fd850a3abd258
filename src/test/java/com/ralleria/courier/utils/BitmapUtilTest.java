/*
 * Checks that BitmapUtil.compressImage brings a large JPEG down to at most the byte limit it is
 * given and still writes an image that decodes.
 */
package com.ralleria.courier.utils;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ralleria.courier.App;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * NATIVE graphics makes setPixel and JPEG encoding real, so the file sizes depend on the pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilTest {
    @Test
    public void compressesUnderTheSizeAsked() throws Exception {
        Bitmap noise = Bitmap.createBitmap(1200, 1200, Bitmap.Config.ARGB_8888);
        // Random colours from a fixed seed defeat JPEG compression the same way every run, so the
        // quality-100 file is large.
        Random random = new Random(1);
        for (int y = 0; y < 1200; y++) {
            for (int x = 0; x < 1200; x++) {
                noise.setPixel(x, y, 0xff000000 | random.nextInt(0x1000000));
            }
        }
        File photo = new File(App.getInstance().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            noise.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // 307200 bytes is 300 × 1024. The source must start above that limit, or the test would
        // prove nothing.
        assertTrue(photo.length() > 307200L);
        File small = BitmapUtil.compressImage(App.getInstance(), photo.getPath(), 307200L);
        assertTrue(small.length() + " bytes", small.length() <= 307200L);
        assertNotNull(BitmapFactory.decodeFile(small.getPath()));
    }
}
