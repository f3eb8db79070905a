package com.velvirex.android.baselib.data.match;

import com.velvirex.android.ltty.data.MatchScheduleScoreBean;

import java.util.LinkedHashMap;
import java.util.Map;

public class LeagueListItem implements com.chad.library.adapter.base.entity.MultiItemEntity {

    private String allLeagueName;
    public boolean isOpen;
    /** The league's matches by match id. */
    public Map<Integer, MatchScheduleScoreBean> itemList = new LinkedHashMap<>();
    private String leagueLogo;
    public String leagueName;
    public int startPosition;

    public String getAllLeagueName() {
        return allLeagueName;
    }

    public String getLeagueLogo() {
        return leagueLogo;
    }

    /**
     * League header rows use item type 10 of the score list adapter.
     */
    @Override
    public int getItemType() {
        return 10;
    }

    /**
     * The header row of the league a match belongs to.
     */
    public static LeagueListItem buildLeagueListItem(MatchScheduleListItemBean match) {
        LeagueListItem item = new LeagueListItem();
        item.leagueName = match.getLeagueName();
        item.allLeagueName = match.getAllLeagueName();
        item.leagueLogo = match.leagueLogo;
        return item;
    }
}
