/*
 * Gson model for one row of a player's stats subtotal, one per year and competition. Every figure,
 * counts included, is kept as a String, so values arrive as the server formats them and a missing
 * field stays null rather than 0.
 */
package com.velvirex.android.ltty1.ui.profile.data;

import com.google.gson.annotations.SerializedName;

/**
 * 球员按赛季/赛事的数据小计
 */
public class DataSubTotalBean {
    @SerializedName("year")
    private String year;
    @SerializedName("leaugeName")
    private String leaugeName;
    @SerializedName("presence")
    private String presence;
    @SerializedName("startingNum")
    private String startingNum;
    @SerializedName("playTime")
    private String playTime;
    /**
     * These are strings, so any code that does arithmetic on them must handle null and non-numeric
     * text itself.
     */
    @SerializedName("goals")
    private String goals;
    @SerializedName("assist")
    private String assist;
    @SerializedName("yellow")
    private String yellow;
    @SerializedName("red")
    private String red;

    public String getYear() {
        return year;
    }

    public String getLeaugeName() {
        return leaugeName;
    }

    public String getPresence() {
        return presence;
    }

    public String getStartingNum() {
        return startingNum;
    }

    public String getPlayTime() {
        return playTime;
    }

    public String getGoals() {
        return goals;
    }

    public String getAssist() {
        return assist;
    }

    public String getYellow() {
        return yellow;
    }

    public String getRed() {
        return red;
    }
}
