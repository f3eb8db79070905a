/*
 * Describes one league entry: its id and name, an e-sports flag, and sportType and subType codes
 * as ints, all read through getters.
 */
package com.velvirex.android.baselib.api.data;

public class WorldCupBean {

    /**
     * The field is spelled ESports with a capital E, and isESports is its boolean getter.
     */
    private boolean ESports;
    private int leagueId;
    private String leagueName;
    private int sportType;
    private int subType;

    public boolean isESports() {
        return ESports;
    }

    public int getLeagueId() {
        return leagueId;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public int getSportType() {
        return sportType;
    }

    public int getSubType() {
        return subType;
    }
}
