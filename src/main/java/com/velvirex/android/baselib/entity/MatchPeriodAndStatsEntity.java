package com.velvirex.android.baselib.entity;

public class MatchPeriodAndStatsEntity {

    public int matchId;
    public String penaltyJson;
    public String periodJson;
}
