package com.ralleria.courier.ui.me.presenter;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.webkit.URLUtil;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.ralleria.component.selector.boxing.api.LoadCallback;
import com.ralleria.component.selector.boxing.api.MediaLoader;
import com.ralleria.component.selector.boxing.utils.UriCompat;
import com.ralleria.courier.R;

public class BoxingGlideImageLoader implements MediaLoader {


    @Override
    public void loadImage(@NonNull ImageView imageView, @NonNull String absPath, int width, int height, LoadCallback callback) {
        // URLUtil.isValidUrl accepts strings with a recognised scheme such as content:, file: or
        // http:, so a bare path falls through to the file branch.
        if (UriCompat.isEnabled() && URLUtil.isValidUrl(absPath)) {
            Uri uri = Uri.parse(absPath);
            Glide.with(imageView.getContext())
                    .load(uri)
                    .into(new ImageViewTarget<Drawable>(imageView) {

                        @Override
                        protected void setResource(@Nullable Drawable resource) {
                            imageView.setImageDrawable(resource);
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // super keeps the target's default failure handling before the
                            // callback receives a generic exception.
                            super.onLoadFailed(errorDrawable);
                            if (callback != null) {
                                callback.onFail(new Exception("error"));
                            }
                        }

                    });
        } else {
            String url = "file://" + absPath;
            Glide.with(imageView.getContext())
                    .load(url)
                    .into(new ImageViewTarget<Drawable>(imageView) {

                        @Override
                        protected void setResource(@Nullable Drawable resource) {
                            imageView.setImageDrawable(resource);
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }


                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            if (callback != null) {
                                callback.onFail(new Exception("error"));
                            }
                        }
                    });
        }

    }

    @Override
    public void loadThumbnail(@NonNull ImageView imageView, @NonNull String absPath, int width, int height) {
        if (UriCompat.isEnabled() && URLUtil.isValidUrl(absPath)) {
            Uri uri = Uri.parse(absPath);
            // override asks for a decoded size of width by height, and centerCrop fills that box,
            // cropping whatever overflows.
            Glide.with(imageView)
                    .load(uri)
                    .placeholder(R.drawable.ic_placeholder)
                    .centerCrop()
                    .override(width, height)
                    .into(imageView);
        } else {
            String url = "file://" + absPath;
            try {
                // Glide throws IllegalArgumentException when the context's activity is already
                // destroyed; that case is caught and the thumbnail is simply left unloaded.
                Glide.with(imageView.getContext())
                        .load(url)
                        .placeholder(R.drawable.ic_placeholder)
                        .centerCrop()
                        .override(width, height)
                        .into(imageView);
            } catch (IllegalArgumentException e) {
            }
        }
    }
}
