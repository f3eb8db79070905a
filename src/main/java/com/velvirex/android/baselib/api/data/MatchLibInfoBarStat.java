/*
 * Groups seven named lists of stat items: corner, gap, goal, goalTime, hotPoint, quarter and win.
 * Each getter returns the held list itself, not a copy, so a change a caller makes to it shows up
 * here too.
 */
package com.velvirex.android.baselib.api.data;

public class MatchLibInfoBarStat {

    /**
     * Any of these lists can be null when not filled, so callers check before iterating.
     */
    private java.util.List<com.velvirex.android.baselib.api.data.MatchLibInfoBarStatItem> corner;
    private java.util.List<com.velvirex.android.baselib.api.data.MatchLibInfoBarStatItem> gap;
    private java.util.List<com.velvirex.android.baselib.api.data.MatchLibInfoBarStatItem> goal;
    private java.util.List<com.velvirex.android.baselib.api.data.MatchLibInfoBarStatItem> goalTime;
    private java.util.List<com.velvirex.android.baselib.api.data.MatchLibInfoBarStatItem> hotPoint;
    private java.util.List<com.velvirex.android.baselib.api.data.MatchLibInfoBarStatItem> quarter;
    private java.util.List<com.velvirex.android.baselib.api.data.MatchLibInfoBarStatItem> win;

    public java.util.List<com.velvirex.android.baselib.api.data.MatchLibInfoBarStatItem> getCorner() {
        return corner;
    }

    public java.util.List<com.velvirex.android.baselib.api.data.MatchLibInfoBarStatItem> getGap() {
        return gap;
    }

    public java.util.List<com.velvirex.android.baselib.api.data.MatchLibInfoBarStatItem> getGoal() {
        return goal;
    }

    public java.util.List<com.velvirex.android.baselib.api.data.MatchLibInfoBarStatItem> getGoalTime() {
        return goalTime;
    }

    public java.util.List<com.velvirex.android.baselib.api.data.MatchLibInfoBarStatItem> getHotPoint() {
        return hotPoint;
    }

    public java.util.List<com.velvirex.android.baselib.api.data.MatchLibInfoBarStatItem> getQuarter() {
        return quarter;
    }

    public java.util.List<com.velvirex.android.baselib.api.data.MatchLibInfoBarStatItem> getWin() {
        return win;
    }
}
