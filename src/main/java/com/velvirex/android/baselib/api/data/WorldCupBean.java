package com.velvirex.android.baselib.api.data;

public class WorldCupBean {

    private boolean ESports;
    private String leagueId;
    private String leagueName;
    private String sportType;
    private String subType;

    public boolean isESports() {
        return ESports;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getSportType() {
        return sportType;
    }

    public String getSubType() {
        return subType;
    }
}
