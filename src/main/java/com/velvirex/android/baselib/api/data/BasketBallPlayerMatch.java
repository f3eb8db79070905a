/*
 * One match in a player's record: team names, full-time and half-time scores as strings, and
 * matchId and points as ints.
 */
package com.velvirex.android.baselib.api.data;

public class BasketBallPlayerMatch {

    public String awayTeamHalfTimeScore;
    public String awayTeamName;
    public String awayTeamScore;
    public String homeTeamHalfTimeScore;
    public String homeTeamName;
    public String homeTeamScore;
    public int matchId;
    public String matchTime;
    public String playerTime;
    public int points;
}
