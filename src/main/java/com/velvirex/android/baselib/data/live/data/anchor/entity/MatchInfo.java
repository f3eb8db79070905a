/*
 * Extends BaseMatchInfo with the anchors for a match and its match time, and derives
 * enableAppointment from that time.
 */
package com.velvirex.android.baselib.data.live.data.anchor.entity;

public class MatchInfo extends com.velvirex.android.baselib.data.live.data.entity.BaseMatchInfo {

    private java.util.List<com.velvirex.android.baselib.data.live.data.anchor.entity.AnchorInfo2> anchors;
    private String matchTime;

    public java.util.List<com.velvirex.android.baselib.data.live.data.anchor.entity.AnchorInfo2> getAnchors() {
        return anchors;
    }

    public String getMatchTime() {
        return matchTime;
    }

    /**
     * A match can still be booked while its start time lies ahead.
     */
    public boolean enableAppointment() {
        // The comparison is strict against the current epoch milliseconds: with a clock of 5000, a
        // matchTime of "6000" gives true and "5000" gives false.
        return com.velvirex.android.baselib.utils.StringParser.toLong(getMatchTime()) > System.currentTimeMillis();
    }
}
