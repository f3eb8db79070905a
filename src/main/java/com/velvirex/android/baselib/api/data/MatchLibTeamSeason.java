package com.velvirex.android.baselib.api.data;

public class MatchLibTeamSeason {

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

    public void setYear(String year) {
        this.year = year;
    }
}
