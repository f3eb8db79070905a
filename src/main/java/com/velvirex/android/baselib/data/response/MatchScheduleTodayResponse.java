package com.velvirex.android.baselib.data.response;

public class MatchScheduleTodayResponse {

    private boolean empty;
    public String finished;
    public com.velvirex.android.baselib.data.response.MathScheduleTodayResponseItem going;
    public java.util.ArrayList<Integer> matchIds;
    public String top;
    public com.velvirex.android.baselib.data.response.MathScheduleTodayResponseItem uncoming;
    public com.velvirex.android.baselib.data.response.MathScheduleTodayResponseItem unknown;

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public String getFinished() {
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
}
