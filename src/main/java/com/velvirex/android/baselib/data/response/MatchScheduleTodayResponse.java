package com.velvirex.android.baselib.data.response;

public class MatchScheduleTodayResponse {

    private boolean empty;
    public String finished;
    public String going;
    public String matchIds;
    public String top;
    public String uncoming;
    public String unknown;

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public String getFinished() {
        return finished;
    }

    public String getGoing() {
        return going;
    }

    public String getUncoming() {
        return uncoming;
    }

    public String getUnknown() {
        return unknown;
    }
}
