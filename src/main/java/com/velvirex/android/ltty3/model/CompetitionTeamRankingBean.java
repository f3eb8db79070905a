package com.velvirex.android.ltty3.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事战队积分榜 (a table: a column header row, a team column, and cells). One bean is one team:
 * its logo and name for the team column, and its record, points and win rate for the cells.
 */
public class CompetitionTeamRankingBean {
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
        return new DataItem(0, teamLogo, teamName);
    }

    /**
     * The cells, in the order of getTitleList: 胜/负 (type 1, two values), 积分 (type 0, raw), 胜率
     * (type 2, a rate bar).
     */
    public List<DataItem> getRowList() {
        List<DataItem> row = new ArrayList<>();
        row.add(new DataItem(1, String.valueOf(winCount), String.valueOf(loseCount)));
        row.add(new DataItem(0, score, null));
        row.add(new DataItem(2, winRate == null ? "0" : winRate, null));
        return row;
    }

    public static List<DataItem> getTitleList() {
        List<DataItem> titles = new ArrayList<>();
        titles.add(new DataItem(1, "胜/负", null));
        titles.add(new DataItem(0, "积分", null));
        titles.add(new DataItem(2, "胜率", null));
        return titles;
    }

    /**
     * One cell of the table. type is the column's stat kind (1 shows two values); in the team
     * column fistValue is the logo and secondValue the name.
     */
    public static class DataItem {
        public int type;
        public String fistValue;
        public String secondValue;

        public DataItem() {
        }

        public DataItem(int type, String fistValue, String secondValue) {
            this.type = type;
            this.fistValue = fistValue;
            this.secondValue = secondValue;
        }
    }
}
