/*
 * One host-versus-away comparison line. It holds a description, each side's value as text and its
 * share as an int percent, and two color strings, startColorLeft and startColorRight. All of them
 * are read through getters only.
 */
package com.velvirex.android.baselib.api.data;

public class FootballHostAwayValueBean {

    private int awayPercent;
    private String awayValue;
    private String des;
    private int hostPercent;
    private String hostValue;
    private String startColorLeft;
    private String startColorRight;

    public int getAwayPercent() {
        return awayPercent;
    }

    public String getAwayValue() {
        return awayValue;
    }

    public String getDes() {
        return des;
    }

    public int getHostPercent() {
        return hostPercent;
    }

    public String getHostValue() {
        return hostValue;
    }

    public String getStartColorLeft() {
        return startColorLeft;
    }

    public String getStartColorRight() {
        return startColorRight;
    }
}
