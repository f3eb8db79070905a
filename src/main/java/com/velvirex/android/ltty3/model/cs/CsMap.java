package com.velvirex.android.ltty3.model.cs;

/**
 * CS地图: one map of the match, who picked it and the two teams' scores on it.
 */
public class CsMap {
    private String mapName;
    private String mapLogo;
    private String pickTeamName;
    private int hostScore;
    private int awayScore;
    private int status;

    public String getMapName() {
        return mapName;
    }

    public String getMapLogo() {
        return mapLogo;
    }

    public String getPickTeamName() {
        return pickTeamName;
    }

    public int getHostScore() {
        return hostScore;
    }

    public int getAwayScore() {
        return awayScore;
    }

    public int getStatus() {
        return status;
    }
}
