/*
 * Mutable holder of a start time and a list of MatchInfo entries. Both fields start null and are
 * filled through setters.
 */
package com.velvirex.android.baselib.data.live.data.anchor.entity;

public class MatchInfoGroup {

    /**
     * Has no initializer, so getMatchInfos returns null until setMatchInfos is called.
     */
    private java.util.List<com.velvirex.android.baselib.data.live.data.anchor.entity.MatchInfo> matchInfos;
    private String startTime;

    public java.util.List<com.velvirex.android.baselib.data.live.data.anchor.entity.MatchInfo> getMatchInfos() {
        return matchInfos;
    }

    public void setMatchInfos(java.util.List<com.velvirex.android.baselib.data.live.data.anchor.entity.MatchInfo> matchInfos) {
        this.matchInfos = matchInfos;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
