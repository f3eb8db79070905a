package com.velvirex.android.ltty3.model;

/**
 * 电竞指数: one bookmaker's odds on one battle (battleId; 0 the whole match), home and away, now and at open, with their move (positive up, negative down).
 */
public class MatchOdsItem {
    private int battleId;
    private String companyId;
    private String companyName;
    private double homeValue;
    private double homeValue0;
    private double awayValue;
    private double awayValue0;
    private int homeTeamAOdsUp;
    private int homeTeamAOdsUp0;
    private int awayTeamAOdsUp;
    private int awayTeamAOdsUp0;

    public int getBattleId() {
        return battleId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public double getHomeValue() {
        return homeValue;
    }

    public double getHomeValue0() {
        return homeValue0;
    }

    public double getAwayValue() {
        return awayValue;
    }

    public double getAwayValue0() {
        return awayValue0;
    }

    public int getHomeTeamAOdsUp() {
        return homeTeamAOdsUp;
    }

    public int getHomeTeamAOdsUp0() {
        return homeTeamAOdsUp0;
    }

    public int getAwayTeamAOdsUp() {
        return awayTeamAOdsUp;
    }

    public int getAwayTeamAOdsUp0() {
        return awayTeamAOdsUp0;
    }
}
