/*
 * Describes one match together with the anchors on it: host and guest names, logos and scores,
 * league, match id and time, sport type, status and a list of AnchorInfo. Scores and times are
 * strings, so any comparison or arithmetic has to parse them first. userIsAppointment is the only
 * field with a setter, which makes it the one value code can change on an existing instance.
 */
package com.velvirex.android.baselib.data.live.data.entity;

public class AnchorHotMatch {

    private String guestTeamLogo;
    private String guestTeamName;
    private String guestTeamScore;
    private String hostTeamLogo;
    private String hostTeamName;
    private String hostTeamScore;
    private String leagueName;
    /**
     * Has no initializer, so getList returns null when nothing filled it.
     */
    private java.util.List<com.velvirex.android.anchor.AnchorInfo> list;
    private String matchId;
    private String matchTime;
    private String sportType;
    private String status;
    private boolean userIsAppointment;

    public String getGuestTeamLogo() {
        return guestTeamLogo;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public String getGuestTeamScore() {
        return guestTeamScore;
    }

    public String getHostTeamLogo() {
        return hostTeamLogo;
    }

    public String getHostTeamName() {
        return hostTeamName;
    }

    public String getHostTeamScore() {
        return hostTeamScore;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public java.util.List<com.velvirex.android.anchor.AnchorInfo> getList() {
        return list;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public String getSportType() {
        return sportType;
    }

    public String getStatus() {
        return status;
    }

    public boolean isUserIsAppointment() {
        return userIsAppointment;
    }

    public void setUserIsAppointment(boolean userIsAppointment) {
        this.userIsAppointment = userIsAppointment;
    }
}
