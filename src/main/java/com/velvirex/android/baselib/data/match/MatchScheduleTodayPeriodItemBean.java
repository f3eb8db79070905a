/*
 * One period's team1 and team2 values, as Integers that stay null until set.
 */
package com.velvirex.android.baselib.data.match;

public class MatchScheduleTodayPeriodItemBean {

    public Integer team1;
    private Integer team2;

    public Integer getTeam1() {
        return team1;
    }

    public Integer getTeam2() {
        return team2;
    }
}
