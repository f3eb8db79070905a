package com.velvirex.android.baselib.entity;

public class MatchPeriodAndStatsEntity {

    public String matchId;
    public String penaltyJson;
    public String periodJson;
}
