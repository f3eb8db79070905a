/*
 * Per-period team values for a match, Period1 through Period7, plus the current period's pair. The
 * period entries use Integer fields, which stay null until set. current uses int fields, which
 * read as 0 when unset.
 */
package com.velvirex.android.baselib.data.match;

public class MatchScheduleTodayPeriodBean {

    public com.velvirex.android.baselib.data.match.MatchScheduleTodayPeriodItemBean Period1;
    public com.velvirex.android.baselib.data.match.MatchScheduleTodayPeriodItemBean Period2;
    public com.velvirex.android.baselib.data.match.MatchScheduleTodayPeriodItemBean Period3;
    public com.velvirex.android.baselib.data.match.MatchScheduleTodayPeriodItemBean Period4;
    public com.velvirex.android.baselib.data.match.MatchScheduleTodayPeriodItemBean Period5;
    public com.velvirex.android.baselib.data.match.MatchScheduleTodayPeriodItemBean Period6;
    public com.velvirex.android.baselib.data.match.MatchScheduleTodayPeriodItemBean Period7;
    private com.velvirex.android.baselib.data.match.MatchScheduleTodayPeriodItemScoreBean current;

    public com.velvirex.android.baselib.data.match.MatchScheduleTodayPeriodItemScoreBean getCurrent() {
        return current;
    }
}
