/*
 * Plain public-field record of one match event: content, event id, goal type, times, scores text,
 * status name, team and type id.
 */
package com.velvirex.android.baselib.api.data;

public class MatchPhraseEventBean {

    public String content;
    public int eventId;
    public String goalType;
    public int occurTime;
    public String overTime;
    public String scores;
    public String statusName;
    public int team;
    public String typeId;
}
