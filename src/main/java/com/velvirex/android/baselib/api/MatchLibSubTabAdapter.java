/*
 * Renders selectable text chips whose container background switches with the selected flag. The
 * file also defines SelectorBean, the mutable item model shared with MatchLibParentTabAdapter and
 * MatchLibTabAdapter. selectPosition clears every item, sets exactly one item as selected, and
 * redraws all rows.
 */
package com.velvirex.android.baselib.api;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.R;

public class MatchLibSubTabAdapter extends BaseQuickAdapter<MatchLibSubTabAdapter.SelectorBean, BaseViewHolder> {
    public MatchLibSubTabAdapter() {
        super(R.layout.ur);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectorBean item, int position) {
        TextView label = helper.getView(R.id.lq);
        RelativeLayout content = helper.getView(R.id.fd);
        label.setSelected(item.selected);
        if (item.selected) {
            content.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.enl));
        } else {
            content.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.ee2));
        }
        label.setText(item.text);
        label.setSelected(item.selected);
    }

    /**
     * The position must be within the data bounds, or get(position) throws.
     */
    public void selectPosition(int position) {
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).selected = false;
        }
        getData().get(position).selected = true;
        notifyDataSetChanged();
    }

    /**
     * Adapters write its public flags directly. beforeSelected and afterSelected are set by
     * MatchLibParentTabAdapter.selectPosition. isESport stays false unless the three-argument
     * constructor is used.
     */
    public static class SelectorBean {
        public String text;
        public boolean selected;
        public boolean beforeSelected;
        public boolean afterSelected;
        public boolean isESport;

        public SelectorBean(String text, boolean selected) {
            this.text = text;
            this.selected = selected;
        }

        public SelectorBean(boolean isESport, String text, boolean selected) {
            this.text = text;
            this.isESport = isESport;
            this.selected = selected;
        }
    }
}
