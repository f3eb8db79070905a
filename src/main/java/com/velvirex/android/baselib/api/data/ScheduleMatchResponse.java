package com.velvirex.android.baselib.api.data;

public class ScheduleMatchResponse {

    private String matches;

    public String getMatches() {
        return matches;
    }
}
