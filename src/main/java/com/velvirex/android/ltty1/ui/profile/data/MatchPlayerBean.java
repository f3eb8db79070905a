/*
 * Gson model for one scorer or assist leaderboard row. The public fields are read directly, and
 * the int counts read 0 when absent.
 */
package com.velvirex.android.ltty1.ui.profile.data;

import com.google.gson.annotations.SerializedName;

/**
 * 射手/助攻榜的一行
 */
public class MatchPlayerBean {
    @SerializedName("playerName")
    public String playerName;
    @SerializedName("teamName")
    public String teamName;
    @SerializedName("presence")
    public int presence;
    @SerializedName("goals")
    public int goals;
    @SerializedName("assist")
    public int assist;
}
