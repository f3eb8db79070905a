/*
 * Shows league filter chips, one TextView per filter. Each chip gets skinned text colors and a
 * background, and its selected state follows the filter's flag.
 */
package com.velvirex.android.ltty2.view.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty2.model.entity.MaterialFilter;

import java.util.ArrayList;

public class MaterialFilterAdapter extends BaseQuickAdapter<MaterialFilter, BaseViewHolder> {

    /**
     * The caller supplies the item layout. The list starts empty and has to be filled later.
     */
    public MaterialFilterAdapter(int itemViewId) {
        super(itemViewId, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialFilter item, int position) {
        // Null items, and layouts whose root is not a TextView, are left as they are.
        if (item != null) {
            View itemView = helper.itemView;
            if (itemView instanceof TextView) {
                ((TextView) itemView).setTextColor(SkinCompatResources.getColorStateList(mContext,R.color.bg_material_sub_tab_layout_text));
                ((TextView) helper.itemView).setBackground(SkinCompatResources.getDrawable(mContext,R.drawable.m3));
                // The selected state picks the matching entries of the color state list and the m3
                // background set above.
                helper.itemView.setSelected(item.isSelected());
                ((TextView) helper.itemView).setText(item.getLeagueName());
            }
        }
    }

}
