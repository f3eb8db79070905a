/*
 * Builds the football points table as a flat list of title, header and team rows for a multi-type
 * list. replaceIntegralBean loops the groups by index, names each group by its position when there
 * is more than one, and colours each team row through promotionColour, which searches only that
 * group's promotion zones. desc and integralList are plain holders set and read from outside; type
 * and round do not change how rows are built.
 */
package com.velvirex.android.baselib.api.data;

public class IntegralUseData {

    private java.util.List<com.velvirex.android.baselib.api.data.Promotion> desc;
    private java.util.List<IntegralBean> integralList;

    public java.util.List<com.velvirex.android.baselib.api.data.Promotion> getDesc() {
        return desc;
    }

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
     * The points table as rows: for each group a title row (only when there are several groups,
     * named A组, B组, ...), the header row, then one row per team. A team row carries the colour of
     * its promotion zone (from the group's promotions) as bgColor. type and round only chose the
     * table the request returned, so the rows are built the same for every table.
     */
    public java.util.List<IntegralBean> replaceIntegralBean(java.util.List<ScoreData> data, int type, int round) {
        // A new list on each call; null data gives an empty list, never null.
        java.util.List<IntegralBean> rows = new java.util.ArrayList<>();
        if (data == null) {
            return rows;
        }
        // An index loop because a group's letter comes from its position: g 0 gives A组, g 2 gives
        // C组.
        for (int g = 0; g < data.size(); g++) {
            ScoreData group = data.get(g);
            // A skipped null group still uses up its index, so the letters keep their positions:
            // groups [X, null, Y] are titled A组 and C组.
            if (group == null) {
                continue;
            }
            // The size test counts null groups too; with a single group no title row is added and
            // the header comes first.
            if (data.size() > 1) {
                IntegralBean title = new IntegralBean();
                title.itemType = 1;
                // A char plus a String concatenates the letter: ('A' + 1) cast to char is 'B',
                // giving "B组".
                title.title = (char) ('A' + g) + "组";
                rows.add(title);
            }
            IntegralBean header = new IntegralBean();
            header.itemType = 2;
            // Header labels sit in the same fields team rows use, so one set of getters binds both
            // kinds.
            header.rank = "排名";
            header.teamName = "球队";
            header.math = "赛";
            header.winType = "胜/平/负";
            header.lose = "进/失";
            header.winNum = "净胜";
            header.integral = "积分";
            rows.add(header);
            // A group with null stats keeps its title and header but gets no team rows.
            if (group.getStat() == null) {
                continue;
            }
            for (ScoreDataBean stat : group.getStat()) {
                if (stat == null) {
                    continue;
                }
                IntegralBean row = new IntegralBean();
                row.itemType = 3;
                row.rank = String.valueOf(stat.rank);
                row.teamId = String.valueOf(stat.getTeamId());
                row.teamName = stat.getTeamName() == null ? "" : stat.getTeamName();
                row.teamLogo = stat.teamLogo;
                row.math = stat.getTotalNum();
                // Win, draw and loss counts joined with "/", e.g. 10, 4 and 2 give "10/4/2".
                row.winType = stat.getWinNum() + "/" + stat.getDrawNum() + "/" + stat.getLoseNum();
                // Goals scored and conceded, e.g. 31 and 12 give "31/12".
                row.lose = stat.getGoals() + "/" + stat.getLoseGoals();
                row.winNum = stat.getGoalDifferential();
                row.integral = stat.getScore();
                // Looked up in this group's own zones only, so the same promotion id can colour
                // differently in different groups.
                row.bgColor = promotionColour(group.getPromotions(), stat.getPromotionId());
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * Returns the colour of the first non-null promotion whose id equals promotionId, stopping
     * there; null when promotions is null or nothing matches.
     */
    private static String promotionColour(java.util.List<Promotion> promotions, int promotionId) {
        if (promotions == null) {
            return null;
        }
        for (Promotion promotion : promotions) {
            if (promotion != null && promotion.getPromotionId() == promotionId) {
                return promotion.getPromotionColour();
            }
        }
        return null;
    }

    /**
     * One row of the points table: item type 1 is a title, 2 the header row, 3 a team row.
     */
    public static class IntegralBean implements com.chad.library.adapter.base.entity.MultiItemEntity {
        /**
         * No setters: only the enclosing class writes these fields, directly. bgColor is null on
         * title and header rows and for teams outside every zone.
         */
        private String bgColor;
        /**
         * Points from getScore on team rows; the 积分 label on the header.
         */
        private String integral;
        private int itemType;
        /**
         * Holds "scored/conceded" goals on team rows and the 进/失 label on the header.
         */
        private String lose;
        /**
         * Games played from getTotalNum on team rows; the 赛 label on the header.
         */
        private String math;
        private String rank;
        private String teamId;
        private String teamLogo;
        private String teamName;
        private String title;
        /**
         * Goal difference on team rows; the 净胜 label on the header.
         */
        private String winNum;
        private String winType;

        public String getBgColor() {
            return bgColor;
        }

        public String getIntegral() {
            return integral;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public String getLose() {
            return lose;
        }

        public String getMath() {
            return math;
        }

        public String getRank() {
            return rank;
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

        public String getWinNum() {
            return winNum;
        }

        public String getWinType() {
            return winType;
        }
    }
}
