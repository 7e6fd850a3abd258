/*
 * Plug-in contract for cropping: startCrop begins cropping the file at path with the option, using
 * the fragment as the result target, and getCropResult turns that fragment's result into the
 * cropped image's URI. The picker treats a null URI as no result.
 */
package com.ralleria.component.selector.boxing.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.ralleria.component.selector.boxing.model.config.BoxingCropOption;

/** Crops a chosen image; the result comes back to the fragment under requestCode. */
public interface MediaCropper {

    void startCrop(Context context, Fragment fragment, @NonNull BoxingCropOption cropOption, @NonNull String path, int requestCode);

    Uri getCropResult(int resultCode, Intent data);
}
