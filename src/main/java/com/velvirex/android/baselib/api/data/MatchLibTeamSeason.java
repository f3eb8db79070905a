/*
 * Holds one season choice for a team's season picker: the year, league-name and season-id strings,
 * and whether it starts selected. Its wheel label is the year.
 */
package com.velvirex.android.baselib.api.data;

import com.velvirex.android.common.widget.picker.wheel.IWheelEntity;

public class MatchLibTeamSeason implements IWheelEntity {

    /**
     * defaultActive has no setter, so only the year can change after the object is filled.
     */
    private boolean defaultActive;
    private String leagueNameArray;
    private String seasonIdArray;
    private String year;

    public boolean isDefaultActive() {
        return defaultActive;
    }

    public String getLeagueNameArray() {
        return leagueNameArray;
    }

    public String getSeasonIdArray() {
        return seasonIdArray;
    }

    public String getYear() {
        return year;
    }

    /**
     * Changing the year also changes the wheel text, because getWheelText returns this same field.
     */
    public void setYear(String year) {
        this.year = year;
    }

    /**
     * 滚轮上显示赛季年份
     */
    @Override
    public String getWheelText() {
        return year;
    }
}
