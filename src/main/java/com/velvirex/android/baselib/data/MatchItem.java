/*
 * Exposes one match row for reading: every field has a getter, and only hasFollow also has a
 * setter, so the follow state is the one value callers can change through a method after the
 * object is filled.
 */
package com.velvirex.android.baselib.data;

public class MatchItem {

    /**
     * hasFollow is an int flag rather than a boolean, and setHasFollow stores whatever value it is
     * given without checking it.
     */
    private int hasFollow;
    private int itemType;
    private String matchId;
    private int matchType;
    private String tournamentLogo;
    private String tournamentName;
    private String matchTime;
    private String homeTeamName;
    private String awayTeamName;
    private String homeTeamLogo;
    private String awayTeamLogo;
    /**
     * Scores are ints that default to 0, so a match whose scores were never filled in reads as 0
     * to 0.
     */
    private int homeScore;
    private int awayScore;
    /**
     * status is kept as the raw int received, and this class gives no meaning to any of its codes.
     */
    private int status;

    public int getHasFollow() {
        return hasFollow;
    }

    public void setHasFollow(int hasFollow) {
        this.hasFollow = hasFollow;
    }

    public int getItemType() {
        return itemType;
    }

    public String getMatchId() {
        return matchId;
    }

    public int getMatchType() {
        return matchType;
    }

    public String getTournamentLogo() {
        return tournamentLogo;
    }

    public String getTournamentName() {
        return tournamentName;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public String getAwayTeamName() {
        return awayTeamName;
    }

    public String getHomeTeamLogo() {
        return homeTeamLogo;
    }

    public String getAwayTeamLogo() {
        return awayTeamLogo;
    }

    public int getHomeScore() {
        return homeScore;
    }

    public int getAwayScore() {
        return awayScore;
    }

    public int getStatus() {
        return status;
    }
}
