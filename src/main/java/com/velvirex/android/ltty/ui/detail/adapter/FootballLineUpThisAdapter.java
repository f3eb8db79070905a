/*
 * Shows a team's match lineup and season squad in one list with two row layouts.
 * getDefItemViewType reads each row's currentType, onCreateDefViewHolder picks the header or
 * player layout from it, and convert fills that layout. Player cells fall back to "-" when empty.
 * Header and player rows must stay in the order the list is given, as the adapter only renders
 * them.
 */
package com.velvirex.android.ltty.ui.detail.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.api.data.FootballLineupThisMatchData;
import com.velvirex.android.ltty.R;

/**
 * One team's lineup table. Rows come from FootballLineupTableVM with their kind in currentType:
 * 3 heads the match lineup, 0 is a player of that lineup, 4 heads the season squad and 2 is a
 * squad player. Header rows carry no player data.
 */
public class FootballLineUpThisAdapter extends BaseQuickAdapter<FootballLineupThisMatchData, BaseViewHolder> {
    /**
     * Values of currentType. The view type equals currentType, so a row's kind decides both its
     * layout and how convert fills it.
     */
    public static final int TYPE_LINEUP_PLAYER = 0;
    public static final int TYPE_SQUAD_PLAYER = 2;
    public static final int TYPE_LINEUP_HEADER = 3;
    public static final int TYPE_SQUAD_HEADER = 4;

    public FootballLineUpThisAdapter() {
        // Starts with no data, and the player layout is the default. The rows are supplied to the
        // adapter after construction.
        super(R.layout.item_football_lineup_this_player, null);
    }

    @Override
    protected int getDefItemViewType(int position) {
        FootballLineupThisMatchData item = getItem(position);
        // A null item gets the player view type.
        return item == null ? TYPE_LINEUP_PLAYER : item.currentType;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Only the two header kinds use the header layout; every other value, including unknown
        // ones, gets the player layout and is bound as a player in convert.
        if (viewType == TYPE_LINEUP_HEADER || viewType == TYPE_SQUAD_HEADER) {
            return createBaseViewHolder(parent, R.layout.item_football_lineup_this_header);
        }
        return createBaseViewHolder(parent, R.layout.item_football_lineup_this_player);
    }

    private static String orDash(String value) {
        // Both null and "" become "-", so no cell is left blank.
        return TextUtils.isEmpty(value) ? "-" : value;
    }

    @Override
    protected void convert(BaseViewHolder helper, FootballLineupThisMatchData item, int position) {
        // Cases must agree with onCreateDefViewHolder: the header cases write
        // tv_lineup_header_title, which only the header layout is given for.
        switch (item.currentType) {
            case TYPE_LINEUP_HEADER:
                helper.setText(R.id.tv_lineup_header_title, "本场阵容");
                break;
            case TYPE_SQUAD_HEADER:
                helper.setText(R.id.tv_lineup_header_title, "球队阵容");
                break;
            default:
                helper.setText(R.id.tv_lineup_shirt_number, orDash(item.shirtNumber));
                helper.setText(R.id.tv_lineup_name, orDash(item.name));
                helper.setText(R.id.tv_lineup_position, orDash(item.position));
                helper.setText(R.id.tv_lineup_play_time, orDash(item.playTimeTotal));
                // Substitution times: on the pitch at upTimeList, off at downTimeList. Squad rows
                // have neither, so the cell shows the row's events or "-".
                StringBuilder events = new StringBuilder();
                if (!TextUtils.isEmpty(item.upTimeList)) {
                    events.append("↑").append(item.upTimeList);
                }
                if (!TextUtils.isEmpty(item.downTimeList)) {
                    // A space is added only when something precedes it. Up "60'", no down time and
                    // events "黄牌" give "↑60' 黄牌" with no stray spaces.
                    if (events.length() > 0) {
                        events.append(' ');
                    }
                    events.append("↓").append(item.downTimeList);
                }
                if (!TextUtils.isEmpty(item.events)) {
                    if (events.length() > 0) {
                        events.append(' ');
                    }
                    events.append(item.events);
                }
                helper.setText(R.id.tv_lineup_events, events.length() == 0 ? "-" : events.toString());
                break;
        }
    }
}
