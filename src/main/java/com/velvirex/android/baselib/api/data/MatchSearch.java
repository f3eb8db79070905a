/*
 * Holds one competition search result: Chinese name, season, sport and tournament ids. tintName is
 * a CharSequence, so unlike cnName it can hold styled text, and it is the only field with a
 * setter.
 */
package com.velvirex.android.baselib.api.data;

public class MatchSearch {

    private String cnName;
    private String seasonId;
    private String sportId;
    private CharSequence tintName;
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

    public CharSequence getTintName() {
        return tintName;
    }

    public void setTintName(CharSequence tintName) {
        this.tintName = tintName;
    }

    public String getTournamentId() {
        return tournamentId;
    }
}
