/*
 * Binds each host/away statistic to a row showing a label between two percentage bars and their
 * values. A bar takes the item's own start colour only when its percent is positive and its value
 * text is not "0.0". Otherwise it gets the fixed colour #f2f4f9.
 */
package com.velvirex.android.ltty.ui.s.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.api.data.FootballHostAwayValueBean;
import com.velvirex.android.baselib.widget.PercentLineView;
import com.velvirex.android.ltty.R;

public class FootballHostAwayTongJiAdapter extends BaseQuickAdapter<FootballHostAwayValueBean, BaseViewHolder>{

    public FootballHostAwayTongJiAdapter(){
        super(R.layout.ev5);
    }

    @Override
    protected void convert(BaseViewHolder holder, FootballHostAwayValueBean item, int position) {
        PercentLineView plvHost = (PercentLineView) holder.itemView.findViewById(R.id.tpq);
        plvHost.setPercent(item.getHostPercent());
        // Both branches set a colour, so a recycled row never keeps the previous item's bar
        // colour.
        if(item.getHostPercent() >0 && !"0.0".equalsIgnoreCase(item.getHostValue())){
            plvHost.setStartColor(item.getStartColorLeft());
        }else{
            plvHost.setStartColor(Color.parseColor("#f2f4f9"));
        }
        holder.setText(R.id.s6,item.getHostValue());
        holder.setText(R.id.tpw,item.getDes());

        PercentLineView plvAway = (PercentLineView) holder.itemView.findViewById(R.id.tpl);
        plvAway.setPercent(item.getAwayPercent());
        // The away bar follows the same rule as the host bar, using the right-side colour.
        if(item.getAwayPercent() >0 && !"0.0".equalsIgnoreCase(item.getAwayValue())){
            plvAway.setStartColor(item.getStartColorRight());
        }else{
            plvAway.setStartColor(Color.parseColor("#f2f4f9"));
        }

        holder.setText(R.id.so,item.getAwayValue());
    }


}
