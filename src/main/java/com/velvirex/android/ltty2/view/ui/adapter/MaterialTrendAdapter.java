/*
 * Shows a strip of result icons. Each row view is itself an ImageView, and its background is the
 * icon that MaterialConfigUtil maps from the trend's prophecy result.
 */
package com.velvirex.android.ltty2.view.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty2.model.entity.MaterialConfigUtil;
import com.velvirex.android.ltty2.model.entity.MaterialTrend;

import java.util.ArrayList;

public class MaterialTrendAdapter extends BaseQuickAdapter<MaterialTrend, BaseViewHolder> {

    public MaterialTrendAdapter() {
        super(R.layout.wr, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialTrend item, int position) {
        // Null items, and rows whose root is not an ImageView, are left untouched, so they keep
        // whatever the recycled view showed before.
        if (item != null && helper.itemView instanceof ImageView) {
            ImageView imageView = (ImageView) helper.itemView;
            int icon = MaterialConfigUtil.getProphecyResultIcon(item.getProphecyResult());
            // A zero or negative value means there is no icon. The view becomes INVISIBLE, so the
            // strip keeps a slot for that position.
            if (icon > 0) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setBackgroundResource(icon);
            } else {
                imageView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
