package com.velvirex.android.baselib.entity;

public class MatchListItemEntity {

    private String guestTeamFullName;
    private String hostTeamFullName;
    public int matchId;

    public String getGuestTeamFullName() {
        return guestTeamFullName;
    }

    public String getHostTeamFullName() {
        return hostTeamFullName;
    }
}
