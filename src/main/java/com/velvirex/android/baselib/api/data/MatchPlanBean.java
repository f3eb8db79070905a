/*
 * Holds one scheduled match in a plan list: both teams' names and logos, the match id and time,
 * round, sport type, status code and status name, and the user-appointment flag. Only
 * userIsAppointment can change after the values are filled. Every other field has a getter only.
 */
package com.velvirex.android.baselib.api.data;

public class MatchPlanBean {

    private String guestTeamLogo;
    private String guestTeamName;
    private String hostTeamLogo;
    private String hostTeamName;
    private String matchId;
    private String matchTime;
    private String round;
    /**
     * sportType and status are plain ints, and this class does not interpret their codes;
     * statusName holds the display text.
     */
    private int sportType;
    private int status;
    private String statusName;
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

    public String getMatchId() {
        return matchId;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public String getRound() {
        return round;
    }

    public int getSportType() {
        return sportType;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public boolean isUserIsAppointment() {
        return userIsAppointment;
    }

    /**
     * A caller can flip the appointment flag on this object in place, without rebuilding the row.
     */
    public void setUserIsAppointment(boolean userIsAppointment) {
        this.userIsAppointment = userIsAppointment;
    }
}
