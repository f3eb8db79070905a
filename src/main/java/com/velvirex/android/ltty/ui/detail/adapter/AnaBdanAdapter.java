/*
 * Renders a two-sided comparison table in which each row shows a stat name, a number for each side
 * and a pair of horizontal bars whose widths scale with each side's rate. The caller pushes rows
 * through update, which replaces the list and triggers a redraw. getView then reads each
 * HotScoreBottomData to size and color the bars, and formats the numbers with a suffix chosen by
 * the row's type text. Bar width depends on maxBarWidth, which is read from resources when the
 * first row view is inflated.
 */
package com.velvirex.android.ltty.ui.detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvirex.android.baselib.api.data.HotScoreBottomData;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.widget.BaseTableAdapter;
import com.velvirex.android.ltty.R;

import java.util.ArrayList;
import java.util.List;

public class AnaBdanAdapter extends BaseTableAdapter {
    /**
     * Stays null until update runs, and while null getCount reports zero rows; update turns a null
     * argument into an empty list.
     */
    private List<HotScoreBottomData> bottomDataList;
    private float maxBarWidth = 0;

    private String homeTeamId;
    private String awayTeamId;

    public AnaBdanAdapter(String homeTeamId, String awayTeamId) {
        this.homeTeamId = homeTeamId;
        this.awayTeamId = awayTeamId;
    }

    @Override
    public int getCount() {
        return bottomDataList == null ? 0 : bottomDataList.size();
    }

    @Override
    public View getEmptyView(View convertView, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.ez2, parent, false);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.e1w, parent, false);
            // Read here rather than in the constructor because a Context first becomes available
            // through the view; reused views skip this and keep the value from the first
            // inflation.
            maxBarWidth = convertView.getContext().getResources().getDimension(R.dimen.dp_110);
        }
        TextView txtName = convertView.findViewById(R.id.tt3);
        TextView txtHomeNum = convertView.findViewById(R.id.tt8);
        TextView txtAwayNum = convertView.findViewById(R.id.ttx);
        TextView txtHomeBar = convertView.findViewById(R.id.tt5);
        TextView txtAwayBar = convertView.findViewById(R.id.tt9);

        HotScoreBottomData data = bottomDataList.get(position);
        // Rates are fractions parsed from strings, and the truncated percentages are only used to
        // pick bar colors, so 0.455 and 0.459 both become 45 and fall into the tie branch.
        int homePercentInt = (int) (StringParser.toFloat(data.getRate2()) * 100);
        int awayPercentInt = (int) (StringParser.toFloat(data.getRate1()) * 100);
        // The home bar uses getRate2 and the away bar getRate1; with maxBarWidth at 300 px and a
        // rate of "0.6", the bar is set to 180 px.
        int homeFinalWidth = (int) (maxBarWidth * StringParser.toFloat(data.getRate2()));
        int awayFinalWidth = (int) (maxBarWidth * StringParser.toFloat(data.getRate1()));
        txtHomeBar.setWidth(homeFinalWidth);
        txtAwayBar.setWidth(awayFinalWidth);
        // A lower home rate picks one color pair and a higher one picks another; a tie pairs the
        // home color of the first case with the away color of the second.
        if (homePercentInt < awayPercentInt) {
            txtHomeBar.setBackgroundResource(R.drawable.r4);
            txtAwayBar.setBackgroundResource(R.drawable.r3);
        } else if (homePercentInt > awayPercentInt) {
            txtHomeBar.setBackgroundResource(R.drawable.r8);
            txtAwayBar.setBackgroundResource(R.drawable.rg);
        } else {//一样
            txtHomeBar.setBackgroundResource(R.drawable.r4);
            txtAwayBar.setBackgroundResource(R.drawable.rg);
        }

        // The type text picks the number format: a type containing the qf string shows the raw
        // values, a type equal to the qd string appends the qj suffix, and every other type
        // appends the qb suffix.
        if (data.getType().contains(AppUtils.getString(R.string.qf))) {
            txtHomeNum.setText(data.getValue1());
            txtAwayNum.setText(data.getValue2());
        } else if (data.getType().equals(AppUtils.getString(R.string.qd))) {
            txtHomeNum.setText(data.getValue1() + AppUtils.getString(R.string.qj));
            txtAwayNum.setText(data.getValue2() + AppUtils.getString(R.string.qj));
        } else {
            txtHomeNum.setText(data.getValue1() + AppUtils.getString(R.string.qb));
            txtAwayNum.setText(data.getValue2() + AppUtils.getString(R.string.qb));
        }
        txtName.setText(data.getType());
        return convertView;
    }

    public void update(List<HotScoreBottomData> bottomDataList) {
        // The given list is kept by reference, not copied.
        this.bottomDataList = bottomDataList == null ? new ArrayList<>() : bottomDataList;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
}
