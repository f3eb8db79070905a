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

    public static class IntegralBean {
        private String WRate;
        private String WRateString;
        private String bgColor;
        private String gameBehind;
        private String integral;
        private int itemType;
        private String lose;
        private String math;
        private String rank;
        private String rankColor;
        private String recentTen;
        private String tabType;
        private String teamId;
        private String teamLogo;
        private String teamName;
        private String title;
        private String winNum;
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

        public String getIntegral() {
            return integral;
        }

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

        public String getRankColor() {
            return rankColor;
        }

        public String getRecentTen() {
            return recentTen;
        }

        public String getTabType() {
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

        public String getWinNum() {
            return winNum;
        }

        public String getWinType() {
            return winType;
        }
    }
}
