/*
 * Gson model holding the team id and current season id returned by the season request; both stay
 * null when missing from the JSON.
 */
package com.velvirex.android.ltty1.ui.profile.data;

import com.google.gson.annotations.SerializedName;

/**
 * 球队当前赛季：球队 id 和赛季 id
 */
public class ClubTeamSeasonIdBean {
    @SerializedName("teamId")
    private String teamId;
    @SerializedName("seasonId")
    private String seasonId;

    public String getTeamId() {
        return teamId;
    }

    public String getSeasonId() {
        return seasonId;
    }
}
