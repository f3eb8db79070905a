/*
 * Holds a league's season summary as text: total matches, goal count and average, home, draw and
 * away win percentages, and for the Asia and Dx groups the count and percentage of over, draw and
 * under. Every field is private with a getter and no setter, so other code can only read it.
 */
package com.velvirex.android.baselib.api.data;

public class MatchLibInfo {

    /**
     * Kept as text, so no rounding or number format is applied here; it shows as delivered.
     */
    private String avgGoal;
    private String drawAsiaNum;
    /**
     * Each percent field pairs with the Num field of the same group and outcome, e.g. drawAsiaNum
     * with drawAsiaPercent, overDxNum with overDxPercent.
     */
    private String drawAsiaPercent;
    private String drawDxNum;
    private String drawDxPercent;
    private String drawPercent;
    private String goalNum;
    private String guestWinPercent;
    private String homeWinPercent;
    private String overAsiaNum;
    private String overAsiaPercent;
    private String overDxNum;
    private String overDxPercent;
    private String totalNum;
    private String underAsiaNum;
    private String underAsiaPercent;
    private String underDxNum;
    private String underDxPercent;

    public String getAvgGoal() {
        return avgGoal;
    }

    public String getDrawAsiaNum() {
        return drawAsiaNum;
    }

    public String getDrawAsiaPercent() {
        return drawAsiaPercent;
    }

    public String getDrawDxNum() {
        return drawDxNum;
    }

    public String getDrawDxPercent() {
        return drawDxPercent;
    }

    public String getDrawPercent() {
        return drawPercent;
    }

    public String getGoalNum() {
        return goalNum;
    }

    public String getGuestWinPercent() {
        return guestWinPercent;
    }

    public String getHomeWinPercent() {
        return homeWinPercent;
    }

    public String getOverAsiaNum() {
        return overAsiaNum;
    }

    public String getOverAsiaPercent() {
        return overAsiaPercent;
    }

    public String getOverDxNum() {
        return overDxNum;
    }

    public String getOverDxPercent() {
        return overDxPercent;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public String getUnderAsiaNum() {
        return underAsiaNum;
    }

    public String getUnderAsiaPercent() {
        return underAsiaPercent;
    }

    public String getUnderDxNum() {
        return underDxNum;
    }

    public String getUnderDxPercent() {
        return underDxPercent;
    }
}
