/*
 * Holds home and away figures next to one gap value: win, lose and total counts for each side, all
 * as strings read through getters.
 */
package com.velvirex.android.baselib.api.entity;

public class BasketFenChaBean {

    private String awayLose;
    private String awayTotal;
    private String awayWin;
    /**
     * gap is text, so sorting rows by it needs parsing, because string order puts "10" before "2".
     */
    private String gap;
    private String homeLose;
    private String homeTotal;
    private String homeWin;

    public String getAwayLose() {
        return awayLose;
    }

    public String getAwayTotal() {
        return awayTotal;
    }

    public String getAwayWin() {
        return awayWin;
    }

    public String getGap() {
        return gap;
    }

    public String getHomeLose() {
        return homeLose;
    }

    public String getHomeTotal() {
        return homeTotal;
    }

    public String getHomeWin() {
        return homeWin;
    }
}
