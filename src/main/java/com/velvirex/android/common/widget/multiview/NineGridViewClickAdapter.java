/*
 * Passes only the index of a tapped picture, within the adapter's list, to a listener set after
 * construction; the context, grid and list that come with the tap are not used.
 */
package com.velvirex.android.common.widget.multiview;

import android.content.Context;

import com.velvirex.android.ltty1.listener.OnFaceClickListener;

import java.util.List;

/**
 * <p>九宫格点击</p>
 * Hands the index of a tapped picture to the OnFaceClickListener.
 */
public class NineGridViewClickAdapter extends NineGridViewAdapter {
    private OnFaceClickListener listener;

    public NineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo) {
        super(context, imageInfo);
    }

    public void setListener(OnFaceClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
        // Without a listener a tap does nothing.
        if (listener != null) {
            listener.onFaceClick(index);
        }
    }
}
