/*
 * Pairs two TeamIntegralRank records, one for the away team and one for the home team. Either may
 * be null, since nothing here assigns them.
 */
package com.velvirex.android.baselib.api.entity;

public class TeamIntegralRecord {

    private com.velvirex.android.baselib.api.entity.TeamIntegralRank awayTeamRecord;
    private com.velvirex.android.baselib.api.entity.TeamIntegralRank homeTeamRecord;

    public com.velvirex.android.baselib.api.entity.TeamIntegralRank getAwayTeamRecord() {
        return awayTeamRecord;
    }

    public com.velvirex.android.baselib.api.entity.TeamIntegralRank getHomeTeamRecord() {
        return homeTeamRecord;
    }
}
