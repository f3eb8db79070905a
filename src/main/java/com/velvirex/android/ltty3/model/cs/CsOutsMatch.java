package com.velvirex.android.ltty3.model.cs;

import java.util.List;

/**
 * CS局内详情: the map, both teams' scores and achievements (AchieveEnum codes) and the halves with their rounds. failed marks the stand-in used when the request failed.
 */
public class CsOutsMatch {
    private String mapName;
    private int hostScore;
    private int awayScore;
    private List<Integer> hostAchieveList;
    private List<Integer> awayAchieveList;
    private List<CsOutsHalf> halfList;
    private boolean failed;

    public CsOutsMatch() {
    }

    public CsOutsMatch(boolean failed) {
        this.failed = failed;
    }

    public String getMapName() {
        return mapName;
    }

    public int getHostScore() {
        return hostScore;
    }

    public int getAwayScore() {
        return awayScore;
    }

    public List<Integer> getHostAchieveList() {
        return hostAchieveList;
    }

    public List<Integer> getAwayAchieveList() {
        return awayAchieveList;
    }

    public List<CsOutsHalf> getHalfList() {
        return halfList;
    }

    public boolean isFailed() {
        return failed;
    }
}
