/*
 * Gathers a points table in three views, all, host and guest, each a list of LeaguePoint rows. It
 * also holds cupAll, a list of LeagueCup groups, and the tournament's name and logo url.
 */
package com.velvirex.android.baselib.api.entity;

public class LeaguePointGroup {

    private java.util.List<com.velvirex.android.baselib.api.entity.LeaguePoint> all;
    /**
     * cupAll holds LeagueCup groups rather than LeaguePoint rows, so a caller reads each group
     * through getStat. Any of the four lists may be null when not filled.
     */
    private java.util.List<com.velvirex.android.baselib.api.entity.LeagueCup> cupAll;
    private java.util.List<com.velvirex.android.baselib.api.entity.LeaguePoint> guest;
    private java.util.List<com.velvirex.android.baselib.api.entity.LeaguePoint> host;
    private String tournamentCnName;
    private String tournamentLogoUrl;

    public java.util.List<com.velvirex.android.baselib.api.entity.LeaguePoint> getAll() {
        return all;
    }

    public java.util.List<com.velvirex.android.baselib.api.entity.LeagueCup> getCupAll() {
        return cupAll;
    }

    public java.util.List<com.velvirex.android.baselib.api.entity.LeaguePoint> getGuest() {
        return guest;
    }

    public java.util.List<com.velvirex.android.baselib.api.entity.LeaguePoint> getHost() {
        return host;
    }

    public String getTournamentCnName() {
        return tournamentCnName;
    }

    public String getTournamentLogoUrl() {
        return tournamentLogoUrl;
    }
}
