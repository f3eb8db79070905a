package com.velvirex.android.baselib.data.match;

public class FollowedResultBean {

    public long machtTime;
    public String matchEventBean;
    public int matchId;
    public int matchStatus;
    public int sportType;
}
