/*
 * The current period's two int team values; unset values read as 0.
 */
package com.velvirex.android.baselib.data.match;

public class MatchScheduleTodayPeriodItemScoreBean {

    private int team1;
    private int team2;

    public int getTeam1() {
        return team1;
    }

    public int getTeam2() {
        return team2;
    }
}
