package com.velvirex.android.baselib.api.data;

public class LineupPlayer {

    private String assist;
    private String goals;
    private int itemType;
    private int itmeType;
    private String marketvalue;
    private String marketvalueUnit;
    private String matches;
    private String minutesPlayed;
    private String mvp;
    private float order;
    private int orderIndex;
    private int orderStatue;
    private String passesPercent;
    private int rank;
    private Float rating;
    private String red;
    private String started;
    private String totalDuels;
    private String totalShots;
    private String yellow;

    public String getAssist() {
        return assist;
    }

    public String getGoals() {
        return goals;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItmeType(int itmeType) {
        this.itmeType = itmeType;
    }

    public String getMarketvalue() {
        return marketvalue;
    }

    public String getMarketvalueUnit() {
        return marketvalueUnit;
    }

    public String getMatches() {
        return matches;
    }

    public String getMinutesPlayed() {
        return minutesPlayed;
    }

    public String getMvp() {
        return mvp;
    }

    public float getOrder() {
        return order;
    }

    public void setOrder(float order) {
        this.order = order;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public int getOrderStatue() {
        return orderStatue;
    }

    public void setOrderStatue(int orderStatue) {
        this.orderStatue = orderStatue;
    }

    public String getPassesPercent() {
        return passesPercent;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public Float getRating() {
        return rating;
    }

    public String getRed() {
        return red;
    }

    public String getStarted() {
        return started;
    }

    public String getTotalDuels() {
        return totalDuels;
    }

    public String getTotalShots() {
        return totalShots;
    }

    public String getYellow() {
        return yellow;
    }
}
