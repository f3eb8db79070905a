package com.velvirex.android.ltty3.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.velvirex.android.baselib.data.HeroRankingBean;
import com.velvirex.android.common.utils.TimeUtil;
import com.velvirex.android.ltty3.R;

/**
 * Ranking table for teams. The headers, the left rank/team column and the value cells all use
 * DataItem, and a cell's type field ties it to the header with the same type.
 */
public class CompetitionTeamRankingAdapter extends RankingTableAdapter {

    public CompetitionTeamRankingAdapter(Context context) {
        super(context);
    }

    @Override
    public View onCreateTopLeftView() {
        // The parent is null, so the layout_ attributes on the root of this layout are not
        // applied.
        return LayoutInflater.from(context).inflate(R.layout.vu, null);
    }

    /**
     * Type 1 shows two values side by side, type 2 a rate bar; types 0, 8, 9 and 13 the raw
     * text, type 7 a formatted time, and every other type a percent.
     */
    @Override
    protected void bindCell(CellHolder cellHolder, HeroRankingBean.DataItem data) {
        if (data.type == 1) {
            showPair(cellHolder, data);
        } else if (data.type == 2) {
            showRate(cellHolder, data);
        } else if (data.type == 8 || data.type == 9 || data.type == 0 || data.type == 13) {
            showSingle(cellHolder, data.fistValue);
        } else if (data.type == 7) {
            // fistValue must parse as a long, otherwise Long.valueOf throws
            // NumberFormatException. The result is formatted with the pattern "mm:ss".
            showSingle(cellHolder, TimeUtil.formatTime(Long.valueOf(data.fistValue).longValue(), "mm:ss"));
        } else {
            // The percent sign is appended without parsing, so any text is accepted here.
            showSingle(cellHolder, data.fistValue + "%");
        }
    }
}
