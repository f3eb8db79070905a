package com.velvirex.android.ltty.data;

import com.velvirex.android.baselib.data.match.MatchFilterConfig;

/**
 * 赛事筛选结果: the filter config a filter page confirmed, for the score list of one sport type.
 */
public class MatchEventFilterLeagueConfig {
    private MatchFilterConfig macthFilterConfig;
    private int sportType;

    public MatchEventFilterLeagueConfig(MatchFilterConfig macthFilterConfig, int sportType) {
        this.macthFilterConfig = macthFilterConfig;
        this.sportType = sportType;
    }

    public MatchFilterConfig getMacthFilterConfig() {
        return macthFilterConfig;
    }

    public int getSportType() {
        return sportType;
    }
}
