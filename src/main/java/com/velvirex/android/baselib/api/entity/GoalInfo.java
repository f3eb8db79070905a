/*
 * Holds one period's host and guest percentages as text, with the period label in a field spelled
 * peroid and read through getPeroid.
 */
package com.velvirex.android.baselib.api.entity;

public class GoalInfo {

    private String guestPercent;
    private String hostPercent;
    private String peroid;

    public String getGuestPercent() {
        return guestPercent;
    }

    public String getHostPercent() {
        return hostPercent;
    }

    public String getPeroid() {
        return peroid;
    }
}
