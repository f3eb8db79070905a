package com.velvirex.android.baselib.api.data;

public class FootballHostAwayValueBean {

    private String awayPercent;
    private String awayValue;
    private String des;
    private String hostPercent;
    private String hostValue;
    private String startColorLeft;
    private String startColorRight;

    public String getAwayPercent() {
        return awayPercent;
    }

    public String getAwayValue() {
        return awayValue;
    }

    public String getDes() {
        return des;
    }

    public String getHostPercent() {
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
