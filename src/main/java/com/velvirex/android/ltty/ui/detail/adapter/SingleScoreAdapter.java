/*
 * Shows one table row per team: logo, a name cut to four characters, average scored and conceded
 * values, and five quarter values for each. For both the scored list and the conceded list,
 * buildStats finds the largest of the five. highlightWin or highlightLose then colors the cells
 * whose text matches that largest value, with a different color for each list. A header row is
 * always present, and update replaces the list that getCount and getView read.
 */
package com.velvirex.android.ltty.ui.detail.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvirex.android.baselib.api.entity.SingleScoreBean;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.widget.BaseTableAdapter;
import com.velvirex.android.ltty.R;

import java.util.ArrayList;
import java.util.List;

public class SingleScoreAdapter extends BaseTableAdapter {

    private List<SingleScoreBean> items;


    public void update(List<SingleScoreBean> data) {
        // Null becomes an empty list, so getCount returns 0 after any update. Before the first
        // update, the null check in getCount gives the same result.
        items = data == null ? new ArrayList<SingleScoreBean>() : data;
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
    public boolean hasHeadView() {
        return true;
    }

    @Override
    public View getHeadView(View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.e2s, parent, false);
        }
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
     * Must run after the cell's text is set, because it compares the displayed text with maxText.
     * Every cell whose text equals maxText gets the color, so all cells tied for the maximum are
     * highlighted. When allEqual is set, the background is cleared instead, which also removes any
     * color left over from a recycled row.
     */
    private void highlightWin(Bean bean, TextView textView) {
        if (bean.allEqual) {
            textView.setBackgroundColor(Color.TRANSPARENT);
            return;
        }

        String maxText = bean.maxText;
        String text = textView.getText().toString();
        if (text.equals(maxText)) {
            textView.setBackgroundColor(-48317);
        } else {
            textView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Same rule as highlightWin, using the conceded color.
     */
    private void highlightLose(Bean bean,TextView textView){
        if (bean.allEqual) {
            textView.setBackgroundColor(Color.TRANSPARENT);
            return;
        }

        String maxText = bean.maxText;
        String text = textView.getText().toString();
        if (text.equals(maxText)) {
            textView.setBackgroundColor(-12483073);
        } else {
            textView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Result of buildStats. allEqual turns highlighting off for the whole list, and maxText is the
     * exact string of the first cell holding the maximum.
     */
    class Bean {
        boolean allEqual;
        String maxText;
    }

    /**
     * Each of the first five entries is parsed to a float, and the maximum is kept. maxText takes
     * the original string at the first index reaching that maximum. Example:
     * ["8","12","12","5","0"] gives a max of 12 and maxText "12", and both the second and third
     * cells match it. All five values equal, or a maximum of 0, sets allEqual, so nothing is
     * colored.
     */
    private Bean buildStats(List<String> winQuarter){
        float q1 = StringParser.toFloat(winQuarter.get(0));
        float q2 = StringParser.toFloat(winQuarter.get(1));
        float q3 = StringParser.toFloat(winQuarter.get(2));
        float q4 = StringParser.toFloat(winQuarter.get(3));
        float q5 = StringParser.toFloat(winQuarter.get(4));
        float max = Math.max(q1, q2);
        max = Math.max(max, q3);
        max = Math.max(max, q4);
        max = Math.max(max, q5);

        Bean bean = new Bean();
        bean.allEqual = (q1 == q2) && (q2 == q3) && (q3 == q4) && (q4 == q5);
        if (max == 0) {
            bean.allEqual = true;
        }
        bean.maxText = max == q1 ? winQuarter.get(0) : max == q2 ? winQuarter.get(1)
                : max == q3 ? winQuarter.get(2) : max == q4 ? winQuarter.get(3) : winQuarter.get(4);
        return bean;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.e2p, parent, false);
        }

        ImageView ivLogo = (ImageView) view.findViewById(R.id.kp);
        TextView tvGetAvg = (TextView) view.findViewById(R.id.tte);
        TextView tvGetQ1 = (TextView) view.findViewById(R.id.ts6);
        TextView tvGetQ2 = (TextView) view.findViewById(R.id.tso);
        TextView tvGetQ3 = (TextView) view.findViewById(R.id.tst);
        TextView tvGetQ4 = (TextView) view.findViewById(R.id.tsk);
        TextView tvGetQ5 = (TextView) view.findViewById(R.id.tsp);

        TextView tvName = (TextView) view.findViewById(R.id.e1d);

        SingleScoreBean item = items.get(position);
        ImgLoadUtil.loadImageNoFade(parent.getContext(), item.getTeamLogo(), ivLogo);
        String teamName = item.getTeamName();

        // Names longer than four characters keep only their first four.
        if (teamName.length() > 4) {
            teamName = teamName.substring(0, 4);
        }
        tvName.setText(teamName);

        tvGetAvg.setText("均得" + item.getGetAvg());

        // Both quarter lists are read at indexes 0 to 4. The text is set before the highlight
        // calls, because those calls read it back.
        List<String> winQuarter = item.getGetQuarter();
        tvGetQ1.setText(winQuarter.get(0));
        tvGetQ2.setText(winQuarter.get(1));
        tvGetQ3.setText(winQuarter.get(2));
        tvGetQ4.setText(winQuarter.get(3));
        tvGetQ5.setText(winQuarter.get(4));

        Bean winBean = buildStats(winQuarter);
        highlightWin(winBean, tvGetQ1);
        highlightWin(winBean, tvGetQ2);
        highlightWin(winBean, tvGetQ3);
        highlightWin(winBean, tvGetQ4);
        highlightWin(winBean, tvGetQ5);

        TextView tvLostAvg = (TextView) view.findViewById(R.id.tkz);
        TextView tvLostQ1 = (TextView) view.findViewById(R.id.tss);
        TextView tvLostQ2 = (TextView) view.findViewById(R.id.tsq);
        TextView tvLostQ3 = (TextView) view.findViewById(R.id.tsw);
        TextView tvLostQ4 = (TextView) view.findViewById(R.id.tsl);
        TextView tvLostQ5 = (TextView) view.findViewById(R.id.tsg);

        List<String> loseQuarter = item.getLoseQuarter();

        tvLostAvg.setText("均失" + item.getLoseAvg());
        tvLostQ1.setText(loseQuarter.get(0));
        tvLostQ2.setText(loseQuarter.get(1));
        tvLostQ3.setText(loseQuarter.get(2));
        tvLostQ4.setText(loseQuarter.get(3));
        tvLostQ5.setText(loseQuarter.get(4));

        Bean loseBean = buildStats(loseQuarter);
        highlightLose(loseBean, tvLostQ1);
        highlightLose(loseBean, tvLostQ2);
        highlightLose(loseBean, tvLostQ3);
        highlightLose(loseBean, tvLostQ4);
        highlightLose(loseBean, tvLostQ5);

        return view;
    }
}
