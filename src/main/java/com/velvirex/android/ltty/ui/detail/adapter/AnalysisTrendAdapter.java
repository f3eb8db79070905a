/*
 * Fills a table from one Trend: a head with the current team's name, logo, tinted description and
 * a nine-column title row, then one body view with three nine-column rows. Each body row has a
 * 25dp label cell, a win/draw/loss triple with its share from calculatePercent, then a second
 * triple with its share. highlightText tints chosen characters of the description. All views read
 * the single trend field, so getCount reports one body row only while it is set.
 */
package com.velvirex.android.ltty.ui.detail.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.velvirex.android.base.utils.TextTinter;
import com.velvirex.android.baselib.api.entity.Trend;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.widget.BaseTableAdapter;
import com.velvirex.android.common.widget.MultTextView;
import com.velvirex.android.common.widget.StyleString;
import com.velvirex.android.ltty.R;

public class AnalysisTrendAdapter extends BaseTableAdapter {
    /**
     * Source for every view; while it is null, getCount is 0 and getHeadView leaves the inflated
     * view unfilled.
     */
    private Trend trend;
    private Context context;

    /**
     * Returns n1 as a percentage of n1+n2+n3, to one decimal, with a trailing %. For example "3",
     * "1", "1" give a total of 5 and 3 * 100 / 5 = "60.0%". A zero total gives "-", and so does
     * any argument Integer.valueOf cannot parse, null included, because the exception is caught.
     */
    private String calculatePercent(String n1, String n2, String n3) {
        try {
            int total = Integer.valueOf(n1) + Integer.valueOf(n2) + Integer.valueOf(n3);
            if (total == 0) return "-";
            // String.format uses the default locale, so the decimal separator follows the device
            // settings.
            return String.format("%.1f", Integer.valueOf(n1) * 100.0f / total) + "%";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "-";
    }

    /**
     * Rebuilds str one character at a time and copies untouched characters as they are. Each
     * character is compared on its own, so only a one-character value of StringChartConstant.F, z
     * or strings bk, bt can ever match. Null or empty input gives an empty builder.
     */
    protected SpannableStringBuilder highlightText(String str) {
        SpannableStringBuilder result = new SpannableStringBuilder();
        if (TextUtils.isEmpty(str)) return result;
        char[] charArray = str.toCharArray();
        for (char ch : charArray) {
            String word = String.valueOf(ch);
            // The first pair of values gets one color and the second pair, below, gets another.
            if (word.equals(StringChartConstant.F) || word.equals(AppUtils.getString(R.string.bk))) {
                result.append(TextTinter.tintWithRes(context, word, R.color.color_fff16a854));
            } else if (word.equals(StringChartConstant.z) || word.equals(AppUtils.getString(R.string.bt))) {
                result.append(TextTinter.tintWithRes(context, word, R.color.color_ffda5f54));
            } else {
                result.append(word);
            }
        }
        return result;
    }

    @Override
    public boolean hasHeadView() {
        return true;
    }

    @Override
    public int getCount() {
        return trend == null ? 0 : 1;
    }

    @Override
    public Object getItem(int position) {
        return trend;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled view when given; the inflated body layout must hold the three
        // MultTextViews tvo, tvq and tvw.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.e1j, parent, false);
        }
        MultTextView total = convertView.findViewById(R.id.tvo);
        // Total row: the first triple and its share come from the AsiaAll getters, the second from
        // the XD getters.
        total.setTexts(
                new StyleString(AppUtils.getString(R.string.bg)).width(SmartUtil.dp2px(25)),
                new StyleString(trend.getAsiaAllWin()),
                new StyleString(trend.getAsiaAllDraw()),
                new StyleString(trend.getAsiaAllLost()),
                new StyleString(calculatePercent(trend.getAsiaAllWin(), trend.getAsiaAllDraw(), trend.getAsiaAllLost())),
                new StyleString(trend.getXDW()),
                new StyleString(trend.getXDD()),
                new StyleString(trend.getXDA()),
                new StyleString(calculatePercent(trend.getXDW(), trend.getXDD(), trend.getXDA()))
        );
        MultTextView host = convertView.findViewById(R.id.tvq);
        // Host row, same cell order, from the AsiaHost and DxHost counts.
        host.setTexts(
                new StyleString(AppUtils.getString(R.string.b4)).width(SmartUtil.dp2px(25)),
                new StyleString(trend.getAsiaHostWin()),
                new StyleString(trend.getAsiaHostDraw()),
                new StyleString(trend.getAsiaHostLost()),
                new StyleString(calculatePercent(trend.getAsiaHostWin(), trend.getAsiaHostDraw(), trend.getAsiaHostLost())),
                new StyleString(trend.getDxHostWin()),
                new StyleString(trend.getDxHostDraw()),
                new StyleString(trend.getDxHostLost()),
                new StyleString(calculatePercent(trend.getDxHostWin(), trend.getDxHostDraw(), trend.getDxHostLost()))
        );
        MultTextView guest = convertView.findViewById(R.id.tvw);
        // Guest row, same cell order, from the AsiaGuest and DxGuest counts.
        guest.setTexts(
                new StyleString(AppUtils.getString(R.string.bm)).width(SmartUtil.dp2px(25)),
                new StyleString(trend.getAsiaGuestWin()),
                new StyleString(trend.getAsiaGuestDraw()),
                new StyleString(trend.getAsiaGuestLost()),
                new StyleString(calculatePercent(trend.getAsiaGuestWin(), trend.getAsiaGuestDraw(), trend.getAsiaGuestLost())),
                new StyleString(trend.getDxGuestWin()),
                new StyleString(trend.getDxGuestDraw()),
                new StyleString(trend.getDxGuestLost()),
                new StyleString(calculatePercent(trend.getDxGuestWin(), trend.getDxGuestDraw(), trend.getDxGuestLost()))
        );
        return convertView;
    }

    @Override
    public View getHeadView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ers, parent, false);
        }
        // When trend is unset, the inflated or recycled view is returned unchanged.
        if (trend != null) {
            ((TextView) convertView.findViewById(R.id.e1d)).setText(trend.getCurrTeamName());//球队名称
            ImgLoadUtil.loadImageWithMipmap(context, trend.getCurrTeamLogo(), (ImageView) convertView.findViewById(R.id.tvv));
            TextView desc = convertView.findViewById(R.id.tvg);
            // The two descriptions are joined with one space before the per-character tinting.
            desc.setText(highlightText(trend.getAsiaDesc() + " " + trend.getDxDesc()));
            MultTextView title = convertView.findViewById(R.id.tvo);
            // The nine titles line up with the nine cells of each body row: the 25dp label, four
            // titles for the first group, four for the second.
            title.setTexts(
                    new StyleString(AppUtils.getString(R.string.bg)).width(SmartUtil.dp2px(25)),
                    new StyleString(StringChartConstant.z),
                    new StyleString(StringChartConstant.y),
                    new StyleString(StringChartConstant.F),
                    new StyleString(StringChartConstant.i2),

                    new StyleString(AppUtils.getString(R.string.bt)),
                    new StyleString(StringChartConstant.y),
                    new StyleString(AppUtils.getString(R.string.bk)),
                    new StyleString(AppUtils.getString(R.string.b3))
            );
        }
        return convertView;
    }

    @Override
    public View getEmptyView(View convertView, ViewGroup parent) {
        // Inflates a new view on each call and ignores convertView.
        return LayoutInflater.from(context).inflate(R.layout.ez2, parent, false);
    }
}
