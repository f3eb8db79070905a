package com.velvirex.android.baselib.api.data;

public class TeamData {

    private String asiaOdd;
    private String avgStat;
    private String corner;
    private String dxOdd;
    private String goal;
    private String goalTime;
    private String halfFull;
    private String loseTime;

    public String getAsiaOdd() {
        return asiaOdd;
    }

    public String getAvgStat() {
        return avgStat;
    }

    public String getCorner() {
        return corner;
    }

    public String getDxOdd() {
        return dxOdd;
    }

    public String getGoal() {
        return goal;
    }

    public String getGoalTime() {
        return goalTime;
    }

    public String getHalfFull() {
        return halfFull;
    }

    public String getLoseTime() {
        return loseTime;
    }
}
