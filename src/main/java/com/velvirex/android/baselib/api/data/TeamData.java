/*
 * Groups a team's season statistics tables, each a list of rows: asia and dx odd tables, goals,
 * goal-time and lose-time ranges, half/full results and corners. The corner table uses the
 * TeamDataCorner subclass, and every other table uses TeamDataBase. avgStat is a single object
 * rather than a list.
 */
package com.velvirex.android.baselib.api.data;

/**
 * A team's statistics for a season: the averages and one table per kind, each a list of rows
 * (total, home, away).
 */
public class TeamData {

    private java.util.List<TeamDataBase> asiaOdd;
    /**
     * avgStat is one object, not a list, and TeamDataAvgStat declares no fields.
     */
    private com.velvirex.android.baselib.api.data.TeamDataAvgStat avgStat;
    /**
     * Corner rows are typed as TeamDataCorner, so their extra corner columns can be read without a
     * cast.
     */
    private java.util.List<TeamDataCorner> corner;
    private java.util.List<TeamDataBase> dxOdd;
    private java.util.List<TeamDataBase> goal;
    private java.util.List<TeamDataBase> goalTime;
    private java.util.List<TeamDataBase> halfFull;
    private java.util.List<TeamDataBase> loseTime;

    public java.util.List<TeamDataBase> getAsiaOdd() {
        return asiaOdd;
    }

    public com.velvirex.android.baselib.api.data.TeamDataAvgStat getAvgStat() {
        return avgStat;
    }

    public java.util.List<TeamDataCorner> getCorner() {
        return corner;
    }

    public java.util.List<TeamDataBase> getDxOdd() {
        return dxOdd;
    }

    public java.util.List<TeamDataBase> getGoal() {
        return goal;
    }

    public java.util.List<TeamDataBase> getGoalTime() {
        return goalTime;
    }

    public java.util.List<TeamDataBase> getHalfFull() {
        return halfFull;
    }

    public java.util.List<TeamDataBase> getLoseTime() {
        return loseTime;
    }
}
