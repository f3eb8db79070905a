package com.velvirex.android.baselib.api.data;

public class MatchLibInfoBarStat {

    private String corner;
    private String gap;
    private String goal;
    private String goalTime;
    private String hotPoint;
    private String quarter;
    private String win;

    public String getCorner() {
        return corner;
    }

    public String getGap() {
        return gap;
    }

    public String getGoal() {
        return goal;
    }

    public String getGoalTime() {
        return goalTime;
    }

    public String getHotPoint() {
        return hotPoint;
    }

    public String getQuarter() {
        return quarter;
    }

    public String getWin() {
        return win;
    }
}
