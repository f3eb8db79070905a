package com.velvirex.android.baselib.api.data;

public class TeamData {

    private String asiaOdd;
    private com.velvirex.android.baselib.api.data.TeamDataAvgStat avgStat;
    private java.util.List<com.velvirex.android.baselib.api.data.MatchLibInfoBarStatItem> corner;
    private String dxOdd;
    private String goal;
    private java.util.List<com.velvirex.android.baselib.api.data.MatchLibInfoBarStatItem> goalTime;
    private String halfFull;
    private String loseTime;

    public String getAsiaOdd() {
        return asiaOdd;
    }

    public com.velvirex.android.baselib.api.data.TeamDataAvgStat getAvgStat() {
        return avgStat;
    }

    public java.util.List<com.velvirex.android.baselib.api.data.MatchLibInfoBarStatItem> getCorner() {
        return corner;
    }

    public String getDxOdd() {
        return dxOdd;
    }

    public String getGoal() {
        return goal;
    }

    public java.util.List<com.velvirex.android.baselib.api.data.MatchLibInfoBarStatItem> getGoalTime() {
        return goalTime;
    }

    public String getHalfFull() {
        return halfFull;
    }

    public String getLoseTime() {
        return loseTime;
    }
}
