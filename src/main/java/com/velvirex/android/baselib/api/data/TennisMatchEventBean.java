package com.velvirex.android.baselib.api.data;

/**
 * One game of a set in a tennis match's events (MatchHttpApi.getTennisEvents, by set): the games
 * after it, host-guest ("5-4"), and the side that won it (1 host, 2 guest).
 */
public class TennisMatchEventBean {

    private String score;
    private int team;

    public String getScore() {
        return score;
    }

    public int getTeam() {
        return team;
    }
}
