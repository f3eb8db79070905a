/*
 * Gson model for the team info response: the team's names, its rank with win, draw and loss
 * counts, and a recent-records string. ClubDatumFragment reads these through the getters. A nested
 * object stays null when the JSON lacks it, while a missing int field reads 0.
 */
package com.velvirex.android.ltty1.ui.profile.data;

import com.google.gson.annotations.SerializedName;

/**
 * 球队基本信息：球队、排名战绩、近期战绩
 */
public class ClubBasicsInfoBean {
    @SerializedName("team")
    private TeamBean team;
    @SerializedName("teamRank")
    private TeamRankBean teamRank;
    @SerializedName("recentRecords")
    private String recentRecords;

    public TeamBean getTeam() {
        return team;
    }

    public TeamRankBean getTeamRank() {
        return teamRank;
    }

    public String getRecentRecords() {
        return recentRecords;
    }

    /**
     * 球队
     */
    public static class TeamBean {
        @SerializedName("cnName")
        private String cnName;
        @SerializedName("cnAlias")
        private String cnAlias;

        public String getCnName() {
            return cnName;
        }

        public String getCnAlias() {
            return cnAlias;
        }
    }

    /**
     * 排名和胜平负
     */
    public static class TeamRankBean {
        @SerializedName("logo")
        private String logo;
        /**
         * When these keys are absent the ints stay 0, and the view shows that 0 as if it were a
         * real rank or count.
         */
        @SerializedName("teamRank")
        private int teamRank;
        @SerializedName("win")
        private int win;
        @SerializedName("draw")
        private int draw;
        @SerializedName("lost")
        private int lost;

        public String getLogo() {
            return logo;
        }

        public int getTeamRank() {
            return teamRank;
        }

        public int getWin() {
            return win;
        }

        public int getDraw() {
            return draw;
        }

        public int getLost() {
            return lost;
        }
    }
}
