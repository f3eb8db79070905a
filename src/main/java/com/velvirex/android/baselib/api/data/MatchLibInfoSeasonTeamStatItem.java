/*
 * One comparison row: its name, then name, logo and description for a first team and a second
 * team.
 */
package com.velvirex.android.baselib.api.data;

public class MatchLibInfoSeasonTeamStatItem {

    private String name;
    private String secondTeamDesc;
    private String secondTeamLogo;
    private String secondTeamName;
    private String teamDesc;
    private String teamLogo;
    private String teamName;

    public String getName() {
        return name;
    }

    /**
     * The only setter, so a caller can relabel the row after loading while the team fields stay as
     * delivered.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getSecondTeamDesc() {
        return secondTeamDesc;
    }

    public String getSecondTeamLogo() {
        return secondTeamLogo;
    }

    public String getSecondTeamName() {
        return secondTeamName;
    }

    public String getTeamDesc() {
        return teamDesc;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

    public String getTeamName() {
        return teamName;
    }
}
