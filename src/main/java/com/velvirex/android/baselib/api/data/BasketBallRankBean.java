/*
 * Basketball standings: a list of groups, each with a category name and its teams as StatDTO rows.
 * replaceIntegralBean turns a group into list rows through IntegralBasketballUseData.buildRows.
 * The types expose only getters, and no code here sets a field.
 */
package com.velvirex.android.baselib.api.data;

public class BasketBallRankBean {

    /**
     * Not initialized here, so it stays null when nothing fills it; getList returns this same list
     * object, not a copy.
     */
    private java.util.List<ListDTO> list;

    public java.util.List<ListDTO> getList() {
        return list;
    }

    /**
     * One standings group (e.g. 东部联盟) and its teams in rank order.
     */
    public static class ListDTO {
        private String categoryName;
        private java.util.List<StatDTO> stat;

        public String getCategoryName() {
            return categoryName;
        }

        public java.util.List<StatDTO> getStat() {
            return stat;
        }

        /**
         * The group's rows for the standings list: the header row, then one row per team, on
         * tab type tabType.
         */
        public java.util.List<IntegralBasketballUseData.IntegralBean> replaceIntegralBean(ListDTO group, int tabType) {
            // Reads the group passed in, not the ListDTO it is called on. A null group hands
            // buildRows a null list, and the second argument is always null here.
            return IntegralBasketballUseData.buildRows(group == null ? null : group.getStat(), null, tabType);
        }

        /**
         * One team of the standings.
         */
        public static class StatDTO {
            /**
             * Every value except promotionId is kept as text, including numbers such as wins, win
             * rate and games behind.
             */
            private String teamId;
            private String teamName;
            private String teamLogo;
            private String rank;
            private String win;
            private String lose;
            private String winRate;
            private String gameBehind;
            private String recentTen;
            private String streak;
            private int promotionId;

            public String getTeamId() {
                return teamId;
            }

            public String getTeamName() {
                return teamName;
            }

            public String getTeamLogo() {
                return teamLogo;
            }

            public String getRank() {
                return rank;
            }

            public String getWin() {
                return win;
            }

            public String getLose() {
                return lose;
            }

            public String getWinRate() {
                return winRate;
            }

            public String getGameBehind() {
                return gameBehind;
            }

            public String getRecentTen() {
                return recentTen;
            }

            public String getStreak() {
                return streak;
            }

            public int getPromotionId() {
                return promotionId;
            }
        }
    }
}
