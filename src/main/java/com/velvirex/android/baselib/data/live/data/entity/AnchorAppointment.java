/*
 * Describes one match: host and guest names and logos, tournament, date and time, match and sport
 * ids, status and status code, plus the userIsAppointment flag. Only matchDate and
 * userIsAppointment have setters, so those two are what code can change on an existing object;
 * everything else is read-only through this class.
 */
package com.velvirex.android.baselib.data.live.data.entity;

public class AnchorAppointment {

    private String guestTeamLogo;
    private String guestTeamName;
    private String hostTeamLogo;
    private String hostTeamName;
    private String matchDate;
    private String matchId;
    private String matchTime;
    private String sportId;
    private String status;
    private String statusCode;
    private String tournamentName;
    /**
     * A primitive boolean, so it reads false until it is set or filled in.
     */
    private boolean userIsAppointment;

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

    public String getMatchDate() {
        return matchDate;
    }

    /**
     * Replaces the stored date text as given, with no format check.
     */
    public void setMatchDate(String matchDate) {
        this.matchDate = matchDate;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public String getSportId() {
        return sportId;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getTournamentName() {
        return tournamentName;
    }

    public boolean isUserIsAppointment() {
        return userIsAppointment;
    }

    public void setUserIsAppointment(boolean userIsAppointment) {
        this.userIsAppointment = userIsAppointment;
    }
}
