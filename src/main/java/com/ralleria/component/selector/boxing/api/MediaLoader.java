/*
 * Plug-in contract for drawing images: loadImage reports its outcome to a LoadCallback, while
 * loadThumbnail reports nothing; the picker calls it with the cell size as both width and height.
 */
package com.ralleria.component.selector.boxing.api;

import android.widget.ImageView;

import androidx.annotation.NonNull;

/** Loads an image file into a view. */
public interface MediaLoader {

    void loadImage(@NonNull ImageView img, @NonNull String absPath, int width, int height, LoadCallback callback);

    void loadThumbnail(@NonNull ImageView img, @NonNull String absPath, int width, int height);
}
