package com.velvirex.android.baselib.data.match;

public class MatchEventBean {

    public String guestEvents;
    public String hostEvents;
    public Integer matchId;
}
