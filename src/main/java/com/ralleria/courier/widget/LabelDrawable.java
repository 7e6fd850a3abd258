/*
 * Paints, in the statusBar colour, a rounded rectangle over the bounds minus a 6dp strip at the
 * bottom. In that strip it paints a triangle 12dp wide whose tip touches the bottom edge at the
 * centre. getPadding reports 8dp at the sides, 4dp at the top, and 4dp plus the 6dp strip at the
 * bottom.
 */
package com.ralleria.courier.widget;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.ralleria.courier.R;

/**
 * Map label background: a rounded box with a pointer at the bottom centre; its padding keeps the
 * text inside the box.
 */
public class LabelDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public LabelDrawable(Resources resources) {
        density = resources.getDisplayMetrics().density;
        paint.setColor(resources.getColor(R.color.statusBar, null));
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float arrow = 6 * density;
        // Corner radius is 4dp. At density 2 the box ends 12 px above the bottom edge.
        canvas.drawRoundRect(new RectF(b.left, b.top, b.right, b.bottom - arrow), 4 * density, 4 * density, paint);
        Path path = new Path();
        path.moveTo(b.centerX() - arrow, b.bottom - arrow);
        path.lineTo(b.centerX() + arrow, b.bottom - arrow);
        path.lineTo(b.centerX(), b.bottom);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean getPadding(Rect padding) {
        int h = (int) (8 * density), v = (int) (4 * density);
        // At density 2 this gives 16, 8, 16 and 20 px.
        padding.set(h, v, h, v + (int) (6 * density));
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the areas around the corners and the pointer are left
        // unpainted.
        return PixelFormat.TRANSLUCENT;
    }
}
