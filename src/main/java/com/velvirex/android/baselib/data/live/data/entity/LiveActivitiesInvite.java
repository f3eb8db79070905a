/*
 * Holds the state of an invite activity as strings: its ids, the registrations needed and reached,
 * reward counts and days. Status is the only field with a setter, so code can change it locally
 * while every other field keeps the value it came with.
 */
package com.velvirex.android.baselib.data.live.data.entity;

public class LiveActivitiesInvite {

    private String activityId;
    private String colorCount;
    private String hornCount;
    private String id;
    private String nobExpDays;
    private String nobilityId;
    private String qzCount;
    private String regCount;
    /**
     * A string like regCount, so the two must be parsed before comparing them as numbers; as text,
     * "10" sorts before "9".
     */
    private String requiredRegCount;
    private String status;

    public String getActivityId() {
        return activityId;
    }

    public String getColorCount() {
        return colorCount;
    }

    public String getHornCount() {
        return hornCount;
    }

    public String getId() {
        return id;
    }

    public String getNobExpDays() {
        return nobExpDays;
    }

    public String getNobilityId() {
        return nobilityId;
    }

    public String getQzCount() {
        return qzCount;
    }

    public String getRegCount() {
        return regCount;
    }

    public String getRequiredRegCount() {
        return requiredRegCount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
