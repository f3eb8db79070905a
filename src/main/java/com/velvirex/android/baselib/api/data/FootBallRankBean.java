package com.velvirex.android.baselib.api.data;

public class FootBallRankBean {

    private String list;

    public String getList() {
        return list;
    }

    public static class ListDTO {


        public static class StatDTO {

        }
    }

    public static class StatDTO {
        private String bgColor;
        private String drawNum;
        private String goalDiffTotal;
        private String goals;
        private String loseGoals;
        private String loseNum;
        private String rank;
        private String score;
        private String teamId;
        private String teamLogo;
        private String teamName;
        private String totalNum;
        private String winNum;

        public String getBgColor() {
            return bgColor;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public String getDrawNum() {
            return drawNum;
        }

        public String getGoalDiffTotal() {
            return goalDiffTotal;
        }

        public String getGoals() {
            return goals;
        }

        public String getLoseGoals() {
            return loseGoals;
        }

        public String getLoseNum() {
            return loseNum;
        }

        public String getRank() {
            return rank;
        }

        public String getScore() {
            return score;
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

        public String getTotalNum() {
            return totalNum;
        }

        public String getWinNum() {
            return winNum;
        }
    }
}
