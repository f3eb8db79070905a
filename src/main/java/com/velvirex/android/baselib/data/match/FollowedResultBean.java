/*
 * Public fields for a followed match: its id, time, status, sport type and event time lines.
 */
package com.velvirex.android.baselib.data.match;

public class FollowedResultBean {

    public long machtTime;
    public com.velvirex.android.baselib.data.match.MatchEventBean matchEventBean;
    public int matchId;
    public int matchStatus;
    public int sportType;
}
