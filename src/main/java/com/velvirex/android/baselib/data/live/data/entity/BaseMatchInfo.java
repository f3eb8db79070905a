/*
 * Stores the shared fields of one match: anchor and match ids, host and guest names, logos and
 * scores, league, date, sport type, status text and code, and two booleans. Subclasses such as
 * MatchInfo in anchor.entity add their own fields on top. Setters exist only for last, matchDate
 * and userIsAppointment, so those are the values code can change on an existing object.
 */
package com.velvirex.android.baselib.data.live.data.entity;

/**
 * The match fields both MatchInfo beans (this package's and anchor.entity's) read; each adds its
 * anchors and its matchTime.
 */
public class BaseMatchInfo {

    private String anchorId;
    private String guestTeamLogo;
    private String guestTeamName;
    private String guestTeamScore;
    private String hostTeamLogo;
    private String hostTeamName;
    private String hostTeamScore;
    /**
     * A primitive boolean, false until setLast runs.
     */
    private boolean last;
    private String leagueName;
    private String matchDate;
    private String matchId;
    private String sportType;
    private String status;
    private String statusCode;
    /**
     * A primitive boolean, so it reads false until set. Its getter takes the JavaBean is-prefix,
     * which gives isUserIsAppointment.
     */
    private boolean userIsAppointment;

    public String getAnchorId() {
        return anchorId;
    }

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

    public void setLast(boolean last) {
        this.last = last;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getMatchDate() {
        return matchDate;
    }

    public void setMatchDate(String matchDate) {
        this.matchDate = matchDate;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getSportType() {
        return sportType;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public boolean isUserIsAppointment() {
        return userIsAppointment;
    }

    public void setUserIsAppointment(boolean userIsAppointment) {
        this.userIsAppointment = userIsAppointment;
    }
}
