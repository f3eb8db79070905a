/*
 * Holds the current 料 filter as mutable strings plus an int sort order, each with a getter and a
 * setter. Because it is Serializable, it can be passed along as one object.
 */
package com.velvirex.android.ltty2.model.entity;

import java.io.Serializable;

/**
 * 料筛选条件: sport, the chosen leagues or matches (comma-separated ids), play type, pay type and
 * sort order (1-based).
 */
public class SelectorFilter implements Serializable {
    private String sportType;
    /**
     * One comma-joined string, for example three ids as "12,35,7".
     */
    private String filters;
    private String playType;
    private String payType;
    /**
     * Because this is an int, a filter whose order was never set holds 0, below the 1-based range.
     */
    private int orderBy;

    public String getSportType() {
        return sportType;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }

    public String getFilters() {
        return filters;
    }

    public void setFilters(String filters) {
        this.filters = filters;
    }

    public String getPlayType() {
        return playType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }
}
