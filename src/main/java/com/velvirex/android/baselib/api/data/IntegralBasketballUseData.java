/*
 * Turns basketball standings groups into the flat list of rows that a multi-type list shows.
 * replaceIntegralBean walks the groups in order, adds a title row when a group has a name, then
 * appends what buildRows makes from that group's team stats and promotion zones. Every row it
 * makes carries the tab type passed in. desc and integralList are plain holders filled from
 * outside and play no part in building rows.
 */
package com.velvirex.android.baselib.api.data;

public class IntegralBasketballUseData {

    private java.util.List<com.velvirex.android.baselib.api.data.Promotion> desc;
    private java.util.List<IntegralBean> integralList;

    public void setDesc(java.util.List<com.velvirex.android.baselib.api.data.Promotion> desc) {
        this.desc = desc;
    }

    public java.util.List<IntegralBean> getIntegralList() {
        return integralList;
    }

    public void setIntegralList(java.util.List<IntegralBean> integralList) {
        this.integralList = integralList;
    }

    /**
     * The points table as rows: for each group with a name a title row, then its header and team
     * rows (see buildRows), on tab type type.
     */
    public java.util.List<IntegralBean> replaceIntegralBean(java.util.List<ScoreBasketballData> data, int type) {
        // A new list on each call; null data gives an empty list, never null.
        java.util.List<IntegralBean> rows = new java.util.ArrayList<>();
        if (data == null) {
            return rows;
        }
        for (ScoreBasketballData group : data) {
            // A null group adds nothing: no title, no header, no team rows.
            if (group == null) {
                continue;
            }
            // A title row only for a non-null, non-empty category name; an unnamed group goes
            // straight to its header row, so two unnamed groups show two headers back to back.
            if (group.getCategoryName() != null && !group.getCategoryName().isEmpty()) {
                IntegralBean title = new IntegralBean();
                // Title rows get the same tabType as the header and team rows, so every row of one
                // call shares one tab type.
                title.itemType = 1;
                title.title = group.getCategoryName();
                title.tabType = type;
                rows.add(title);
            }
            // Appended right after the group's title, so the result keeps the input order of
            // groups and, within each, of stats.
            rows.addAll(buildRows(group.getStat(), group.getPromotionsList(), type));
        }
        return rows;
    }

    /**
     * The header row, then one row per team: 胜-负 as math, the win rate, games behind, the last
     * ten and the streak. A team in a promotion zone gets that zone's colour as rankColor and
     * bgColor.
     */
    static java.util.List<IntegralBean> buildRows(java.util.List<BasketBallRankBean.ListDTO.StatDTO> stats,
                                                  java.util.List<Promotion> promotions, int tabType) {
        // The header is added before stats is checked, so a group with null or empty stats still
        // yields exactly one header row.
        java.util.List<IntegralBean> rows = new java.util.ArrayList<>();
        IntegralBean header = new IntegralBean();
        header.itemType = 2;
        header.tabType = tabType;
        // Header cells reuse the team-row fields as column labels, so the same getters serve both
        // row kinds.
        header.rank = "排名";
        header.teamName = "球队";
        header.math = "胜-负";
        header.WRateString = "胜率";
        header.gameBehind = "胜差";
        header.recentTen = "近10场";
        header.winType = "连胜/负";
        rows.add(header);
        // Null stats: only the header is returned; null entries inside the list are skipped one by
        // one below.
        if (stats == null) {
            return rows;
        }
        for (BasketBallRankBean.ListDTO.StatDTO stat : stats) {
            if (stat == null) {
                continue;
            }
            IntegralBean row = new IntegralBean();
            row.itemType = 3;
            row.tabType = tabType;
            row.teamId = stat.getTeamId();
            // A null team name becomes "" so the row never shows null text; the other values are
            // copied as they come.
            row.teamName = stat.getTeamName() == null ? "" : stat.getTeamName();
            row.teamLogo = stat.getTeamLogo();
            row.rank = stat.getRank();
            // Wins and losses joined with "-", e.g. 30 wins and 12 losses give "30-12".
            row.math = stat.getWin() + "-" + stat.getLose();
            row.WRate = stat.getWinRate();
            // The shown rate is the raw rate with "%" appended, e.g. 71.4 becomes "71.4%"; WRate
            // keeps the raw value.
            row.WRateString = stat.getWinRate() + "%";
            row.gameBehind = stat.getGameBehind();
            row.recentTen = stat.getRecentTen();
            row.winType = stat.getStreak();
            // There is no break in the loop below, so if several promotions share the team's
            // promotion id the last one's colour is used; with no match the colour stays null.
            String colour = null;
            if (promotions != null) {
                for (Promotion promotion : promotions) {
                    if (promotion != null && promotion.getPromotionId() == stat.getPromotionId()) {
                        colour = promotion.getPromotionColour();
                    }
                }
            }
            // One zone colour feeds both the rank strip and the row background; it is null when
            // promotions is null or no zone matches.
            row.rankColor = colour;
            row.bgColor = colour;
            rows.add(row);
        }
        return rows;
    }

    /**
     * One row of the basketball standings: item type 1 is a title, 2 the header row, 3 a team row.
     * The rank colour strip only shows on tab type 1.
     */
    public static class IntegralBean implements com.chad.library.adapter.base.entity.MultiItemEntity {
        /**
         * No setters: the enclosing class writes these private fields directly, which Java allows
         * from the outer class of a nested class.
         */
        private String WRate;
        private String WRateString;
        /**
         * Promotion-zone colour, same as rankColor; null on title and header rows and for teams
         * outside every zone.
         */
        private String bgColor;
        private String gameBehind;
        private int itemType;
        private String math;
        private String rank;
        private String rankColor;
        private String recentTen;
        /**
         * Copied from the type argument on every row, titles and headers included.
         */
        private int tabType;
        private String teamId;
        private String teamLogo;
        private String teamName;
        private String title;
        private String winType;

        public String getWRate() {
            return WRate;
        }

        public String getWRateString() {
            return WRateString;
        }

        public String getBgColor() {
            return bgColor;
        }

        public String getGameBehind() {
            return gameBehind;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public String getMath() {
            return math;
        }

        public String getRank() {
            return rank;
        }

        public String getRankColor() {
            return rankColor;
        }

        public String getRecentTen() {
            return recentTen;
        }

        public int getTabType() {
            return tabType;
        }

        public String getTeamId() {
            return teamId;
        }

        public String getTeamLogo() {
            return teamLogo;
        }

        public String getTeamName() {
            return teamName;
        }

        public String getTitle() {
            return title;
        }

        public String getWinType() {
            return winType;
        }
    }
}
