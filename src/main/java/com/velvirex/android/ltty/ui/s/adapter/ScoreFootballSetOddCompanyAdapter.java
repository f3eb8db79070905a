/*
 * Shows a single-choice list of odds companies, each row a checkable text, with selIndex marking
 * the checked row. Tapping a different row moves selIndex, rebinds the previous row and checks the
 * tapped one in place. Every tap, including one on the row already selected, is then passed to the
 * optional listener with the item and its position.
 */
package com.velvirex.android.ltty.ui.s.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.widget.CheckableTextView;
import com.velvirex.android.common.callback.Action2;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.data.QueryOdsBookBeen;

import java.util.List;

/**
 * 足球 设置_ 盘口公司
 */
public class ScoreFootballSetOddCompanyAdapter extends BaseQuickAdapter<QueryOdsBookBeen, BaseViewHolder> {
    /**
     * Starts at 0 and is public; getSelData reads mData at this index, so the list must hold an
     * element there.
     */
    public int selIndex;
    private Action2<QueryOdsBookBeen,Integer> clickListenre;


    public ScoreFootballSetOddCompanyAdapter(List<QueryOdsBookBeen> data) {
        super(R.layout.evg,data);
    }

    public QueryOdsBookBeen getSelData() {
        return mData.get(selIndex);
    }

    public void setClickListenre(Action2<QueryOdsBookBeen,Integer> clickListenre) {
        this.clickListenre = clickListenre;
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryOdsBookBeen item, int position) {
        CheckableTextView cb=helper.getView(R.id.va);
        cb.setText(item.getName());
        if(position==selIndex){
            cb.setChecked(true);
        }else{
            cb.setChecked(false);
        }

        helper.itemView.setOnClickListener(view -> {
            if(position!=selIndex){
                int old=selIndex;
                selIndex=position;
                // Only the old row is rebound to clear its check; the tapped row is checked
                // directly instead.
                notifyItemChanged(old);
                cb.setChecked(true);
            }

            if(clickListenre!=null){
                clickListenre.call(item,position);
            }
        });
    }
}
