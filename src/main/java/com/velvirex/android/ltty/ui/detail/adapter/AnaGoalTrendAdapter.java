/*
 * Builds a single table row of goal-trend pie charts: two charts for the host and two for the
 * guest. In each pair, one chart uses a Trend's Asia win, lost and draw counts and the other uses
 * its getXDW, getXDA and getXDD counts. update normalises incoming data so the list holds either
 * nothing or exactly two trends, host at index 0 and guest at index 1, and getCount turns that
 * into zero or one row. getView inflates the row once, then rebinds all four chart panels on every
 * call. Each panel shows a coloured title, a ring chart whose first slice is emphasised, and a win
 * percentage.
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
import com.velvirex.android.common.utils.DisplayUtil;
import com.velvirex.android.common.widget.BaseTableAdapter;
import com.velvirex.android.ltty.R;
import com.velvirex.android.skin.SkinUpdateManager;
import com.velvirex.android7.chartlib.view.bean.PieChartBean;
import com.velvirex.android7.chartlib.view.piechart.PieChart;
import com.velvirex.android7.chartlib.view.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计信息 进球趋势
 */

public class AnaGoalTrendAdapter extends BaseTableAdapter {
    private List<Trend> trends;
    private String hostLabel;
    private String guestLabel;

    /**
     * Null labels are stored as empty strings.
     */
    public AnaGoalTrendAdapter(String hostLabel, String guestLabel) {
        this.hostLabel = hostLabel;
        this.guestLabel = guestLabel;
        if (this.hostLabel == null) {
            this.hostLabel = "";
        }
        if (this.guestLabel == null) {
            this.guestLabel = "";
        }
    }

