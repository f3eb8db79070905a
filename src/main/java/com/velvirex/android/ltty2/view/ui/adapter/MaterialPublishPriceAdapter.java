/*
 * Binds the price options for publishing as selectable tiles. Each tile shows a price, or the free
 * text, with an icon that depends on the type. Disabled options are dimmed and made
 * non-interactive.
 */
package com.velvirex.android.ltty2.view.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty2.model.entity.MaterialPublishPrice;

import java.util.List;

public class MaterialPublishPriceAdapter extends BaseQuickAdapter<MaterialPublishPrice, BaseViewHolder> {

    public MaterialPublishPriceAdapter(List<MaterialPublishPrice> data) {
        super(R.layout.py, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialPublishPrice item, int position) {
        ViewGroup layout = helper.getView(R.id.r42);
        ImageView ivIcon = helper.getView(R.id.rg4);
        TextView tvTime = helper.getView(R.id.lm);

        String price = item.getPrice();

        layout.setVisibility(View.VISIBLE);
        layout.setSelected(item.isSelected());
        // Type "QZ" uses the mo icon; any other type, null included, uses m6.
        ivIcon.setBackgroundResource("QZ".equals(item.getType()) ? R.drawable.mo : R.drawable.m6);
        // Only the exact string "0" counts as free: it shows 免费 and hides the icon. "0.00" would
        // show as a price with its icon.
        tvTime.setText("0".equals(price) ? "免费" : price);
        ivIcon.setVisibility("0".equals(price) ? View.GONE : View.VISIBLE);
        boolean enable = item.isEnable();
        layout.setEnabled(enable);
        // Both branches set alpha, so a recycled tile does not keep the 0.5 dimming of a disabled
        // option bound to it before.
        if (enable) {
            layout.setAlpha(1f);
        } else {
            layout.setAlpha(0.5f);
        }
    }
}
