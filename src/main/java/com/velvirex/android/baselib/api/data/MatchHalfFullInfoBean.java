package com.velvirex.android.baselib.api.data;

/**
 * 半全场胜负: one team's half-time/full-time outcome counts over its recent matches.
 * hostGuestType tells which matches were counted: "0" all, "1" at home, "2" away; "3" marks the
 * label column the analysis screens insert between the two teams.
 */
public class MatchHalfFullInfoBean {

    private String hostGuestType;
    private String matchSize;
    private String winAndWin;
    private String winAndDraw;
    private String winAndLose;
    private String drawAndWin;
    private String drawAndDraw;
    private String drawAndLose;
    private String loseAndWin;
    private String loseAndDraw;
    private String loseAndLose;

    public String getHostGuestType() {
        return hostGuestType;
    }

    public void setHostGuestType(String hostGuestType) {
        this.hostGuestType = hostGuestType;
    }

    public String getMatchSize() {
        return matchSize;
    }

    public String getWinAndWin() {
        return winAndWin;
    }

    public String getWinAndDraw() {
        return winAndDraw;
    }

    public String getWinAndLose() {
        return winAndLose;
    }

    public String getDrawAndWin() {
        return drawAndWin;
    }

    public String getDrawAndDraw() {
        return drawAndDraw;
    }

    public String getDrawAndLose() {
        return drawAndLose;
    }

    public String getLoseAndWin() {
        return loseAndWin;
    }

    public String getLoseAndDraw() {
        return loseAndDraw;
    }

    public String getLoseAndLose() {
        return loseAndLose;
    }
}