    @Override
    public int getCount() {
        // All trend data goes into one row, so the count is one whenever there is any data.
        return trends == null || trends.isEmpty() ? 0 : 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The static title and description are set only when the row is first inflated; recycled
        // rows already carry them.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.evw, parent, false);
            TextView title = convertView.findViewById(R.id.raf);
            TextView desc = convertView.findViewById(R.id.tpn);
            if (title != null) {
                title.setText(StringChartConstant.TREND_TITLE);
            }
            if (desc != null) {
                desc.setText(StringChartConstant.TREND_DESC);
            }
        }
        // Relies on update having left exactly two entries. Any exception thrown while binding is
        // printed, and the row is returned with whatever was bound before it.
        try {
            View host = convertView.findViewById(R.id.tkq);
            bindAsiaChart(host, trends.get(0), true);
            View hostEuro = convertView.findViewById(R.id.tkl);
            bindEuropeChart(hostEuro, trends.get(0), true);
            View guest = convertView.findViewById(R.id.tkw);
            bindAsiaChart(guest, trends.get(1), false);
            View guestEuro = convertView.findViewById(R.id.tk4);
            bindEuropeChart(guestEuro, trends.get(1), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public View getEmptyView(View previewView, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.ez2, parent, false);
    }

    public void update(List<Trend> trendList) {
        if (trendList == null) {
            trendList = new ArrayList<>();
        }
        // A list made up only of null entries counts as no data.
        boolean nullTrend = true;
        for (Trend trend : trendList) {
            if (trend != null) {
                nullTrend = false;
                break;
            }
        }
        if (nullTrend) {
            trendList = new ArrayList<>();
        }
        // Only lengths 0 and 2 are accepted; any other length empties the list, which then shows
        // the empty view. clear() empties the caller's own list object, not a copy.
        if (trendList.isEmpty() || trendList.size() == 2) {
            trends = trendList;
        } else {
            trendList.clear();
            trends = trendList;
        }
        notifyDataSetChanged();
    }

    private void bindAsiaChart(View view, Trend trend, boolean host) {

        // A missing trend is bound as a fresh Trend, so a two-element list with one null entry
        // still renders both charts.
        if (trend == null) {
            trend = new Trend();
        }
        TextView title = view.findViewById(R.id.r7h);
        TextView percent = view.findViewById(R.id.rg0);
        PieChart chart = view.findViewById(R.id.r77);
        chart.setLoading(false);
        chart.setDebug(false);
        chart.setShowZeroPart(true);
        chart.setRingWidth(DensityUtil.dp2px(view.getContext(), 10));
        chart.setBackColor(SkinCompatResources.getColor(chart.getContext(), R.color.skin_bg_FFFFFF_181920));
        List<PieChartBean> dataList = new ArrayList<>();
        // Slices are added in the order win, lost, draw, while the title below lists win, draw,
        // lost.
        PieChartBean win = new PieChartBean(StringParser.toFloat(trend.getAsiaAllWin()), "");
        PieChartBean fail = new PieChartBean(StringParser.toFloat(trend.getAsiaAllLost()), "");
        PieChartBean draw = new PieChartBean(StringParser.toFloat(trend.getAsiaAllDraw()), "");
        dataList.add(win);
        dataList.add(fail);
        dataList.add(draw);
        int[][] colors;
        // The first slice (win) gets its own colour. The other two slices share one colour, chosen
        // by whether night mode is on.
        if (SkinUpdateManager.getInstance().isNightMode()) {
            colors = new int[][]{{255, 96, 96}, {41, 41, 50}, {41, 41, 50}};
        } else {
            colors = new int[][]{{255, 96, 96}, {236, 247, 255}, {236, 247, 255}};
        }
        chart.setArrColorRgb(colors);
        chart.setChartData(dataList, null);
        SpannableStringBuilder titleBuilder = new SpannableStringBuilder();
        titleBuilder
                .append(TextTinter.colorText(trend.getAsiaAllWin() + StringChartConstant.WIN, 0xFFFF4343))
                .append("    ")
                .append(TextTinter.colorText(trend.getAsiaAllDraw() + StringChartConstant.DRAW, 0xFF009900))
                .append("    ")
                .append(TextTinter.colorText(trend.getAsiaAllLost() + StringChartConstant.LOSE, 0xFF4185FF));
        title.setText(titleBuilder);
        SpannableStringBuilder descriptBuilder = new SpannableStringBuilder();

        // Total of all three slices, used as the denominator of the win rate.
        int allCount = 0;
        for (PieChartBean bean : dataList) {
            allCount += bean.getValue();
        }

        // The win rate is truncated, not rounded. Win 6, lost 2, draw 2 gives allCount 10 and 6 /
        // 10 * 100 = 60, shown as "60%"; a win of 1 out of 3 shows 33.
        descriptBuilder
                .append(TextTinter.colorText(((int) (StringParser.toFloat(trend.getAsiaAllWin()) / allCount * 100)) + "%", 0xFFF26161))
                .append("\n")
                .append(TextTinter.sizeText(StringChartConstant.ASIA_WIN_RATE_LABEL, DisplayUtil.dpToPx(8)));
        percent.setText(descriptBuilder);
    }

    /**
     * Same layout and steps as bindAsiaChart, but the slices come from getXDW, getXDA and getXDD,
     * and the win and lost words in the title come from string resources.
     */
    private void bindEuropeChart(View view, Trend trend, boolean host) {
        if (trend == null) {
            trend = new Trend();
        }
        TextView title = view.findViewById(R.id.r7h);
        TextView percent = view.findViewById(R.id.rg0);
        PieChart chart = view.findViewById(R.id.r77);
        chart.setLoading(false);
        chart.setDebug(false);
        chart.setShowZeroPart(true);
        chart.setRingWidth(DensityUtil.dp2px(view.getContext(), 10));
        chart.setBackColor(SkinCompatResources.getColor(chart.getContext(), R.color.skin_bg_FFFFFF_181920));
        List<PieChartBean> dataList = new ArrayList<>();
        // Slice order here is getXDW, getXDA, getXDD, while the title shows getXDW, getXDD,
        // getXDA.
        PieChartBean win = new PieChartBean(StringParser.toFloat((trend.getXDW())), "");
        PieChartBean fail = new PieChartBean(StringParser.toFloat((trend.getXDA())), "");
        PieChartBean draw = new PieChartBean(StringParser.toFloat((trend.getXDD())), "");
        dataList.add(win);
        dataList.add(fail);
        dataList.add(draw);
        int[][] colors;
        if (SkinUpdateManager.getInstance().isNightMode()) {
            colors = new int[][]{{255, 96, 96}, {41, 41, 50}, {41, 41, 50}};
        } else {
            colors = new int[][]{{255, 96, 96}, {236, 247, 255}, {236, 247, 255}};
        }
        chart.setArrColorRgb(colors);
        chart.setChartData(dataList, null);
        SpannableStringBuilder titleBuilder = new SpannableStringBuilder();
        titleBuilder
                .append(TextTinter.colorText(trend.getXDW() + AppUtils.getString(R.string.bt), 0xFFFF4343))
                .append("    ")
                .append(TextTinter.colorText(trend.getXDD() + StringChartConstant.DRAW, 0xFF009900))
                .append("    ")
                .append(TextTinter.colorText(trend.getXDA() + AppUtils.getString(R.string.bk), 0xFF4185FF));
        title.setText(titleBuilder);
        SpannableStringBuilder descriptBuilder = new SpannableStringBuilder();

        int allCount = 0;
        for (PieChartBean bean : dataList) {
            allCount += bean.getValue();
        }

        descriptBuilder
                .append(TextTinter.colorText((int) (StringParser.toFloat(trend.getXDW()) / allCount * 100) + "%", 0xFFF26161))
                .append("\n")
                .append(TextTinter.sizeText(StringChartConstant.EURO_WIN_RATE_LABEL, DisplayUtil.dpToPx(8)));
        percent.setText(descriptBuilder);
    }
}
