package com.velvirex.android.baselib.api.data;

import java.util.List;

/**
 * The seasons of a league, newest first as the server lists them.
 */
public class MatchLibSeasonResponse {

    private List<MatchLibSeason> seasons;

    public List<MatchLibSeason> getSeasons() {
        return seasons;
    }
}
