/*
 * Renders a row of text tabs from SelectorBean items. The selected tab gets its own text colour
 * and background, and its immediate neighbours get distinct backgrounds. selectPosition rewrites
 * the selected, beforeSelected and afterSelected flags across all items and then redraws the whole
 * list, so convert only has to read the flags.
 */
package com.velvirex.android.baselib.api;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.R;

import java.util.List;

public class MatchLibParentTabAdapter extends BaseQuickAdapter<MatchLibSubTabAdapter.SelectorBean, BaseViewHolder> {
    public MatchLibParentTabAdapter() {
        super(R.layout.uz);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchLibSubTabAdapter.SelectorBean item, int position) {
        helper.setText(R.id.lq, item.text);
        TextView label = helper.getView(R.id.lq);
        helper.setTextColor(R.id.lq, mContext.getResources().getColor(item.selected ? R.color.color_67B6FF : R.color.skin_20242D_B2FFFFFF));

        // Backgrounds are chosen by precedence: selected first, then afterSelected, then
        // beforeSelected, then the default.
        if (item.selected) {
            label.setBackground(AppCompatResources.getDrawable(mContext, R.drawable.iz));
        } else {
            if (item.afterSelected) {
                label.setBackground(AppCompatResources.getDrawable(mContext, R.drawable.cf));
            } else if (item.beforeSelected){
                label.setBackground(AppCompatResources.getDrawable(mContext, R.drawable.cy));
            } else {
                label.setBackground(AppCompatResources.getDrawable(mContext, R.drawable.ic));
            }
        }
    }

    /**
     * The list needs at least two items and a position within range. Position 0 touches index 1,
     * and the last position touches size-2, so a one-item list throws. For example, with five
     * tabs, selecting 2 marks 1 before and 3 after, while selecting 4 marks only 3 before.
     */
    public void selectPosition(int position) {
        List<MatchLibSubTabAdapter.SelectorBean> data = getData();
        // All three flags are cleared first so the neighbours of the previous selection lose their
        // highlight.
        for (int i = 0; i < data.size(); i++) {
            data.get(i).selected = false;
            data.get(i).beforeSelected = false;
            data.get(i).afterSelected = false;
        }

        data.get(position).selected = true;
        if (position == 0) {
            data.get(1).afterSelected = true;
        } else if (position == data.size() - 1) {
            data.get(data.size() - 2).beforeSelected = true;
        } else {
            data.get(position - 1).beforeSelected = true;
            data.get(position + 1).afterSelected = true;
        }
        notifyDataSetChanged();
    }
}
