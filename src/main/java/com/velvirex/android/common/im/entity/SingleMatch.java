package com.velvirex.android.common.im.entity;

/**
 * <p>单场比赛推送房间</p>
 * One match whose push room waits to be joined: its sport and match id.
 */
public class SingleMatch {
    public int sportId;
    public int matchId;
}
