package com.velvirex.android.baselib.api.data;

/**
 * One honour in a team's history: the title won, how many times, and the seasons it was won in.
 */
public class HistoryHonor {

    private String name;
    private String count;
    private String seasons;

    public String getName() {
        return name;
    }

    public String getCount() {
        return count;
    }

    public String getSeasons() {
        return seasons;
    }
}
