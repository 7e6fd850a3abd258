/*
 * Serializable crop settings: the destination is kept as the Uri's string form, since
 * android.net.Uri is Parcelable but not Serializable, and is parsed back on each getDestination.
 * aspectRatio sets both parts at once and returns the same object for chaining.
 */
package com.ralleria.component.selector.boxing.model.config;

import android.net.Uri;

import java.io.Serializable;

/** Where a crop is written and its aspect ratio and size limits (0 = none). */
public class BoxingCropOption implements Serializable {
    private final String destination;
    private float aspectRatioX, aspectRatioY;
    private int maxWidth, maxHeight;

    /**
     * destination must not be null, since toString is called on it.
     */
    public BoxingCropOption(Uri destination) {
        this.destination = destination.toString();
    }

    public BoxingCropOption aspectRatio(float x, float y) {
        aspectRatioX = x;
        aspectRatioY = y;
        return this;
    }

    /**
     * Each call parses a new Uri from the stored string.
     */
    public Uri getDestination() {
        return Uri.parse(destination);
    }

    public float getAspectRatioX() {
        return aspectRatioX;
    }

    public float getAspectRatioY() {
        return aspectRatioY;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }
}
