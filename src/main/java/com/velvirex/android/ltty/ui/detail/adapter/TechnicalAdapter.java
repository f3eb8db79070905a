/*
 * Shows one table row per comparison stat: a type label, the two side values as text, and two bars
 * whose widths scale with rate1 and rate2. Bar widths are computed from unitWidth, a pixel length
 * read from a dimension when a row is inflated. The side with the larger rate gets a different bar
 * background.
 */
package com.velvirex.android.ltty.ui.detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvirex.android.baselib.api.data.HotScoreBottomData;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.widget.BaseTableAdapter;
import com.velvirex.android.ltty.R;

import java.util.ArrayList;
import java.util.List;

public class TechnicalAdapter extends BaseTableAdapter {

    private List<HotScoreBottomData> items;

    public void update(List<HotScoreBottomData> data) {
        items = data == null ? new ArrayList<HotScoreBottomData>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public View getEmptyView(View view, ViewGroup parent) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ez2, parent, false);
        return view;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Shared by all rows. It is set from dp_99, in pixels, whenever getView inflates a new row,
     * before that row's widths are computed.
     */
    private float unitWidth = 0;

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.e1w, parent, false);
            unitWidth = view.getContext().getResources().getDimension(R.dimen.dp_99);
        }

        TextView tvType = (TextView) view.findViewById(R.id.tt3);
        TextView tvRight = (TextView) view.findViewById(R.id.ttx);
        TextView tvLeft = (TextView) view.findViewById(R.id.tt8);
        TextView tvViewRight = (TextView) view.findViewById(R.id.tt9);
        TextView tvViewLeft = (TextView) view.findViewById(R.id.tt5);

        HotScoreBottomData item = items.get(position);

        // The rates are compared as whole percents, truncated. "0.555" and "0.551" both give 55
        // and count as equal.
        int rate2 = (int) (StringParser.toFloat(item.getRate2()) * 100);
        int rate1 = (int) (StringParser.toFloat(item.getRate1()) * 100);

        // 设置统计条的大小
        tvViewRight.setWidth((int) (StringParser.toFloat(item.getRate2()) * unitWidth));
        // Example: rate1 "0.6" with unitWidth 297 px gives a left bar of 178 px, and a rate of 1
        // fills the whole unit width.
        tvViewLeft.setWidth((int) (StringParser.toFloat(item.getRate1()) * unitWidth));

        // The right bar uses r3 when it leads and rg otherwise. The left bar uses r8 when it leads
        // and r4 otherwise, so a tie gives both bars their non-leading style.
        if (rate2 > rate1) {
            tvViewRight.setBackgroundResource(R.drawable.r3);
            tvViewLeft.setBackgroundResource(R.drawable.r4);
        } else if (rate2 < rate1) {
            tvViewRight.setBackgroundResource(R.drawable.rg);
            tvViewLeft.setBackgroundResource(R.drawable.r8);
        } else {
            tvViewRight.setBackgroundResource(R.drawable.rg);
            tvViewLeft.setBackgroundResource(R.drawable.r4);
        }

        tvType.setText(item.getType());
        tvRight.setText(item.getValue2());
        tvLeft.setText(item.getValue1());

        return view;
    }
}
