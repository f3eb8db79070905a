package com.velvirex.android.baselib.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事英雄榜: one hero's record over a tournament (appearances, win rate, picks and bans, KDA, ban
 * rate), laid out as a table row for the hero ranking tables.
 */
public class HeroRankingBean implements RankingTableRow {
    public String heroId;
    public String heroLogo;
    public String heroName;
    public int matchCount;
    public String winRate;
    public int pickCount;
    public int banCount;
    public String kda;
    public String banRate;

    /**
     * 英雄列: fistValue the hero image, secondValue the name.
     */
    public DataItem getLeftItem() {
        return new DataItem(heroLogo, heroName, -1);
    }

    /**
     * The cells, in the order of getTitleList: 出场 (type 0, raw), 胜率 (type 1, a rate bar), 选/禁
     * (type 5, two values), KDA (type 3, raw), 禁用率 (type 2, a percent).
     */
    public List<DataItem> getRowList() {
        List<DataItem> row = new ArrayList<>();
        row.add(new DataItem(String.valueOf(matchCount), null, 0));
        row.add(new DataItem(winRate == null ? "0" : winRate, null, 1));
        row.add(new DataItem(String.valueOf(pickCount), String.valueOf(banCount), 5));
        row.add(new DataItem(kda, null, 3));
        row.add(new DataItem(banRate == null ? "0" : banRate, null, 2));
        return row;
    }

    public static List<DataItem> getTitleList() {
        List<DataItem> titles = new ArrayList<>();
        titles.add(new DataItem("出场", null, 0));
        titles.add(new DataItem("胜率", null, 1));
        titles.add(new DataItem("选/禁", null, 5));
        titles.add(new DataItem("KDA", null, 3));
        titles.add(new DataItem("禁用率", null, 2));
        return titles;
    }

    /**
     * A cell of a ranking table (heroes, teams).
     */
    public static class DataItem {
        public String fistValue;
        public String secondValue;
        public int type;

        public DataItem() {
        }

        public DataItem(String fistValue, String secondValue, int type) {
            this.fistValue = fistValue;
            this.secondValue = secondValue;
            this.type = type;
        }
    }
}
