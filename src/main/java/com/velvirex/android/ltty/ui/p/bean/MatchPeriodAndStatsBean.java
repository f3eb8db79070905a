/*
 * Holds one match's id together with its period data and a stats item stored in the penalty field,
 * built empty or from all three values at once, with toString listing every field for logging.
 */
package com.velvirex.android.ltty.ui.p.bean;

import com.velvirex.android.baselib.data.match.MatchScheduleTodayPeriodBean;
import com.velvirex.android.baselib.data.response.MatchScheduleTodayStatsResponseItemBean;

public class MatchPeriodAndStatsBean {
    public int matchId;
    public MatchScheduleTodayPeriodBean period;
    public MatchScheduleTodayStatsResponseItemBean penalty;

    public MatchPeriodAndStatsBean() {
    }

    public MatchPeriodAndStatsBean(int matchId, MatchScheduleTodayPeriodBean period, MatchScheduleTodayStatsResponseItemBean penalty) {
        this.matchId = matchId;
        this.period = period;
        this.penalty = penalty;
    }

    @Override
    public String toString() {
        // Each field is printed through string concatenation, so a null period or penalty shows as
        // the text null instead of failing.
        return "MatchPeriodAndStatsBean{" +
                "matchId=" + matchId +
                 ", period=" + period +
                ", penalty=" + penalty +
                '}';
    }
}
