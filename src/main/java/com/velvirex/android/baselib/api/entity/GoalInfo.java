package com.velvirex.android.baselib.api.entity;

public class GoalInfo {

    private String guestPercent;
    private int hostPercent;
    private String peroid;

    public String getGuestPercent() {
        return guestPercent;
    }

    public int getHostPercent() {
        return hostPercent;
    }

    public String getPeroid() {
        return peroid;
    }
}
