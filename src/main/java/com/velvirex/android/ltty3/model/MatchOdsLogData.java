package com.velvirex.android.ltty3.model;

/**
 * 电竞指数变化: one change of a bookmaker's odds, with the home and away values, their move (positive up, negative down) and the time.
 */
public class MatchOdsLogData {
    private double homeValue;
    private double awayValue;
    private int homeTeamAOdsUp;
    private int awayTeamAOdsUp;
    private String changeTime;

    public double getHomeValue() {
        return homeValue;
    }

    public double getAwayValue() {
        return awayValue;
    }

    public int getHomeTeamAOdsUp() {
        return homeTeamAOdsUp;
    }

    public int getAwayTeamAOdsUp() {
        return awayTeamAOdsUp;
    }

    public String getChangeTime() {
        return changeTime;
    }
}
