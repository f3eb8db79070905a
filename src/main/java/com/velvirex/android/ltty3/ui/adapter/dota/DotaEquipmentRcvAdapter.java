/*
 * Reuses the parent adapter's item grid but sizes the image with id rcc in each created holder to
 * a fixed width and height in pixels, both given at construction. The size is set in
 * onCreateViewHolder, so it is applied once per created view and not on every bind.
 */
package com.velvirex.android.ltty3.ui.adapter.dota;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirex.android.ltty3.R;

import java.util.List;

/**
 * The item grid of LolEquipmentRcvAdapter with each image sized to itemHeight x itemWidth pixels
 * (Dota's item icons are wider than they are high).
 */
public class DotaEquipmentRcvAdapter extends LolEquipmentRcvAdapter {
    private final int itemHeight;
    private final int itemWidth;

    public DotaEquipmentRcvAdapter(Context context, List<String> imageUrls, int itemCnt, int itemHeight, int itemWidth) {
        super(context, imageUrls, itemCnt);
        this.itemHeight = itemHeight;
        this.itemWidth = itemWidth;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent creates the holder, and this override only changes the size of its image.
        RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        ImageView imageView = holder.itemView.findViewById(R.id.rcc);
        if (imageView != null) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            // A freshly inflated view may have no layout params yet. New ones take width first,
            // then height, so itemWidth 88 and itemHeight 64 give an 88 x 64 image.
            if (params == null) {
                params = new ViewGroup.LayoutParams(itemWidth, itemHeight);
            } else {
                params.width = itemWidth;
                params.height = itemHeight;
            }
            imageView.setLayoutParams(params);
        }
        return holder;
    }
}
