/*
 * Football standings as a list of tables, each holding StatDTO rows of one team's figures. Counts,
 * goals, goal difference, rank and points arrive as strings; only teamId is an int. bgColor is the
 * one field with a setter, so it alone can be changed after the object is filled.
 */
package com.velvirex.android.baselib.api.data;

import java.util.List;

/**
 * 足球积分榜: one entry per table (league or group), each with its rows of team stats.
 */
public class FootBallRankBean {

    private List<ListDTO> list;

    public List<ListDTO> getList() {
        return list;
    }

    public static class ListDTO {

        /**
         * Holds the rows in the order received, with no sorting done here; the field stays null if
         * nothing fills it.
         */
        private List<StatDTO> stat;

        public List<StatDTO> getStat() {
            return stat;
        }

        public static class StatDTO {
            /**
             * Kept as a string; setBgColor lets a caller change it after loading without touching
             * any other field.
             */
            private String bgColor;
            private String drawNum;
            private String goalDiffTotal;
            private String goals;
            private String loseGoals;
            private String loseNum;
            private String rank;
            private String score;
            /**
             * An int, unlike teamName and the stat fields; an unfilled row reads 0 here.
             */
            private int teamId;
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

            public int getTeamId() {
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
}
