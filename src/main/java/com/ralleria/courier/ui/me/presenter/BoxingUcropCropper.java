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
        // path is used as the source; the destination comes from cropOption.getDestination().
        Uri sourceUri = new Uri.Builder().scheme("file").appendPath(path).build();
        com.yalantis.ucrop.b.a options = new com.yalantis.ucrop.b.a();
        // Output options are filled from cropOption's maximum size and aspect ratio, with PNG as
        // the format.
        options.b(Bitmap.CompressFormat.PNG);
        options.d(cropOption.getMaxWidth(), cropOption.getMaxHeight());
        options.c(cropOption.getAspectRatioX(), cropOption.getAspectRatioY());
        com.yalantis.ucrop.b uCrop = com.yalantis.ucrop.b.d(sourceUri, cropOption.getDestination());
        uCrop.f(options);
        uCrop.e(context, fragment,requestCode);

    }

    @Override
    public Uri getCropResult(int resultCode, Intent data) {
        // resultCode is never consulted. Only data decides the result, and null data gives null.
        if (data == null) {
            return null;
        } else {
            Throwable result = com.yalantis.ucrop.b.a(data);
            // A non-null Throwable read from data means no Uri is returned.
            return result != null ? null : com.yalantis.ucrop.b.c(data);
        }
    }
}
