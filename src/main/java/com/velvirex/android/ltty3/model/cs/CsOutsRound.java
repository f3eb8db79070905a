package com.velvirex.android.ltty3.model.cs;

/**
 * CS回合: one round's number, the winning side and how it was won, with both teams' camps for the half it belongs to.
 */
public class CsOutsRound {
    private int roundNum;
    private String winTeamId;
    private int winType;
    private int hostCamp;
    private int awayCamp;

    public int getRoundNum() {
        return roundNum;
    }

    public String getWinTeamId() {
        return winTeamId;
    }

    public int getWinType() {
        return winType;
    }

    public int getHostCamp() {
        return hostCamp;
    }

    public void setHostCamp(int hostCamp) {
        this.hostCamp = hostCamp;
    }

    public int getAwayCamp() {
        return awayCamp;
    }

    public void setAwayCamp(int awayCamp) {
        this.awayCamp = awayCamp;
    }
}
