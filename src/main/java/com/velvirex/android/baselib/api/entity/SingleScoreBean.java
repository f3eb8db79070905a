/*
 * Holds one team's name, logo, getAvg and loseAvg texts, and getQuarter and loseQuarter lists of
 * strings, all read through getters only.
 */
package com.velvirex.android.baselib.api.entity;

public class SingleScoreBean {

    private String getAvg;
    private java.util.List<String> getQuarter;
    private String loseAvg;
    private java.util.List<String> loseQuarter;
    private String teamLogo;
    private String teamName;

    public String getGetAvg() {
        return getAvg;
    }

    /**
     * Returns the stored list itself, or null when it was never set.
     */
    public java.util.List<String> getGetQuarter() {
        return getQuarter;
    }

    public String getLoseAvg() {
        return loseAvg;
    }

    public java.util.List<String> getLoseQuarter() {
        return loseQuarter;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

    public String getTeamName() {
        return teamName;
    }
}
