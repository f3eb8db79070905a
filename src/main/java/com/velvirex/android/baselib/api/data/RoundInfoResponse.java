package com.velvirex.android.baselib.api.data;

import java.util.List;

/**
 * The rounds of a season's schedule, grouped (regular season, groups, playoffs), and the round
 * the season is at now.
 */
public class RoundInfoResponse {

    private List<RoundInfo> groupList;
    private String currentRound;

    public List<RoundInfo> getGroupList() {
        return groupList;
    }

    public String getCurrentRound() {
        return currentRound;
    }
}
