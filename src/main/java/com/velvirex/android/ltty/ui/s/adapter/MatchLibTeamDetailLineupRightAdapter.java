/*
 * Binds lineup players into a wide statistics table with two kinds of row. Type 1 rebuilds a
 * header of thirteen column titles, each a TextOrderView that receives funClick. Type 2 fills one
 * player's numbers: a rating coloured by band through an HTML font tag, plain values through
 * setViewText, and a formatted market value. Sort state lives on the header item: only the column
 * equal to its order index takes its order state, so that item must be updated before the list is
 * redrawn.
 */
package com.velvirex.android.ltty.ui.s.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.api.data.LineupPlayer;
import com.velvirex.android.common.utils.DisplayUtil;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.detail.widget.TextOrderView;

import java.util.List;

import kotlin.jvm.functions.Function2;

public class MatchLibTeamDetailLineupRightAdapter extends BaseMultiItemQuickAdapter<LineupPlayer, BaseViewHolder> {
    /**
     * Handed unchanged to every header title view as its order-click listener; its arguments and
     * result are defined by TextOrderView.
     */
    Function2<Integer, Integer, Integer> funClick;

    public MatchLibTeamDetailLineupRightAdapter(@Nullable List<LineupPlayer> data, Function2<Integer, Integer, Integer> funClick) {
        super(data);
        // getItemType of each LineupPlayer must return 1 (header layout) or 2 (data-row layout);
        // convert binds nothing for any other value.
        addItemType(1, R.layout.e6u);
        addItemType(2, R.layout.e67);
        this.funClick = funClick;
    }

    void setViewText(BaseViewHolder helper, int i, Object o) {
        // Null fields show "-"; any non-null value uses toString, so a zero count shows "0" rather
        // than "-".
        String s = o != null ? o.toString() : "-";
        TextView tv = helper.getView(i);
        tv.setText(s);
    }

    @Override
    protected void convert(BaseViewHolder helper, LineupPlayer item, int position) {
        if (item.getItemType() == 2) {
            Float rating = item.getRating();
            if (rating != null) {
                String s = "";
                // Bands are strict greater-than checks from the top, so exactly 9.5 falls to the
                // second band and 7.0 to the fourth; 6.5 or lower takes the last colour. The value
                // always shows two decimals, e.g. 8.7 becomes "8.70".
                if (rating > 9.5) {
                    s = "<font color=" + "#fd5b5b" + ">" + String.format("%.2f", rating) + "</font>";
                } else if (rating > 8.5) {
                    s = "<font color=" + "#f5a623" + ">" + String.format("%.2f", rating) + "</font>";
                } else if (rating > 7.5) {
                    s = "<font color=" + "#639ef0" + ">" + String.format("%.2f", rating) + "</font>";
                } else if (rating > 6.5) {
                    s = "<font color=" + "#36c899" + ">" + String.format("%.2f", rating) + "</font>";
                } else {
                    s = "<font color=" + "#666666" + ">" + String.format("%.2f", rating) + "</font>";
                }

                TextView tv = (TextView) helper.getView(R.id.rux);
                // Html.fromHtml turns the font tag into a coloured span.
                tv.setText(Html.fromHtml(s));
            } else {
                TextView tv = (TextView) helper.getView(R.id.rux);
                tv.setText("-");
            }
            //设置属性值
            setViewText(helper, R.id.ru5, item.getGoals());
            setViewText(helper, R.id.ru9, item.getAssist());
            setViewText(helper, R.id.ru0, item.getMatches());
            setViewText(helper, R.id.rua, item.getStarted());
            setViewText(helper, R.id.ruu, item.getMinutesPlayed());
            setViewText(helper, R.id.ru7, item.getYellow());
            setViewText(helper, R.id.ruh, item.getRed());
            setViewText(helper, R.id.rue, item.getTotalShots());
            setViewText(helper, R.id.rui, item.getPassesPercent());
            setViewText(helper, R.id.tlr, item.getTotalDuels());
            setViewText(helper, R.id.tl1, item.getMvp());
            // Value 12.34 with unit "M€" gives "12.3M", since the euro sign is stripped and the
            // last header title carries it. A null value with unit "M€" gives "-M".
            String marketValue = "-";
            if (item.getMarketvalue() != null) {
                marketValue = "" + String.format("%.1f", item.getMarketvalue());
            }
            if (!TextUtils.isEmpty(item.getMarketvalueUnit())) {
                marketValue += item.getMarketvalueUnit().replace("€", "");
            }
            ((TextView) helper.getView(R.id.tlv)).setText(marketValue);
        }

        if (item.getItemType() == 1) {
            String[] titles = {"评分", "进球", "助攻", "出场", "首发", "时间", "黄牌", "红牌", "射门", "传球%", "1V1成功", "最佳", "身价/€"};
            LinearLayout titleLl = (LinearLayout) helper.getView(R.id.r4);
            // Clearing first keeps titles from piling up when a recycled header holder is bound
            // again.
            titleLl.removeAllViews();
            // Every title column is a fixed 50 dp wide, converted to pixels.
            int mWidth = DisplayUtil.dpToPxCompat(50.0F);
            if (item.getItemType() == 1) {
                int length = titles.length;
                for (int index = 0; index < length; index++) {
                    TextOrderView textOrderView = new TextOrderView(mContext);
                    textOrderView.setItemWidth(mWidth);
                    // The column position set here is what getOrderIndex is compared against
                    // below.
                    textOrderView.setIndex(index);
                    // Only the active column takes the item's order state; every other column is
                    // reset to state 1.
                    if (index == item.getOrderIndex()) {
                        textOrderView.setStatue(item.getOrderStatue());
                    } else {
                        textOrderView.setStatue(1);
                    }
                    textOrderView.setText(titles[index]);
                    textOrderView.setOnOrderClickListener(funClick);
                    // Called after index, state, text and listener are set, so the view draws with
                    // all of them.
                    textOrderView.refreshView();
                    titleLl.addView(textOrderView);
                }
            }
        }
    }
}
