/*
 * Carries what a shared football lineup needs. For host and guest alike it holds a name, logo,
 * coach name, formation, score, a list of lineup items and one extra lineup item in the Pos0
 * field. It also holds the league, round, time, referee and an app download URL. Every field is
 * private and read through a getter, and none has a setter.
 */
package com.velvirex.android.baselib.api.data;

public class FootballBattleArrayShareData {

    private String appDownloadUrl;
    private String guestCoachName;
    private String guestFormation;
    /**
     * Written with the full package name, although MatchLineupItemBean is in this same package, so
     * an import is not needed either way.
     */
    private java.util.List<com.velvirex.android.baselib.api.data.MatchLineupItemBean> guestList;
    private String guestLogo;
    private String guestName;
    /**
     * A single lineup item held apart from guestList; hostPos0 does the same for the host side.
     */
    private com.velvirex.android.baselib.api.data.MatchLineupItemBean guestPos0;
    /**
     * Scores and the time are strings, kept as received; nothing here enforces a format.
     */
    private String guestTeamScore;
    private String hostCoachName;
    private String hostFormation;
    private java.util.List<com.velvirex.android.baselib.api.data.MatchLineupItemBean> hostList;
    private String hostLogo;
    private String hostName;
    private com.velvirex.android.baselib.api.data.MatchLineupItemBean hostPos0;
    private String hostTeamScore;
    private String league;
    private String refereeName;
    private String round;
    private String time;

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public String getGuestCoachName() {
        return guestCoachName;
    }

    public String getGuestFormation() {
        return guestFormation;
    }

    public java.util.List<com.velvirex.android.baselib.api.data.MatchLineupItemBean> getGuestList() {
        return guestList;
    }

    public String getGuestLogo() {
        return guestLogo;
    }

    public String getGuestName() {
        return guestName;
    }

    public com.velvirex.android.baselib.api.data.MatchLineupItemBean getGuestPos0() {
        return guestPos0;
    }

    public String getGuestTeamScore() {
        return guestTeamScore;
    }

    public String getHostCoachName() {
        return hostCoachName;
    }

    public String getHostFormation() {
        return hostFormation;
    }

    public java.util.List<com.velvirex.android.baselib.api.data.MatchLineupItemBean> getHostList() {
        return hostList;
    }

    public String getHostLogo() {
        return hostLogo;
    }

    public String getHostName() {
        return hostName;
    }

    public com.velvirex.android.baselib.api.data.MatchLineupItemBean getHostPos0() {
        return hostPos0;
    }

    public String getHostTeamScore() {
        return hostTeamScore;
    }

    public String getLeague() {
        return league;
    }

    public String getRefereeName() {
        return refereeName;
    }

    public String getRound() {
        return round;
    }

    public String getTime() {
        return time;
    }
}
