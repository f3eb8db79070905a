/*
 * Gson model for a period-by-period basketball score that extends PsBean and serves as the base
 * BaseballAllScore widens with later periods. Current and Overtime parse into score beans, Period1
 * to Period6 parse into period item beans, and periodType is read as an int. The accessors only
 * read or write single fields.
 */
package com.velvirex.android.common.im.entity;

import com.google.gson.annotations.SerializedName;
import com.velvirex.android.baselib.data.match.MatchScheduleTodayPeriodItemBean;
import com.velvirex.android.baselib.data.match.MatchScheduleTodayPeriodItemScoreBean;

public class BasketballScore extends PsBean {
    @SerializedName("Current")
    private MatchScheduleTodayPeriodItemScoreBean Current;
    /**
     * Shares its type with Current rather than with the numbered periods, so it is not
     * interchangeable with a Period field.
     */
    @SerializedName("Overtime")
    private MatchScheduleTodayPeriodItemScoreBean Overtime;
    @SerializedName("Period1")
    private MatchScheduleTodayPeriodItemBean Period1;
    /**
     * Declared before Period2; Gson binds by key, so order here has no effect on parsing.
     */
    @SerializedName("Period6")
    private MatchScheduleTodayPeriodItemBean Period6;
    @SerializedName("Period2")
    private MatchScheduleTodayPeriodItemBean Period2;
    @SerializedName("Period3")
    private MatchScheduleTodayPeriodItemBean Period3;
    @SerializedName("Period4")
    private MatchScheduleTodayPeriodItemBean Period4;
    @SerializedName("Period5")
    private MatchScheduleTodayPeriodItemBean Period5;
    /**
     * Defaults to 0 when the key is absent, which cannot be told apart from an explicit 0.
     */
    @SerializedName("periodType")
    private int periodType;

    public MatchScheduleTodayPeriodItemScoreBean getCurrent() {
        return this.Current;
    }

    public void setCurrent(MatchScheduleTodayPeriodItemScoreBean Current) {
        this.Current = Current;
    }

    public MatchScheduleTodayPeriodItemBean getPeriod1() {
        return this.Period1;
    }

    public void setPeriod1(MatchScheduleTodayPeriodItemBean Period1) {
        this.Period1 = Period1;
    }

    public MatchScheduleTodayPeriodItemBean getPeriod6() {
        return this.Period6;
    }

    public void setPeriod6(MatchScheduleTodayPeriodItemBean Period6) {
        this.Period6 = Period6;
    }

    public MatchScheduleTodayPeriodItemBean getPeriod2() {
        return this.Period2;
    }

    public void setPeriod2(MatchScheduleTodayPeriodItemBean Period2) {
        this.Period2 = Period2;
    }

    public MatchScheduleTodayPeriodItemBean getPeriod3() {
        return this.Period3;
    }

    public void setPeriod3(MatchScheduleTodayPeriodItemBean Period3) {
        this.Period3 = Period3;
    }

    public MatchScheduleTodayPeriodItemBean getPeriod4() {
        return this.Period4;
    }

    public void setPeriod4(MatchScheduleTodayPeriodItemBean Period4) {
        this.Period4 = Period4;
    }

    public MatchScheduleTodayPeriodItemBean getPeriod5() {
        return this.Period5;
    }

    public void setPeriod5(MatchScheduleTodayPeriodItemBean Period5) {
        this.Period5 = Period5;
    }

    public MatchScheduleTodayPeriodItemScoreBean getOvertime() {
        return this.Overtime;
    }

    public void setOvertime(MatchScheduleTodayPeriodItemScoreBean Overtime) {
        this.Overtime = Overtime;
    }

    /**
     * Reads the matchId field inherited from PsBean, the same field setMatchId writes.
     */
    @Override
    public int getMatchId() {
        return this.matchId;
    }

    @Override
    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public int getPeriodType() {
        return this.periodType;
    }

    public void setPeriodType(int periodType) {
        this.periodType = periodType;
    }

    /**
     * Prints Current, Period1 to Period6, Overtime, the inherited updateTimestamp and periodType,
     * but not matchId. Subclasses that do not override it, such as BaseballAllScore, print only
     * these fields and leave out their own.
     */
    @Override
    public String toString() {
        return "BasketballScore{Current=" + this.Current + ", Period1=" + this.Period1 + ", Period2=" + this.Period2 + ", Period3=" + this.Period3 + ", Period4=" + this.Period4 + ", Period5=" + this.Period5 + ", Period6=" + this.Period6 + ", Overtime=" + this.Overtime + ", updateTimestamp=" + this.updateTimestamp + ", periodType=" + this.periodType + '}';
    }
}
