package com.velvirex.android.baselib.api.data;

public class NotifyItemChangedEvent {

    private String matchId;
    private String matchListItemBean;
    private String sportType;
    private boolean status;

    public String getMatchId() {
        return matchId;
    }

    public String getMatchListItemBean() {
        return matchListItemBean;
    }

    public String getSportType() {
        return sportType;
    }

    public boolean isStatus() {
        return status;
    }
}
