package com.velvirex.android.baselib.data.match;

public class MatchScheduleTodayPeriodBean {

    public String Period1;
    public String Period2;
    public String Period3;
    public String Period4;
    public String Period5;
    public String Period6;
    public String Period7;
    private String current;

    public String getCurrent() {
        return current;
    }
}
