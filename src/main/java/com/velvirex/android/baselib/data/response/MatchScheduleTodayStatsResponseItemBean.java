package com.velvirex.android.baselib.data.response;

public class MatchScheduleTodayStatsResponseItemBean {

    public int guestCorner;
    public String guestRed;
    private String guestYellow;
    public int hostCorner;
    public String hostRed;
    private String hostYellow;

    public int getGuestCorner() {
        return guestCorner;
    }

    public String getGuestRed() {
        return guestRed;
    }

    public String getGuestYellow() {
        return guestYellow;
    }

    public int getHostCorner() {
        return hostCorner;
    }

    public String getHostRed() {
        return hostRed;
    }

    public String getHostYellow() {
        return hostYellow;
    }
}
