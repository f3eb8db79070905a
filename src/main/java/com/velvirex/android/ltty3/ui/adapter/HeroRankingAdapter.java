package com.velvirex.android.ltty3.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velvirex.android.baselib.data.HeroRankingBean;
import com.velvirex.android.ltty3.R;

/**
 * Hero ranking table. It uses the same layouts and holder ids as the team ranking table, but
 * different cell type codes.
 */
public class HeroRankingAdapter extends RankingTableAdapter {

    public HeroRankingAdapter(Context context) {
        super(context);
    }

    @Override
    public View onCreateTopLeftView() {
        // The corner cell gets the fixed title "英雄" (hero). The parent is null, so the root's
        // layout_ attributes are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.vu, null);
        TextView titleText = view.findViewById(R.id.g);
        titleText.setText("英雄");
        return view;
    }

    /**
     * Type 5 shows two values side by side, type 1 a rate bar (e.g. "48" shows "48%"), types 0
     * and 3 the raw text, every other type the text with "%" appended without parsing.
     */
    @Override
    protected void bindCell(CellHolder cellHolder, HeroRankingBean.DataItem item) {
        if (item.type == 5) {
            showPair(cellHolder, item);
        } else if (item.type == 1) {
            showRate(cellHolder, item);
        } else if (item.type == 0 || item.type == 3) {
            showSingle(cellHolder, item.fistValue);
        } else {
            showSingle(cellHolder, item.fistValue + "%");
        }
    }
}
