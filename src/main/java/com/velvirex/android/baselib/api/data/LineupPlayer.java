/*
 * Holds one row of a player list: stats mostly as text, boxed numbers for market value and rating,
 * and sort state. getItemType folds every itmeType other than 1 into 2, so rows that are never
 * marked need no setup. rank, order, orderIndex and orderStatue have setters so a screen can
 * number and re-sort rows after loading; the stat fields have getters only.
 */
package com.velvirex.android.baselib.api.data;

/**
 * One player of a team's lineup with his season stats. A page puts a header row first, marked with
 * setItmeType(1) and carrying the sort column (orderIndex) and direction (orderStatue); every other
 * row is a player row (item type 2).
 */
public class LineupPlayer implements com.chad.library.adapter.base.entity.MultiItemEntity {

    private String assist;
    private String goals;
    /**
     * Starts at 0 and changes only through setItmeType.
     */
    private int itmeType;
    private String playerId;
    private String playerCnName;
    private String playerPicUrl;
    private String playerPosition;
    /**
     * Boxed Double and Float: a missing value stays null, so a caller must check for null before
     * unboxing marketvalue or rating.
     */
    private Double marketvalue;
    private String marketvalueUnit;
    private String matches;
    private String minutesPlayed;
    private String mvp;
    /**
     * Primitive float sort key set through setOrder; it reads 0 until set.
     */
    private float order;
    /**
     * Sort column and direction, both 0 until set through their setters.
     */
    private int orderIndex;
    private int orderStatue;
    private String passesPercent;
    /**
     * Position in the list, set after loading through setRank; 0 until then.
     */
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

    @Override
    public int getItemType() {
        // Only exactly 1 is a header; any other value, such as the default 0 or 5, gives 2.
        return itmeType == 1 ? 1 : 2;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getPlayerCnName() {
        return playerCnName;
    }

    public String getPlayerPicUrl() {
        return playerPicUrl;
    }

    public String getPlayerPosition() {
        return playerPosition;
    }

    public int getRank() {
        return rank;
    }

    /**
     * Pass 1 to make the header row; every other value reads as a player row.
     */
    public void setItmeType(int itmeType) {
        this.itmeType = itmeType;
    }

    public Double getMarketvalue() {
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
