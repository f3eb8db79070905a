/*
 * Supplies the handicap variant of the index-history strategy: its adapter, win/draw/lose summary
 * strings, name, title and a column-header view. A caller holding an IndexHistoryStrategy gets
 * handicap-specific output without knowing this class.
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
import com.velvirex.android.ltty.ui.detail.adapter.IndexHistoryRQAdapter;

public class RQIndexHistoryStrategy implements IndexHistoryStrategy {
    @Override
    public BaseQuickAdapter<IndexHistoryItem, BaseViewHolder> getAdapter(int detailType) {
        return new IndexHistoryRQAdapter(detailType);
    }

    @Override
    public String[] getMultTV03(IndexHistoryData ihData) {
        // Always returns three entries, such as "5" followed by the WIN label. Null data leaves
        // all three null, so callers must handle null strings.
        String[] strings = new String[3];
        if (ihData != null) {
            strings[0] = (ihData.getWin() + StringChartConstant.WIN);
            strings[1] = (ihData.getDraw() + StringChartConstant.DRAW);
            strings[2] = (ihData.getLose() + StringChartConstant.LOSE);
        }
        return strings;
    }

    @Override
    public String getName() {
        return StringChartConstant.HANDICAP;
    }

    @Override
    public String getTitle() {
        // The title prefixes "历史相同" (same in history) to the handicap label.
        return "历史相同" + StringChartConstant.HANDICAP;
    }

    @Override
    public View getTitleView(Context context, ViewGroup parent, int position) {
        // Inflated with attachToRoot false, so the caller is responsible for adding the view to
        // parent.
        View view = LayoutInflater.from(context).inflate(R.layout.et0, parent, false);

        TextView tvScore = view.findViewById(R.id.py);
        TextView tvLeft = view.findViewById(R.id.tkx);
        TextView tvRight = view.findViewById(R.id.tzf);

        tvLeft.setText(StringChartConstant.HISTORY_TITLE_LEFT);
        tvRight.setText(StringChartConstant.HISTORY_TITLE_RIGHT);
        // A fixed "home score away" caption for the score column.
        tvScore.setText("主队 比分 客队");
        return view;
    }
}
