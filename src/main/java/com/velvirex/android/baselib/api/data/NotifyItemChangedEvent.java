/*
 * Read-only message about one match: its id, sport type, a boolean status and the schedule list
 * item it concerns.
 */
package com.velvirex.android.baselib.api.data;

public class NotifyItemChangedEvent {

    /**
     * matchId is an int here, while MatchPlanBean and ScheduleMatch hold match ids as Strings.
     */
    private int matchId;
    private com.velvirex.android.baselib.data.match.MatchScheduleListItemBean matchListItemBean;
    private int sportType;
    private boolean status;

    public int getMatchId() {
        return matchId;
    }

    public com.velvirex.android.baselib.data.match.MatchScheduleListItemBean getMatchListItemBean() {
        return matchListItemBean;
    }

    public int getSportType() {
        return sportType;
    }

    public boolean isStatus() {
        return status;
    }
}
