package com.velvirex.android.baselib.data.response;

public class MathScheduleTodayResponseItem {

    private String count;
    public String matches;

    public String getCount() {
        return count;
    }

    public String getMatches() {
        return matches;
    }
}
