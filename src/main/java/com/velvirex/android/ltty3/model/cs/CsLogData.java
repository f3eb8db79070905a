package com.velvirex.android.ltty3.model.cs;

/**
 * CS比赛日志的一条: its event type (typeId), the round it belongs to, the text shown and the time.
 */
public class CsLogData {
    private int typeId;
    private int roundNum;
    private String content;
    private String eventTime;

    public int getTypeId() {
        return typeId;
    }

    public int getRoundNum() {
        return roundNum;
    }

    public String getContent() {
        return content;
    }

    public String getEventTime() {
        return eventTime;
    }
}
