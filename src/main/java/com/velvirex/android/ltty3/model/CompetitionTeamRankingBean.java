package com.velvirex.android.ltty3.model;

import com.velvirex.android.baselib.data.RankingTableRow;
import com.velvirex.android.baselib.data.HeroRankingBean.DataItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事战队积分榜 (a table: a column header row, a team column, and cells). One bean is one team:
 * its logo and name for the team column, and its record, points and win rate for the cells.
 */
public class CompetitionTeamRankingBean implements RankingTableRow {
    public String teamId;
    public String teamLogo;
    public String teamName;
    public int winCount;
    public int loseCount;
    public String score;
    public String winRate;

    /**
     * 战队列: fistValue the logo, secondValue the name.
     */
    public DataItem getLeftItem() {
        return new DataItem(teamLogo, teamName, 0);
    }

    /**
     * The cells, in the order of getTitleList: 胜/负 (type 1, two values), 积分 (type 0, raw), 胜率
     * (type 2, a rate bar).
     */
    public List<DataItem> getRowList() {
        List<DataItem> row = new ArrayList<>();
        row.add(new DataItem(String.valueOf(winCount), String.valueOf(loseCount), 1));
        row.add(new DataItem(score, null, 0));
        row.add(new DataItem(winRate == null ? "0" : winRate, null, 2));
        return row;
    }

    public static List<DataItem> getTitleList() {
        List<DataItem> titles = new ArrayList<>();
        titles.add(new DataItem("胜/负", null, 1));
        titles.add(new DataItem("积分", null, 0));
        titles.add(new DataItem("胜率", null, 2));
        return titles;
    }
}
