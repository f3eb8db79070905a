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
     * One row of the points table: item type 1 is a title, 2 the header row, 3 a team row.
     */
    public static class IntegralBean implements com.chad.library.adapter.base.entity.MultiItemEntity {
        private String bgColor;
        private String integral;
        private int itemType;
        private String lose;
        private String math;
        private String rank;
        private String teamId;
        private String teamLogo;
        private String teamName;
        private String title;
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
