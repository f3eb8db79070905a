/*
 * Host and guest corner, red and yellow card counts. The yellow counts are private and reached
 * only through getters, while the others are also public fields.
 */
package com.velvirex.android.baselib.data.response;

public class MatchScheduleTodayStatsResponseItemBean {

    public int guestCorner;
    public int guestRed;
    private int guestYellow;
    public int hostCorner;
    public int hostRed;
    private int hostYellow;

    public int getGuestCorner() {
        return guestCorner;
    }

    public int getGuestRed() {
        return guestRed;
    }

    public int getGuestYellow() {
        return guestYellow;
    }

    public int getHostCorner() {
        return hostCorner;
    }

    public int getHostRed() {
        return hostRed;
    }

    public int getHostYellow() {
        return hostYellow;
    }
}
