/*
 * Shows special items as a horizontal, page-snapping strip of images, one per item, with no header
 * or footer. Each item's root view is an ImageView that loads the item's image with a placeholder.
 * A tap reports the item and its position to the listener's onItemClick.
 */
package com.velvirex.android.main.ui.adapter.helper;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.data.live.data.entity.AnchorSpecial;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.main.R;

import java.util.List;

public class AnchorSpecialGroupHelper extends HorizentalRecycleViewGroupHelper<AnchorSpecial> {
    public AnchorSpecialGroupHelper(RecyclerView recyclerView, List<AnchorSpecial> data, OnAnchorItemClickListener<AnchorSpecial> onAnchorItemClickListener) {
        super(recyclerView, data, onAnchorItemClickListener);
        // attachToRecyclerView throws if the RecyclerView already has an OnFlingListener, so the
        // snap helper is only attached the first time a helper is built on this view.
        if (recyclerView.getOnFlingListener() == null) {
            PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
            pagerSnapHelper.attachToRecyclerView(recyclerView);
        }
    }

    @Override
    public int getFooterLayoutId() {
        return 0;
    }

    @Override
    public int getHeaderLayoutId() {
        return 0;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.fz;
    }

    @Override
    public void bindHeaderView(View headerView) {
    }

    @Override
    public void bindFooterView(View footView) {
    }

    @Override
    public void convertItem(BaseViewHolder holder, final AnchorSpecial anchor, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(anchor, position);
            }
        });
        // The item layout's root must be an ImageView or this cast fails. This override does not
        // call the base convertItem, so no computed margins are applied.
        ImageView itemView = (ImageView) holder.itemView;
        ImgLoadUtil.loadImageWithPlaceholder(recyclerView.getContext(), anchor.getImage(), itemView, R.mipmap.ly);
    }
}
