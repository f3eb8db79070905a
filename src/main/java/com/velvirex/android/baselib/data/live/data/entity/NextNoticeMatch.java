/*
 * An upcoming match notice: host and guest names and logos, match id, match time and tournament
 * name. Every field is a string with a getter and none has a setter, so matchId and matchTime need
 * parsing wherever a number is needed.
 */
package com.velvirex.android.baselib.data.live.data.entity;

public class NextNoticeMatch {

    private String guestTeamLogo;
    private String guestTeamName;
    private String hostTeamLogo;
    private String hostTeamName;
    private String matchId;
    private String matchTime;
    private String tournamentName;

    public String getGuestTeamLogo() {
        return guestTeamLogo;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public String getHostTeamLogo() {
        return hostTeamLogo;
    }

    public String getHostTeamName() {
        return hostTeamName;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public String getTournamentName() {
        return tournamentName;
    }
}
