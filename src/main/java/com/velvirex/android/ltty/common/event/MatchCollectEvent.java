/*
 * Carries one match's follow change. The constructor sets every field and the getters only read
 * them, so an event never changes after it is created.
 */
package com.velvirex.android.ltty.common.event;

/**
 * 赛事关注状态变化: focus 1 followed, 0 unfollowed.
 */
public class MatchCollectEvent {
    private int matchId;
    private int focus;
    private int sportType;

    /**
     * The arguments come in the order matchId, focus, sportType; all three are ints, so swapped
     * arguments still compile.
     */
    public MatchCollectEvent(int matchId, int focus, int sportType) {
        this.matchId = matchId;
        this.focus = focus;
        this.sportType = sportType;
    }

    public int getMatchId() {
        return matchId;
    }

    public int getFocus() {
        return focus;
    }

    public int getSportType() {
        return sportType;
    }
}
