package com.velvirex.android.baselib.data.match;

public class FollowedResultBean {

    public String machtTime;
    public String matchEventBean;
    public String matchId;
    public String matchStatus;
    public String sportType;
}
