/*
 * A team with id, Chinese and English names, logo and sport id, plus draw and lost counts as
 * strings. All fields are read-only through getters.
 */
package com.velvirex.android.baselib.data.live.data.entity;

public class Teams {

    private String draw;
    private String enTeamName;
    private String lost;
    private int sportId;
    private String teamId;
    private String teamLogo;
    private String teamName;
    /**
     * Unlike draw and lost, win is not a count but a list of MatchLibInfoBarStatItem entries.
     */
    private java.util.List<com.velvirex.android.baselib.api.data.MatchLibInfoBarStatItem> win;

    public String getDraw() {
        return draw;
    }

    public String getEnTeamName() {
        return enTeamName;
    }

    public String getLost() {
        return lost;
    }

    public int getSportId() {
        return sportId;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

    public String getTeamName() {
        return teamName;
    }

    public java.util.List<com.velvirex.android.baselib.api.data.MatchLibInfoBarStatItem> getWin() {
        return win;
    }
}
