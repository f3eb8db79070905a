package com.velvirex.android.baselib.data.match;

public class MatchScheduleTodayPeriodItemBean {

    public String team1;
    private String team2;

    public String getTeam1() {
        return team1;
    }

    public String getTeam2() {
        return team2;
    }
}
