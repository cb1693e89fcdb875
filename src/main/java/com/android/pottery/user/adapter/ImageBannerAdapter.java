/*
 * Shows a banner of VideoInfo items, one full-size, centre-cropped ImageView per page, loading
 * each item's URL into it.
 */
package com.android.pottery.user.adapter;

import core.app.common.util.ImageLoader;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.pottery.comment.bean.VideoInfo;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageBannerAdapter extends BannerAdapter<VideoInfo, ImageBannerAdapter.BannerViewHolder> {

    /**
     * The holder's item view is the ImageView itself, so onBindView loads straight into it.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public BannerViewHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }
    }

    public ImageBannerAdapter(List<VideoInfo> mDatas) {
        super(mDatas);
    }

    @Override
    public void onBindView(BannerViewHolder holder, VideoInfo data, int position, int size) {
        // A null item is skipped, so a recycled page keeps whatever image it showed before.
        if (data == null) return;
        ImageLoader.getInstance().load(holder.imageView, data.getUrl());
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }
}
