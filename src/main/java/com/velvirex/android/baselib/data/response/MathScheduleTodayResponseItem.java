/*
 * One group of matches, with a count stored apart from the list. count is not derived from
 * matches.size(), so the two can differ.
 */
package com.velvirex.android.baselib.data.response;

public class MathScheduleTodayResponseItem {

    private int count;
    public java.util.List<com.velvirex.android.baselib.data.match.MatchScheduleListItemBean> matches;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public java.util.List<com.velvirex.android.baselib.data.match.MatchScheduleListItemBean> getMatches() {
        return matches;
    }
}
