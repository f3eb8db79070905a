package com.velvirex.android.baselib.api.data;

public class MatchSearch {

    private String cnName;
    private String seasonId;
    private String sportId;
    private android.text.SpannableStringBuilder tintName;
    private String tournamentId;

    public String getCnName() {
        return cnName;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public String getSportId() {
        return sportId;
    }

    public android.text.SpannableStringBuilder getTintName() {
        return tintName;
    }

    public void setTintName(android.text.SpannableStringBuilder tintName) {
        this.tintName = tintName;
    }

    public String getTournamentId() {
        return tournamentId;
    }
}
