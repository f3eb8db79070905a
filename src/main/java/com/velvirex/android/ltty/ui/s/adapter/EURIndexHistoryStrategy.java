/*
 * Supplies the European-index version of the index-history screen. It builds the list adapter for
 * a given type, turns win, draw and loss counts into three labelled strings, returns the name and
 * title text, and inflates the column header.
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
import com.velvirex.android.ltty.ui.detail.adapter.IndexHistoryEurAdapter;

public class EURIndexHistoryStrategy implements IndexHistoryStrategy {
    @Override
    public BaseQuickAdapter<IndexHistoryItem,BaseViewHolder> getAdapter(int type) {
        return new IndexHistoryEurAdapter(type);
    }

    @Override
    public String[] getMultTV03(IndexHistoryData bean) {
        // Always returns three slots, which stay null when bean is null. For example, win 3, draw
        // 1 and lose 2 produce 3胜, 1平 and 2负.
        String[] multTV03 = new String[3];
        if(bean!=null){
            multTV03[0] = bean.getWin()+"胜";
            multTV03[1] = bean.getDraw()+"平";
            multTV03[2] = bean.getLose()+"负";
        }
        return multTV03;
    }

    @Override
    public String getName() {
        return StringChartConstant.EUROPEAN_INDEX;
    }

    @Override
    public String getTitle() {
        return "历史相同"+StringChartConstant.EUROPEAN_INDEX;
    }

    @Override
    public View getTitleView(Context context, ViewGroup parent, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.et9, parent, false);
        TextView leftTv = view.findViewById(R.id.py);
        TextView rightTv = view.findViewById(R.id.t53);
        // The right label (t53) is optional in the layout, but the left label (py) is used without
        // a check and must be present.
        if(rightTv!=null) {
            rightTv.setText(StringChartConstant.TITLE_RIGHT_TEXT);
        }
        leftTv.setText("主队 比分 客队");
        return view;
    }
}
