/*
 * Wraps the schedule's ScheduleMatch list; the getter returns the stored list, or null if it was
 * never filled.
 */
package com.velvirex.android.baselib.api.data;

public class ScheduleMatchResponse {

    private java.util.List<ScheduleMatch> matches;

    public java.util.List<ScheduleMatch> getMatches() {
        return matches;
    }
}
