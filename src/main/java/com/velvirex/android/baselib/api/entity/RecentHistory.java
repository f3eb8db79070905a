/*
 * Holds one recent-history record: win, draw and lose counts, scores and rate texts kept as
 * strings, a list of MatchTeamInfo matches and one MatchTeamInfo for the team. Every field starts
 * as null. The class offers getters for all fields except teamInfo, which has only a setter.
 */
package com.velvirex.android.baselib.api.entity;

public class RecentHistory {

    private String WRateStr;
    private String asiaRateStr;
    private String drawNum;
    private String dxRateStr;
    private String guestScore;
    private String hostScore;
    private String loseNum;
    private java.util.List<com.velvirex.android.baselib.api.entity.MatchTeamInfo> matches;
    private com.velvirex.android.baselib.api.entity.MatchTeamInfo teamInfo;
    private String winNum;

    public String getWRateStr() {
        return WRateStr;
    }

    public String getAsiaRateStr() {
        return asiaRateStr;
    }

    public String getDrawNum() {
        return drawNum;
    }

    public String getDxRateStr() {
        return dxRateStr;
    }

    public String getGuestScore() {
        return guestScore;
    }

    public String getHostScore() {
        return hostScore;
    }

    public String getLoseNum() {
        return loseNum;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it change this
     * record.
     */
    public java.util.List<com.velvirex.android.baselib.api.entity.MatchTeamInfo> getMatches() {
        return matches;
    }

    /**
     * The only setter in the class; the other fields cannot be assigned through it.
     */
    public void setTeamInfo(com.velvirex.android.baselib.api.entity.MatchTeamInfo teamInfo) {
        this.teamInfo = teamInfo;
    }

    public String getWinNum() {
        return winNum;
    }
}
