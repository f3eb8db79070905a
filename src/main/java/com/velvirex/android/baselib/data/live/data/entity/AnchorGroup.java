package com.velvirex.android.baselib.data.live.data.entity;

public class AnchorGroup {

    private String children;
    private String liveGroupId;
    private String liveGroupName;
    private String tournamentId;

    public String getChildren() {
        return children;
    }

    public String getLiveGroupId() {
        return liveGroupId;
    }

    public String getLiveGroupName() {
        return liveGroupName;
    }

    public String getTournamentId() {
        return tournamentId;
    }
}
