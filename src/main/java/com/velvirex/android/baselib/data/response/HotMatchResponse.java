/*
 * Hot-list data: a list of match ids and the hot rows built from matches.
 */
package com.velvirex.android.baselib.data.response;

public class HotMatchResponse {

    public java.util.List<Integer> matchIds;
    public java.util.List<com.velvirex.android.ltty.data.HotMatchScoreBean> matches;

    public HotMatchResponse() {
        // matches starts as an empty list so rows can be added without a null check; matchIds
        // stays null until set.
        matches = new java.util.ArrayList<>();
    }

    /**
     * The hot-list row of a match.
     */
    public com.velvirex.android.ltty.data.HotMatchScoreBean buildHotMatchScoreBean(com.velvirex.android.baselib.data.match.MatchScheduleListItemBean match) {
        // Only builds a row; the result is not added to matches.
        return new com.velvirex.android.ltty.data.HotMatchScoreBean(match);
    }
}
