/*
 * Shows a row of tab labels in which at most one entry is highlighted. select marks the chosen
 * position and clears all the others, then a full redraw makes convert paint each label with
 * either the selected background and white text or the plain background and grey text.
 */
package com.velvirex.android.ltty.ui.s.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.ltty.R;

public class DataTabIndicatorAdapter extends BaseQuickAdapter<DataTabIndicatorAdapter.IndicatorBean,BaseViewHolder> {
    public DataTabIndicatorAdapter(){
        super(R.layout.evv);
    }

    /**
     * Sets isSelect true only at index pos and false everywhere else, so a pos outside 0..size-1
     * leaves no tab selected. Every row is redrawn because the previous selection may be at any
     * position.
     */
    public void select(int pos){
        for (int i = 0; i < getData().size(); i++) {
           getData().get(i).isSelect = pos == i;
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, IndicatorBean item, int i) {
        TextView tv = baseViewHolder.getView(R.id.lq);
        baseViewHolder.setText(R.id.lq,item.tabName);
        // isSelect is a boxed Boolean, so each bean must hold a non-null value before it is bound
        // here.
        if(item.isSelect){
            tv.setBackground(SkinCompatResources.getDrawable(mContext,R.drawable.kd));
            tv.setTextColor(SkinCompatResources.getColor(mContext,R.color.white));
        }else{
            tv.setBackground(SkinCompatResources.getDrawable(mContext,R.drawable.kj));
            tv.setTextColor(Color.parseColor("#8d8e90"));
        }
    }

    public static class IndicatorBean{
        public String tabName;
        public Boolean isSelect;
        public IndicatorBean(String tabName, Boolean isSelect) {
            this.tabName = tabName;
            this.isSelect = isSelect;
        }
    }
}
