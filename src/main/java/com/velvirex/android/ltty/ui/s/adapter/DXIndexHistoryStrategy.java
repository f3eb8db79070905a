/*
 * Supplies the index-history screen variant named by StringChartConstant.DX_NAME: its list
 * adapter, name and title strings, the three result counts with their suffixes, and an inflated
 * title view with its header labels. Each getter builds new objects on every call and keeps no
 * state.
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

public class DXIndexHistoryStrategy implements IndexHistoryStrategy {
    @Override
    public BaseQuickAdapter<IndexHistoryItem, BaseViewHolder> getAdapter(int type) {
        // The type is passed straight to IndexHistoryDXAdapter.
        return new IndexHistoryDXAdapter(type);
    }

    @Override
    public String getName() {
        return StringChartConstant.DX_NAME;
    }

    @Override
    public String[] getMultTV03(IndexHistoryData data) {
        // Null data yields three null entries; otherwise the win, draw and lose counts are each
        // joined to their suffix.
        String[] th = new String[3];
        if (data != null) {
            th[0] = data.getWin() + StringChartConstant.WIN_SUFFIX;
            th[1] = data.getDraw() + StringChartConstant.DRAW_SUFFIX;
            th[2] = data.getLose() + StringChartConstant.LOSE_SUFFIX;
        }
        return th;
    }

    @Override
    public String getTitle() {
        return StringChartConstant.DX_TITLE;
    }

    @Override
    public View getTitleView(Context context, ViewGroup viewGroup, int select) {
        // Inflated with attachToRoot false, so the caller must add the view to its parent.
        View view = LayoutInflater.from(context).inflate(R.layout.et0, viewGroup, false);
        TextView tv1 = view.findViewById(R.id.py);
        ((TextView)view.findViewById(R.id.tkx)).setText(StringChartConstant.DX_HEADER_PRIMARY);
        ((TextView)view.findViewById(R.id.tzf)).setText(StringChartConstant.DX_HEADER_SECONDARY);
        tv1.setText("主队 比分 客队");
        return view;
    }
}
