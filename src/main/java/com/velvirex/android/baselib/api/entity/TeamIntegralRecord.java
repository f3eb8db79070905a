package com.velvirex.android.baselib.api.entity;

public class TeamIntegralRecord {

    private String awayTeamRecord;
    private String homeTeamRecord;

    public String getAwayTeamRecord() {
        return awayTeamRecord;
    }

    public String getHomeTeamRecord() {
        return homeTeamRecord;
    }
}
