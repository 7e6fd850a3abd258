/*
 * Each load starts from Glide.with(context), so the request follows that context's lifecycle; load
 * and the loadWith methods only forward to the two loadImage overloads. toBitmap renders a view
 * that need not be attached by measuring and laying it out itself, and toLabelBitmap is the same
 * call.
 */
package com.ralleria.courier.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;

/**
 * Loads images into views with Glide (a resource id of 0 means none), and draws views into bitmaps.
 */
public class ImageLoader {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImage(Context context, String url, int placeholder, int error, ImageView imageView, RequestListener<Drawable> listener) {
        Glide.with(context).load(url).placeholder(placeholder).error(error).listener(listener).into(imageView);
    }

    public static void load(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView);
    }

    public static void loadWithPlaceholderAndError(Context context, String url, int placeholder, int error, ImageView imageView, RequestListener<Drawable> listener) {
        loadImage(context, url, placeholder, error, imageView, listener);
    }

    public static void loadWithPlaceholder(Context context, String url, int placeholder, ImageView imageView, RequestListener<Drawable> listener) {
        // Passes 0 as the error resource, so only the placeholder and listener apply.
        loadImage(context, url, placeholder, 0, imageView, listener);
    }

    public static Bitmap toLabelBitmap(View view) {
        return toBitmap(view);
    }

    /**
     * Measures the view at its natural size, lays it out at 0,0 and draws it.
     */
    public static Bitmap toBitmap(View view) {
        // UNSPECIFIED lets the view take the size it asks for; a view that measures 0 in either
        // dimension makes createBitmap throw IllegalArgumentException.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        // Layout must come before draw, or the children have no positions to draw at.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
