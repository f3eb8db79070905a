package com.velvirex.android.baselib.api.data;

public class MatchLibSeasonResponse {

    private String seasons;

    public String getSeasons() {
        return seasons;
    }
}
