/*
 * Match data from BaseMatchInfo plus a read-only list of anchors and a match time held as a long.
 */
package com.velvirex.android.baselib.data.live.data.entity;

public class MatchInfo extends BaseMatchInfo {

    private java.util.List<com.velvirex.android.baselib.data.live.data.entity.LiveSearchAnchor> anchors;
    private long matchTime;

    public java.util.List<com.velvirex.android.baselib.data.live.data.entity.LiveSearchAnchor> getAnchors() {
        return anchors;
    }

    public long getMatchTime() {
        return matchTime;
    }
}
