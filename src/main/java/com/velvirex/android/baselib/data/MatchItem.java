package com.velvirex.android.baselib.data;

public class MatchItem {

    private int hasFollow;
    private int itemType;
    private String matchId;
    private int matchType;
    private String tournamentLogo;

    public int getHasFollow() {
        return hasFollow;
    }

    public void setHasFollow(int hasFollow) {
        this.hasFollow = hasFollow;
    }

    public int getItemType() {
        return itemType;
    }

    public String getMatchId() {
        return matchId;
    }

    public int getMatchType() {
        return matchType;
    }

    public String getTournamentLogo() {
        return tournamentLogo;
    }
}
