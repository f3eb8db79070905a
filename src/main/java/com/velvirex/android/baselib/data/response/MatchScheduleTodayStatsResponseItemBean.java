package com.velvirex.android.baselib.data.response;

public class MatchScheduleTodayStatsResponseItemBean {

    public String guestCorner;
    public String guestRed;
    private String guestYellow;
    public String hostCorner;
    public String hostRed;
    private String hostYellow;

    public String getGuestCorner() {
        return guestCorner;
    }

    public String getGuestRed() {
        return guestRed;
    }

    public String getGuestYellow() {
        return guestYellow;
    }

    public String getHostCorner() {
        return hostCorner;
    }

    public String getHostRed() {
        return hostRed;
    }

    public String getHostYellow() {
        return hostYellow;
    }
}
