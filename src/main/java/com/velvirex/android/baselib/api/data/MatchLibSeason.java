package com.velvirex.android.baselib.api.data;

public class MatchLibSeason {

    private String seasonId;
    private String seasonName;
    private String tabName;

    public String getSeasonId() {
        return seasonId;
    }

    public String getSeasonName() {
        return seasonName;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }
}
