package com.velvirex.android.ltty.common.event;

/**
 * 关注数变化: how many matches of a sport (and league, -1 for all) are followed.
 */
public class AttentionCountEvent {
    public int count;
    public int sportType;
    public int leagueId;

    public AttentionCountEvent(int count, int sportType, int leagueId) {
        this.count = count;
        this.sportType = sportType;
        this.leagueId = leagueId;
    }
}
