/*
 * A match with home and away team names, logos and scores, a match time and its tournament as a
 * LeagueInfo, all read through getters. Scores and the time are strings, so code must parse them
 * before any arithmetic or comparison, and tournament is null until set like any reference field.
 */
package com.velvirex.android.baselib.data.live.data.entity;

public class Match {

    private String awayTeamLogo;
    private String awayTeamName;
    private String awayTeamScore;
    private String homeTeamLogo;
    private String homeTeamName;
    private String homeTeamScore;
    private String matchTime;
    private com.velvirex.android.baselib.api.data.LeagueInfo tournament;

    public String getAwayTeamLogo() {
        return awayTeamLogo;
    }

    public String getAwayTeamName() {
        return awayTeamName;
    }

    public String getAwayTeamScore() {
        return awayTeamScore;
    }

    public String getHomeTeamLogo() {
        return homeTeamLogo;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public String getHomeTeamScore() {
        return homeTeamScore;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public com.velvirex.android.baselib.api.data.LeagueInfo getTournament() {
        return tournament;
    }
}
