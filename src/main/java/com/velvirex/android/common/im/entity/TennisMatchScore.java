package com.velvirex.android.common.im.entity;

import com.google.gson.annotations.SerializedName;
import com.velvirex.android.baselib.data.match.MatchScheduleTodayPeriodItemBean;
import com.velvirex.android.baselib.data.match.MatchScheduleTodayPeriodItemScoreBean;

import java.util.Arrays;
import java.util.List;

/**
 * <p>网球比赛比分</p>
 * The score push of one tennis match ("matchScoreTennis"); match and sport come from PsBean. As the
 * basketball and baseball scores: Current holds the sets won, Period1 to Period5 each set's games
 * (null for a set not played).
 */
public class TennisMatchScore extends PsBean {
    @SerializedName("Current")
    private MatchScheduleTodayPeriodItemScoreBean Current;
    @SerializedName("Period1")
    private MatchScheduleTodayPeriodItemBean Period1;
    @SerializedName("Period2")
    private MatchScheduleTodayPeriodItemBean Period2;
    @SerializedName("Period3")
    private MatchScheduleTodayPeriodItemBean Period3;
    @SerializedName("Period4")
    private MatchScheduleTodayPeriodItemBean Period4;
    @SerializedName("Period5")
    private MatchScheduleTodayPeriodItemBean Period5;

    public MatchScheduleTodayPeriodItemScoreBean getCurrent() {
        return Current;
    }

    /** The sets in order, 1 to 5. */
    public List<MatchScheduleTodayPeriodItemBean> getPeriods() {
        return Arrays.asList(Period1, Period2, Period3, Period4, Period5);
    }
}
