/*
 * The day's match lists grouped by state: finished, going, uncoming, unknown and top. Each group
 * is a MathScheduleTodayResponseItem with its own count and matches. hasData tells whether any
 * group other than top has a match.
 */
package com.velvirex.android.baselib.data.response;

public class MatchScheduleTodayResponse {

    /**
     * Has a setter but no getter, and hasData does not read it.
     */
    private boolean empty;
    public com.velvirex.android.baselib.data.response.MathScheduleTodayResponseItem finished;
    public com.velvirex.android.baselib.data.response.MathScheduleTodayResponseItem going;
    public java.util.ArrayList<Integer> matchIds;
    public com.velvirex.android.baselib.data.response.MathScheduleTodayResponseItem top;
    public com.velvirex.android.baselib.data.response.MathScheduleTodayResponseItem uncoming;
    public com.velvirex.android.baselib.data.response.MathScheduleTodayResponseItem unknown;

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public com.velvirex.android.baselib.data.response.MathScheduleTodayResponseItem getFinished() {
        return finished;
    }

    public com.velvirex.android.baselib.data.response.MathScheduleTodayResponseItem getGoing() {
        return going;
    }

    public com.velvirex.android.baselib.data.response.MathScheduleTodayResponseItem getUncoming() {
        return uncoming;
    }

    public com.velvirex.android.baselib.data.response.MathScheduleTodayResponseItem getUnknown() {
        return unknown;
    }

    /**
     * Whether any of the lists holds a match.
     */
    public boolean hasData() {
        // top is not checked. Example: going with an empty list and uncoming holding one match
        // gives true.
        return hasMatches(finished) || hasMatches(going) || hasMatches(uncoming) || hasMatches(unknown);
    }

    private static boolean hasMatches(MathScheduleTodayResponseItem item) {
        // A null group and a null matches list both count as having no matches.
        return item != null && item.matches != null && !item.matches.isEmpty();
    }
}
