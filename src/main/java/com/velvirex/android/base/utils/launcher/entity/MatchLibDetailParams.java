/*
 * Carries a sport type, league id, season id and tab index as a Serializable value, which
 * ActivityLauncher puts into the route under "params". The Gson names of the first three fields
 * equal their field names.
 */
package com.velvirex.android.base.utils.launcher.entity;

import com.google.gson.annotations.SerializedName;
import com.velvirex.android.baselib.utils.DefaultV;

import java.io.Serializable;

public class MatchLibDetailParams implements Serializable {
    @SerializedName("sportType")
    private int sportType;

    @SerializedName("leagueId")
    private String leagueId;

    @SerializedName("seasonId")
    private String seasonId;

    /**
     * The constructor does not set this, so it stays 0 until setTabIndex is called.
     */
    private int tabIndex;

    public MatchLibDetailParams(int sportType, String leagueId, String seasonId) {
        this.sportType = sportType;
        this.leagueId = leagueId;
        this.seasonId = seasonId;
    }

    public String getLeagueId() {
        // Both id getters return whatever DefaultV.nonNullString gives for the field, not the raw
        // field, while the setters store exactly what they receive.
        return DefaultV.nonNullString(leagueId);
    }

    public String getSeasonId() {
        return DefaultV.nonNullString(seasonId);
    }

    public int getSportType() {
        return sportType;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }
}
