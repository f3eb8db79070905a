package com.velvirex.android.baselib.api.data;

public class MatchPhraseEventBean {

    public String content;
    public String eventId;
    public String goalType;
    public String occurTime;
    public String overTime;
    public String scores;
    public String statusName;
    public String team;
    public String typeId;
}
