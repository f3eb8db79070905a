/*
 * Event that carries a single match id in a public field.
 */
package com.velvirex.android.ltty.common.event;

/**
 * 比赛列表关注
 */
public class MatchAttentionEvent {


    public MatchAttentionEvent(int matchId) {
        this.matchId = matchId;
    }

    public int matchId;

}
