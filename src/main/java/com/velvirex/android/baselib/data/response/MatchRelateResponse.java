/*
 * The related matches of a match, split into a going list and an uncoming list. Each getter
 * returns its stored list as it is, which stays null if never set.
 */
package com.velvirex.android.baselib.data.response;

public class MatchRelateResponse {

    public java.util.List<com.velvirex.android.baselib.data.match.MatchScheduleListItemBean> going;
    public java.util.List<com.velvirex.android.baselib.data.match.MatchScheduleListItemBean> uncoming;

    public java.util.List<com.velvirex.android.baselib.data.match.MatchScheduleListItemBean> getGoing() {
        return going;
    }

    public java.util.List<com.velvirex.android.baselib.data.match.MatchScheduleListItemBean> getUncoming() {
        return uncoming;
    }
}
