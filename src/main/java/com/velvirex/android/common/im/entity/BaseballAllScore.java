/*
 * Gson model that adds the later periods to the basketball score layout. It inherits Current,
 * Overtime, Period1 to Period6 and periodType from BasketballScore, and adds Normaltime plus
 * Period7 to Period10, each bound to its JSON key by @SerializedName. Keys missing from the
 * payload leave the matching field null.
 */
package com.velvirex.android.common.im.entity;

import com.google.gson.annotations.SerializedName;
import com.velvirex.android.baselib.data.match.MatchScheduleTodayPeriodItemBean;
import com.velvirex.android.baselib.data.match.MatchScheduleTodayPeriodItemScoreBean;

public class BaseballAllScore extends BasketballScore {
    /**
     * Uses the same score bean type as the inherited Current and Overtime, not the period item
     * type that the numbered periods use.
     */
    @SerializedName("Normaltime")
    private MatchScheduleTodayPeriodItemScoreBean Normaltime;
    /**
     * Declared before Period7; Gson maps by key name, so field order does not affect parsing.
     */
    @SerializedName("Period10")
    private MatchScheduleTodayPeriodItemBean Period10;
    @SerializedName("Period7")
    private MatchScheduleTodayPeriodItemBean Period7;
    @SerializedName("Period8")
    private MatchScheduleTodayPeriodItemBean Period8;
    @SerializedName("Period9")
    private MatchScheduleTodayPeriodItemBean Period9;

    
    public MatchScheduleTodayPeriodItemScoreBean getNormaltime() {
        return this.Normaltime;
    }

    
    public MatchScheduleTodayPeriodItemBean getPeriod7() {
        return this.Period7;
    }

    
    public MatchScheduleTodayPeriodItemBean getPeriod8() {
        return this.Period8;
    }

    
    public MatchScheduleTodayPeriodItemBean getPeriod9() {
        return this.Period9;
    }

    
    public MatchScheduleTodayPeriodItemBean getPeriod10() {
        return this.Period10;
    }

    
    public void setNormaltime(MatchScheduleTodayPeriodItemScoreBean Normaltime) {
        this.Normaltime = Normaltime;
    }

    
    public void setPeriod7(MatchScheduleTodayPeriodItemBean Period7) {
        this.Period7 = Period7;
    }

    
    public void setPeriod8(MatchScheduleTodayPeriodItemBean Period8) {
        this.Period8 = Period8;
    }

    
    public void setPeriod9(MatchScheduleTodayPeriodItemBean Period9) {
        this.Period9 = Period9;
    }

    
    public void setPeriod10(MatchScheduleTodayPeriodItemBean Period10) {
        this.Period10 = Period10;
    }
}
