/*
 * Shows a fixed number of equipment image cells, loading each cell's image from a URL list by
 * position. The cell count is set once in the constructor and does not depend on the URL list
 * size, so onBindViewHolder must handle positions that have no URL. Every cell uses the same
 * ItemHolder, built from one layout.
 */
package com.velvirex.android.ltty3.ui.adapter.dota;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty3.R;

import java.util.List;

public class LolEquipmentRcvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<String> imageUrls;
    private final int itemCount;

    public LolEquipmentRcvAdapter(Context context, List<String> imageUrls, int itemCnt) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.itemCount = itemCnt;

    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int size = imageUrls.size();
        // Cells past the end of imageUrls are not bound to a URL. For example, itemCnt 6 with 4 URLs
        // leaves cells 4 and 5 with their image cleared.
        if (position < 0 || position >= size) {
            if (holder instanceof ItemHolder) {
                ((ItemHolder) holder).imageView.setImageDrawable(null);
            }
            return;
        }
        if (holder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) holder;
            ImgLoadUtil.loadEquipmentImage(context, imageUrls.get(position), itemHolder.imageView);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is inflated without a parent, so its root layout params are not resolved
        // against the RecyclerView.
        return new ItemHolder(View.inflate(context, R.layout.qj, null));
    }

    private static class ItemHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            // The ImageView is looked up once here and reused on every bind of this holder.
            imageView = itemView.findViewById(R.id.rcc);
        }
    }

}
