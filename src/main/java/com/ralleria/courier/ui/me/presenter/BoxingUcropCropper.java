/*
 * Hands a selected image to the uCrop library for cropping and reads back the result. startCrop
 * builds a file Uri for the path and takes the maximum size and aspect ratio from the
 * BoxingCropOption, with PNG output. It then starts the crop screen with the given request code.
 * getCropResult later turns the returned Intent into the cropped output Uri.
 */
package com.ralleria.courier.ui.me.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.ralleria.component.selector.boxing.api.MediaCropper;
import com.ralleria.component.selector.boxing.model.config.BoxingCropOption;

/**
 * 裁剪
 */
public class BoxingUcropCropper implements MediaCropper {


    @Override
    public void startCrop(Context context, Fragment fragment, @NonNull BoxingCropOption cropOption, @NonNull String path,int requestCode) {
        Uri sourceUri = new Uri.Builder().scheme("file").appendPath(path).build();
        com.yalantis.ucrop.UCrop.Options options = new com.yalantis.ucrop.UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.withMaxResultSize(cropOption.getMaxWidth(), cropOption.getMaxHeight());
        options.withAspectRatio(cropOption.getAspectRatioX(), cropOption.getAspectRatioY());
        com.yalantis.ucrop.UCrop uCrop = com.yalantis.ucrop.UCrop.of(sourceUri, cropOption.getDestination());
        uCrop.withOptions(options);
        uCrop.start(context, fragment,requestCode);

    }

    @Override
    public Uri getCropResult(int resultCode, Intent data) {
        // Returns null when no result Intent came back or uCrop stored an error in it; otherwise
        // the cropped file's Uri.
        if (data == null) {
            return null;
        } else {
            Throwable result = com.yalantis.ucrop.UCrop.getError(data);
            return result != null ? null : com.yalantis.ucrop.UCrop.getOutput(data);
        }
    }
}
