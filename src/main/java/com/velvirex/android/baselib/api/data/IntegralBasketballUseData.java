package com.velvirex.android.baselib.api.data;

public class IntegralBasketballUseData {

    private java.util.List<com.velvirex.android.baselib.api.data.Promotion> desc;
    private java.util.List<IntegralBean> integralList;

    public void setDesc(java.util.List<com.velvirex.android.baselib.api.data.Promotion> desc) {
        this.desc = desc;
    }

    public void setIntegralList(java.util.List<IntegralBean> integralList) {
        this.integralList = integralList;
    }

    /**
     * One row of the basketball standings: item type 1 is a title, 2 the header row, 3 a team row.
     * The rank colour strip only shows on tab type 1.
     */
    public static class IntegralBean implements com.chad.library.adapter.base.entity.MultiItemEntity {
        private String WRate;
        private String WRateString;
        private String bgColor;
        private String gameBehind;
        private int itemType;
        private String math;
        private String rank;
        private String rankColor;
        private String recentTen;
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
