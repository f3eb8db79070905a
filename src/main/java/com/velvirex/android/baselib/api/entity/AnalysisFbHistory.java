/*
 * Holds a summary: three rate strings, the host's win, draw and loss counts, host and guest
 * scores, and a list of MatchTeamInfo matches, all read through getters. There is also one
 * teamInfo record, which is assigned through setTeamInfo.
 */
package com.velvirex.android.baselib.api.entity;

public class AnalysisFbHistory {

    private String WRateStr;
    private String asiaRateStr;
    private String dxRateStr;
    private String guestScore;
    /**
     * The counts and scores are strings, not numbers, so any arithmetic on them must parse them
     * first and handle null or non-numeric text.
     */
    private String hostDrawNum;
    private String hostLoseNum;
    private String hostScore;
    private String hostWinNum;
    /**
     * The matches list is returned as stored, not copied, and may be null.
     */
    private java.util.List<com.velvirex.android.baselib.api.entity.MatchTeamInfo> matches;
    private com.velvirex.android.baselib.api.entity.MatchTeamInfo teamInfo;

    public String getWRateStr() {
        return WRateStr;
    }

    public String getAsiaRateStr() {
        return asiaRateStr;
    }

    public String getDxRateStr() {
        return dxRateStr;
    }

    public String getGuestScore() {
        return guestScore;
    }

    public String getHostDrawNum() {
        return hostDrawNum;
    }

    public String getHostLoseNum() {
        return hostLoseNum;
    }

    public String getHostScore() {
        return hostScore;
    }

    public String getHostWinNum() {
        return hostWinNum;
    }

    public java.util.List<com.velvirex.android.baselib.api.entity.MatchTeamInfo> getMatches() {
        return matches;
    }

    public void setTeamInfo(com.velvirex.android.baselib.api.entity.MatchTeamInfo teamInfo) {
        this.teamInfo = teamInfo;
    }
}
