/*
 * Gson model for one team leaderboard row; total is an int, while playerNum stays a String as
 * sent.
 */
package com.velvirex.android.ltty1.ui.profile.data;

import com.google.gson.annotations.SerializedName;

/**
 * 球队榜的一行
 */
public class MatchTeamBean {
    @SerializedName("cnName")
    public String cnName;
    @SerializedName("total")
    public int total;
    @SerializedName("playerNum")
    public String playerNum;
}
