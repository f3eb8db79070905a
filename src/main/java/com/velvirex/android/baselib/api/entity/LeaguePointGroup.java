package com.velvirex.android.baselib.api.entity;

public class LeaguePointGroup {

    private String all;
    private String cupAll;
    private String guest;
    private String host;
    private String tournamentCnName;
    private String tournamentLogoUrl;

    public String getAll() {
        return all;
    }

    public String getCupAll() {
        return cupAll;
    }

    public String getGuest() {
        return guest;
    }

    public String getHost() {
        return host;
    }

    public String getTournamentCnName() {
        return tournamentCnName;
    }

    public String getTournamentLogoUrl() {
        return tournamentLogoUrl;
    }
}
