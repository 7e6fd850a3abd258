/*
 * Both compressors decode the whole file into memory, encode it as JPEG into a
 * ByteArrayOutputStream, recycle the bitmap and pass the bytes to write, which saves them under a
 * new name in the cache folder. compressImage only delegates to compressToMaxSize.
 */
package com.ralleria.courier.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Compresses an image file to a JPEG in the cache folder, by quality or under a byte size.
 */
public class BitmapUtil {

    /**
     * Returns null when the file can not be read or written.
     */
    public static File compressWithQuality(Context context, String path, int quality) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        bitmap.recycle();
        return write(context, out);
    }

    /**
     * Lowers the quality down to 10, then shrinks the image by a fifth at a time, until the JPEG
     * takes at most maxBytes.
     */
    public static File compressToMaxSize(Context context, String path, long maxBytes) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        while (true) {
            // reset leaves only the latest attempt in out, which is what gets written after the
            // loop.
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            // The loop also stops once the image is under 2×2 pixels, so it ends even when
            // maxBytes can never be met, for example a maxBytes of 0.
            if (out.size() <= maxBytes || (bitmap.getWidth() < 2 && bitmap.getHeight() < 2)) {
                break;
            }
            // Quality goes 100, 90, … 10 in nine steps; after that each miss scales by 0.8 at
            // quality 10, so 1000×800 becomes 800×640, then 640×512.
            if (quality > 10) {
                quality -= 10;
            } else {
                Bitmap smaller = scale(bitmap, 0.8f);
                // The old bitmap is recycled only after the scaled copy exists.
                bitmap.recycle();
                bitmap = smaller;
            }
        }
        bitmap.recycle();
        return write(context, out);
    }

    public static File compressImage(Context context, String path, long maxBytes) {
        return compressToMaxSize(context, path, maxBytes);
    }

    /**
     * Returns a new bitmap; the source is left as it is.
     */
    public static Bitmap scale(Bitmap bitmap, float scale) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static File write(Context context, ByteArrayOutputStream out) {
        // The name carries System.nanoTime(), so each call writes a new file instead of reusing
        // one.
        File file = new File(context.getCacheDir(), "compress_" + System.nanoTime() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            out.writeTo(fos);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
