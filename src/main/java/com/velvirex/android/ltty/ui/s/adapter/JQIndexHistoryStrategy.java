/*
 * Implements IndexHistoryStrategy for one kind of index history. It supplies an
 * IndexHistoryDXAdapter for the list, formats the win/draw/lose summary with StringChartConstant
 * suffixes, builds the list's header view and returns fixed title and name strings.
 */
package com.velvirex.android.ltty.ui.s.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.data.IndexHistoryData;
import com.velvirex.android.ltty.data.IndexHistoryItem;
import com.velvirex.android.ltty.ui.detail.adapter.IndexHistoryDXAdapter;

public class JQIndexHistoryStrategy implements IndexHistoryStrategy{
    @Override
    public BaseQuickAdapter<IndexHistoryItem, BaseViewHolder> getAdapter(int playMode) {
        // Builds a new adapter on each call and passes the play mode through unchanged.
        return new IndexHistoryDXAdapter(playMode);
    }

    @Override
    public String[] getMultTV03(IndexHistoryData flag) {
        // The array always has three slots, in win, draw, lose order. A null flag leaves all three
        // slots null, so callers must handle null entries.
        String[] rs = new String[3];
        if (flag != null) {
            rs[0] = flag.getWin() + StringChartConstant.WIN_SUFFIX;
            rs[1] = flag.getDraw() + StringChartConstant.DRAW_SUFFIX;
            rs[2] = flag.getLose() + StringChartConstant.LOSE_SUFFIX;
        }
        return rs;
    }

    @Override
    public View getTitleView(Context mContext, ViewGroup rcv, int titleType) {
        // Inflating with the parent but attachToRoot set to false gives the view the parent's
        // layout params without adding it to the parent. The caller decides where to place it.
        View titleView = LayoutInflater.from(mContext).inflate(R.layout.et0, rcv, false);
        TextView tv_title = titleView.findViewById(R.id.py);
        TextView h1 = titleView.findViewById(R.id.tkx);
        h1.setText(StringChartConstant.HEADER_FIRST);
        TextView h2 = titleView.findViewById(R.id.tzf);
        h2.setText(StringChartConstant.HEADER_SECOND);
        // The title row text is a fixed literal, while the two column headers come from
        // StringChartConstant.
        tv_title.setText("主队 比分 客队");
        return titleView;
    }

    @Override
    public String getTitle() {
        // Both getTitle and getName return fixed Chinese literals that are not drawn from
        // StringChartConstant.
        return "历史相同角球";
    }

    @Override
    public String getName() {
        return "角球";
    }
}
