/*
 * Holds the picture list a NineGridView reads, makes the image view for each cell and leaves tap
 * handling to subclasses. The grid calls generateImageView once per shown picture and
 * onImageItemClick on each tap.
 */
package com.velvirex.android.common.widget.multiview;

import android.content.Context;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>九宫格数据</p>
 * The pictures a NineGridView shows, the image views it shows them in, and what a tap does.
 */
public abstract class NineGridViewAdapter {
    protected final Context context;
    protected final List<ImageInfo> imageInfo;

    public NineGridViewAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        // A null list becomes an empty one, so the grid can always read its size.
        this.imageInfo = imageInfo == null ? new ArrayList<>() : imageInfo;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    protected ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    protected abstract void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo);
}
