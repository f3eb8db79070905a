package com.velvirex.android.baselib.api.entity;

public class SingleScoreBean {

    private String getAvg;
    private String getQuarter;
    private String loseAvg;
    private String loseQuarter;
    private String teamLogo;
    private String teamName;

    public String getGetAvg() {
        return getAvg;
    }

    public String getGetQuarter() {
        return getQuarter;
    }

    public String getLoseAvg() {
        return loseAvg;
    }

    public String getLoseQuarter() {
        return loseQuarter;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

    public String getTeamName() {
        return teamName;
    }
}
