/*
 * Shows host and guest trend figures as a single table row holding four ring charts: an Asia chart
 * and a win/draw/loss chart for each team. update reduces the incoming list to either zero or
 * exactly two Trend entries. Index 0 is bound to the host views and index 1 to the guest views,
 * and getCount turns that into zero or one row. getView inflates the row, sets its fixed titles
 * once, then calls the two private bind methods for each side.
 */
package com.velvirex.android.ltty.ui.detail.adapter;

import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.base.utils.TextTinter;
import com.velvirex.android.baselib.api.entity.Trend;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.widget.BaseTableAdapter;
import com.velvirex.android.ltty.R;
import com.velvirex.android.skin.SkinUpdateManager;
import com.velvirex.android7.chartlib.view.bean.PieChartBean;
import com.velvirex.android7.chartlib.view.piechart.PieChart;
import com.velvirex.android7.chartlib.view.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class PanLuAdapter extends BaseTableAdapter {
    private String firstLabel;
    private String secondLabel;

    private List<Trend> trends;

    /**
     * Null labels are stored as empty strings, so neither field is ever null.
     */
    public PanLuAdapter(String firstLabel, String secondLabel) {
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        if (null == firstLabel) {
            this.firstLabel = "";
        }
        if (null == secondLabel) {
            this.secondLabel = "";
        }
    }

    /**
     * Fills one chart block: XDW, XDA and XDD are parsed into the win, lose and draw slices, in
     * that order. A null Trend is replaced by a new one, so the block is still bound instead of
     * failing.
     */
    private void bindWinLossChart(View view, Trend item, boolean isFirst) {
        if (null == item) {
            item = new Trend();
        }
        TextView wlText = (TextView) view.findViewById(R.id.r7h);
        TextView detailText = (TextView) view.findViewById(R.id.rg0);
        PieChart wlChart = (PieChart) view.findViewById(R.id.r77);
        // Chart options are set again on every bind, because a recycled row carries whatever the
        // previous bind left on the chart.
        wlChart.setLoading(false);
        wlChart.setDebug(false);
        wlChart.setShowZeroPart(true);
        wlChart.setRingWidth(DensityUtil.dip2px(view.getContext(), 10.0F));
        wlChart.setBackColor(SkinCompatResources.getColor(wlChart.getContext(), R.color.skin_bg_FFFFFF_181920));

        List<PieChartBean> chartBeans = new ArrayList<>();
        PieChartBean win = new PieChartBean(StringParser.toFloat(item.getXDW()), "");
        PieChartBean lose = new PieChartBean(StringParser.toFloat(item.getXDA()), "");
        PieChartBean draw = new PieChartBean(StringParser.toFloat(item.getXDD()), "");
        chartBeans.add(win);
        chartBeans.add(lose);
        chartBeans.add(draw);
        // Only the first (win) slice gets its own color. Lose and draw share one color, and the
        // pair of colors used depends on night mode.
        if (SkinUpdateManager.getInstance().isNightMode()) {
            wlChart.setArrColorRgb(
                    new int[][]{new int[]{255, 96, 96}, new int[]{41, 41, 50}, new int[]{41, 41, 50}});
        } else {
            wlChart.setArrColorRgb(new int[][]{new int[]{255, 96, 96}, new int[]{233, 234, 235}, new int[]{233, 234, 235}});
        }

        wlChart.setChartData(chartBeans, null);

        // The caption lists wins, then draws only when the draw count parses to a nonzero int,
        // then losses. Each part is tinted and separated by four spaces. With XDW "6", XDD "0" and
        // XDA "3", the draw part is left out.
        SpannableStringBuilder wlStr = new SpannableStringBuilder();
        wlStr.append(TextTinter.tint(item.getXDW() + StringChartConstant.WIN_COUNT_SUFFIX, -48317))
                .append("    ");

        if (StringParser.toInt(item.getXDD()) != 0) {
            wlStr
                    .append(TextTinter.tint(item.getXDD() + StringChartConstant.DRAW_COUNT_SUFFIX, -16738048))
                    .append("    ");
        }

        wlStr.append(TextTinter.tint(item.getXDA() + StringChartConstant.LOSS_COUNT_SUFFIX, -12483073));
        wlText.setText(wlStr);

        SpannableStringBuilder cStr = new SpannableStringBuilder();
        // The total is kept as an int and truncated after each addition, and the win share is
        // truncated to a whole percent. Example: win 6, lose 3 and draw 1 give 10, and
        // (int)(6/10*100) = 60, shown as "60%" above the rate label.
        int all = 0;
        for (PieChartBean chartBean : chartBeans) {
            all = (int) (all + chartBean.getValue());
        }
        cStr.append(TextTinter.tint((int) (StringParser.toFloat(item.getXDW()) / all * 100.0F) + "%", -48317))
                .append("\n")
                .append(TextTinter.tint(StringChartConstant.WIN_RATE_LABEL, SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_959db0_e6ffffff)));

        detailText.setText(cStr);
    }

    /**
     * Same steps as bindWinLossChart, but fed from the Asia win, lost and draw fields and using
     * the Asia suffixes and rate label. It looks up the same child ids, so it works on any block
     * built from that layout.
     */
    private void bindAsiaChart(View view, Trend item, boolean isFirst) {
        if (null == item) {
            item = new Trend();
        }
        TextView wlText = (TextView) view.findViewById(R.id.r7h);
        TextView detailText = (TextView) view.findViewById(R.id.rg0);
        PieChart wlChart = (PieChart) view.findViewById(R.id.r77);
        wlChart.setLoading(false);
        wlChart.setDebug(false);
        wlChart.setShowZeroPart(true);
        wlChart.setRingWidth(DensityUtil.dip2px(view.getContext(), 10.0F));
        wlChart.setBackColor(SkinCompatResources.getColor(wlChart.getContext(), R.color.skin_bg_FFFFFF_181920));

        List<PieChartBean> chartBeans = new ArrayList<>();
        PieChartBean win = new PieChartBean(StringParser.toFloat(item.getAsiaAllWin()), "");
        PieChartBean lose = new PieChartBean(StringParser.toFloat(item.getAsiaAllLost()), "");
        PieChartBean draw = new PieChartBean(StringParser.toFloat(item.getAsiaAllDraw()), "");
        chartBeans.add(win);
        chartBeans.add(lose);
        chartBeans.add(draw);

        if (SkinUpdateManager.getInstance().isNightMode()) {
            wlChart.setArrColorRgb(
                    new int[][]{new int[]{255, 96, 96}, new int[]{41, 41, 50}, new int[]{41, 41, 50}});
        } else {
            wlChart.setArrColorRgb(new int[][]{new int[]{255, 96, 96}, new int[]{233, 234, 235}, new int[]{233, 234, 235}});
        }
        wlChart.setChartData(chartBeans, null);

        SpannableStringBuilder wlStr = new SpannableStringBuilder();
        wlStr.append(TextTinter.tint(item.getAsiaAllWin() + StringChartConstant.ASIA_WIN_COUNT_SUFFIX, -48317))
                .append("    ");

        if (StringParser.toInt(item.getAsiaAllDraw()) != 0) {
            wlStr
                    .append(TextTinter.tint(item.getAsiaAllDraw() + StringChartConstant.DRAW_COUNT_SUFFIX, -16738048))
                    .append("    ");
        }

        wlStr.append(TextTinter.tint(item.getAsiaAllLost() + StringChartConstant.ASIA_LOSS_COUNT_SUFFIX, -12483073));
        wlText.setText(wlStr);

        SpannableStringBuilder cStr = new SpannableStringBuilder();
        int all = 0;
        for (PieChartBean chartBean : chartBeans) {
            all = (int) (all + chartBean.getValue());
        }
        cStr.append(TextTinter.tint((int) (StringParser.toFloat(item.getAsiaAllWin()) / all * 100.0F) + "%", -48317))
                .append("\n")
                .append(TextTinter.tint(StringChartConstant.ASIA_WIN_RATE_LABEL, SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_959db0_e6ffffff)));

        detailText.setText(cStr);
    }

    @Override
    public int getCount() {
        // One row carries all four charts, so the count is 1 when update kept a two-entry list and
        // 0 otherwise.
        return (null == trends || trends.isEmpty())
                ? 0
                : 1;
    }

    @Override
    public View getEmptyView(View view, ViewGroup parent) {
        // Inflated fresh on every call; the view passed in is not reused.
        return LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ez2, parent, false);
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        // The titles are set only when the row is first inflated, because a recycled row already
        // has them. The null checks let a layout without these views still bind.
        if (null == view) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.e1a, parent, false);
            TextView tv_discs = (TextView) view.findViewById(R.id.raf);
            TextView tv_all = (TextView) view.findViewById(R.id.tkg);
            if(tv_discs!=null){
                tv_discs.setText(StringChartConstant.DISCS_TITLE);
            }
            if(tv_all!=null){
                tv_all.setText(StringChartConstant.ALL_TITLE);
            }
        }

        // Entry 0 fills the host blocks and entry 1 the guest blocks. Any exception during binding
        // is printed, and the row is returned as far as it got.
        try {
            View hostAsia = view.findViewById(R.id.tkq);
            bindAsiaChart(hostAsia, trends.get(0), true);

            View hostChart = view.findViewById(R.id.tkl);
            bindWinLossChart(hostChart, trends.get(0), true);

            View guestAsia = view.findViewById(R.id.tkw);
            bindAsiaChart(guestAsia, trends.get(1), false);

            View guestChart = view.findViewById(R.id.tk4);
            bindWinLossChart(guestChart, trends.get(1), false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Normalizes the input before storing it: null becomes an empty list, a list of only nulls
     * becomes empty, and any size other than 0 or 2 is cleared, so get(1) in getView only runs on
     * two-entry lists. Example: [t] is cleared to empty, while [null, t] is kept and its null host
     * entry later binds as a new Trend. clear() acts on the caller's own list, and that list is
     * then held by reference.
     */
    public void update(List<Trend> trends) {
        if (null == trends) {
            trends = new ArrayList<>();
        }

        boolean isAllNull = true;
        for (Trend s : trends) {
            if (s != null) {
                isAllNull = false;
                break;
            }
        }
        if (isAllNull) {
            trends = new ArrayList<>();
        }

        if (trends.size() != 2 && !trends.isEmpty()) {
            trends.clear();
        }
        this.trends = trends;
        notifyDataSetChanged();
    }
}
