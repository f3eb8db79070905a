/*
 * Holds one team's row in a points table: teamRank, teamId, a currTeamNameLen4 name, win, draw and
 * lost counts, goal and lostGoal, point, points and lostPoints, a depart value, continuousStatus
 * and the league name, all as text. Apart from setCurrTeamName, the values are only read.
 */
package com.velvirex.android.baselib.api.entity;

public class LeaguePoint {

    private String continuousStatus;
    /**
     * setCurrTeamName does not change currTeamNameLen4, because the two are stored apart and
     * neither is derived from the other.
     */
    private String currTeamName;
    private String currTeamNameLen4;
    private String depart;
    private String draw;
    private String goal;
    private String leagueName;
    private String lost;
    private String lostGoal;
    private String lostPoints;
    /**
     * point and points are separate fields with separate getters, and nothing here links them.
     */
    private String point;
    private String points;
    private String teamId;
    /**
     * teamRank is text, so sorting rows by it needs parsing, because string order puts "10" before
     * "2".
     */
    private String teamRank;
    private String win;

    public String getContinuousStatus() {
        return continuousStatus;
    }

    public void setCurrTeamName(String currTeamName) {
        this.currTeamName = currTeamName;
    }

    public String getCurrTeamNameLen4() {
        return currTeamNameLen4;
    }

    public String getDepart() {
        return depart;
    }

    public String getDraw() {
        return draw;
    }

    public String getGoal() {
        return goal;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getLost() {
        return lost;
    }

    public String getLostGoal() {
        return lostGoal;
    }

    public String getLostPoints() {
        return lostPoints;
    }

    public String getPoint() {
        return point;
    }

    public String getPoints() {
        return points;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getTeamRank() {
        return teamRank;
    }

    public String getWin() {
        return win;
    }
}
