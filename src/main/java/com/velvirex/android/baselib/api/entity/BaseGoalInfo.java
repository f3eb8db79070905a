/*
 * Holds goal statistics for the host and guest sides: four totals of scored and conceded goals as
 * text, and a list of GoalInfo entries, each giving host and guest percentages for one period.
 */
package com.velvirex.android.baselib.api.entity;

public class BaseGoalInfo {

    /**
     * The list is returned as stored and may be null. The class neither creates an empty list nor
     * copies it.
     */
    private java.util.List<GoalInfo> goalStatRateVOS;
    private String guestLostScoreTotal;
    private String guestScoreTotal;
    private String hostLostScoreTotal;
    private String hostScoreTotal;

    public java.util.List<GoalInfo> getGoalStatRateVOS() {
        return goalStatRateVOS;
    }

    public String getGuestLostScoreTotal() {
        return guestLostScoreTotal;
    }

    public String getGuestScoreTotal() {
        return guestScoreTotal;
    }

    public String getHostLostScoreTotal() {
        return hostLostScoreTotal;
    }

    public String getHostScoreTotal() {
        return hostScoreTotal;
    }
}
