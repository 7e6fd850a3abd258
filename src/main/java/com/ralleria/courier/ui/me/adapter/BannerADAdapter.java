/*
 * Feeds a banner carousel with ads, one full-size, center-cropped image per page. onCreateHolder
 * builds each page's view, and onBindView fills it from the ad's image field through ImageLoader.
 * The constructor's context is kept both for loading and for the finishing check, and the holder
 * keeps the image view itself so binding needs no view lookup.
 */
package com.ralleria.courier.ui.me.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralleria.courier.sdk.model.me.AD;
import com.ralleria.courier.utils.ImageLoader;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerADAdapter extends BannerAdapter<AD, BannerADAdapter.BannerViewHolder> {

    /**
     * Used for image loading; when it is an Activity that is finishing, binding skips the load.
     */
    Context context;

    public BannerADAdapter(List<AD> datas, Context context) {
        super(datas);
        this.context = context;
    }

    @Override
    public void onBindView(BannerViewHolder holder, AD data, int position, int size) {

        // Avoids starting an image load for an Activity that is already finishing; with a
        // non-Activity context the load is never skipped here.
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;

        ImageLoader.loadImage(context, data.image, holder.image);

    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Built in code with no layout file; the view fills the banner page, and center-crop
        // covers the page while keeping the image's aspect ratio.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        return new BannerViewHolder(imageView);
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public BannerViewHolder(@NonNull ImageView view) {
            super(view);
            // The root view is the ImageView itself, so the holder keeps it directly.
            this.image = view;
        }

    }

}
