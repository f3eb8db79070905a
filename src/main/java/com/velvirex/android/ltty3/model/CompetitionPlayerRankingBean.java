package com.velvirex.android.ltty3.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 赛事选手排行: one player's averages over a tournament. The table shows one column per statistic;
 * a column's DataItem.type is its sort column in PlayerRankingFragment (0 KDA, 1 场次, 2 胜率, 3 KPR,
 * 4 APR, 5 DPR, 6 GPM, 7 分均伤害, 8 XPM, 9 补刀, 10 正补, 11 反补, 12 KAST).
 */
public class CompetitionPlayerRankingBean {
    public String playerId;
    public String playerName;
    public String playerLogo;
    public String teamName;
    /**
     * 位置 id, matched by the position filter.
     */
    public int position;
    public String score;
    public String rating;
    public float kda;
    public float avgKill;
    public float avgDeath;
    public float avgAssists;
    public int matchCount;
    public float warRate;
    public float kpr;
    public float apr;
    public float dpr;
    public float gpm;
    public float pminHarm;
    public float xpm;
    public float killSoldier;
    public float pfrontKillSoldier;
    public float poppoSiteKillSoldier;
    public float kast;

    public int getPosition() {
        return position;
    }

    /**
     * 左侧栏: avatar, name and score; LOL shows the rating in the score's place.
     */
    public DataItem getLeftItem(boolean isLol) {
        return new DataItem(playerLogo, playerName, isLol ? rating : score, -1);
    }

    public static List<DataItem> getDotaTitleList() {
        return titles(new String[]{"KDA", "场次", "胜率", "GPM", "分均伤害", "XPM", "补刀", "正补", "反补"},
                new int[]{0, 1, 2, 6, 7, 8, 9, 10, 11});
    }

    public static List<DataItem> getCsgoTitleList() {
        return titles(new String[]{"K/D", "场次", "胜率", "KPR", "APR", "DPR", "KAST"},
                new int[]{0, 1, 2, 3, 4, 5, 12});
    }

    public static List<DataItem> getLolTitleList() {
        return titles(new String[]{"KDA", "场次", "胜率", "分均经济", "分均伤害", "补刀"},
                new int[]{0, 1, 2, 6, 7, 9});
    }

    public static List<DataItem> getKogTitleList() {
        return titles(new String[]{"KDA", "场次", "胜率", "分均经济", "分均伤害"},
                new int[]{0, 1, 2, 6, 7});
    }

    /**
     * Dota 的一行, in the order of getDotaTitleList.
     */
    public List<DataItem> getOotaRowList() {
        return Arrays.asList(kdaItem(), item(matchCount, 1), item(warRate, 2), item(gpm, 6), item(pminHarm, 7),
                item(xpm, 8), item(killSoldier, 9), item(pfrontKillSoldier, 10), item(poppoSiteKillSoldier, 11));
    }

    public List<DataItem> getCsgoRowList() {
        return Arrays.asList(kdaItem(), item(matchCount, 1), item(warRate, 2), item(kpr, 3), item(apr, 4),
                item(dpr, 5), item(kast, 12));
    }

    public List<DataItem> getLolRowList() {
        return Arrays.asList(kdaItem(), item(matchCount, 1), item(warRate, 2), item(gpm, 6), item(pminHarm, 7),
                item(killSoldier, 9));
    }

    public List<DataItem> getKogRowList() {
        return Arrays.asList(kdaItem(), item(matchCount, 1), item(warRate, 2), item(gpm, 6), item(pminHarm, 7));
    }

    /**
     * KDA 格: the KDA above, the average kills/deaths/assists below.
     */
    private DataItem kdaItem() {
        return new DataItem(format(kda), format(avgKill) + "/" + format(avgDeath) + "/" + format(avgAssists), null, 0);
    }

    private static DataItem item(float value, int type) {
        return new DataItem(format(value), null, null, type);
    }

    private static DataItem item(int value, int type) {
        return new DataItem(String.valueOf(value), null, null, type);
    }

    /**
     * Whole numbers without decimals, others with at most two.
     */
    private static String format(float value) {
        if (value == (long) value) {
            return String.valueOf((long) value);
        }
        return String.valueOf(Math.round(value * 100) / 100f);
    }

    private static List<DataItem> titles(String[] names, int[] types) {
        List<DataItem> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            list.add(new DataItem(names[i], null, null, types[i]));
        }
        return list;
    }

    /**
     * 表格的一格. Title cells carry the column name in fistValue; left cells the avatar, name and
     * score; body cells their value(s).
     */
    public static class DataItem {
        public String fistValue;
        public String secondValue;
        public String thirdValue;
        public int type;

        public DataItem(String fistValue, String secondValue, String thirdValue, int type) {
            this.fistValue = fistValue;
            this.secondValue = secondValue;
            this.thirdValue = thirdValue;
            this.type = type;
        }
    }
}
