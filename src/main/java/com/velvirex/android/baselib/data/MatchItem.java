package com.velvirex.android.baselib.data;

public class MatchItem {

    private int hasFollow;
    private String itemType;
    private String matchId;
    private String matchType;
    private String tournamentLogo;

    public int getHasFollow() {
        return hasFollow;
    }

    public void setHasFollow(int hasFollow) {
        this.hasFollow = hasFollow;
    }

    public String getItemType() {
        return itemType;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getMatchType() {
        return matchType;
    }

    public String getTournamentLogo() {
        return tournamentLogo;
    }
}
