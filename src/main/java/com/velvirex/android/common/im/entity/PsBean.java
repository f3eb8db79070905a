package com.velvirex.android.common.im.entity;

/**
 * Base of the score pushes. BallParser stamps every parsed push with the header of its message:
 * match, sport, timestamps, message and server id, and the local receive time (dataTime).
 */
public class PsBean {

    public int matchId;
    public int sportId;
    public long updateTimestamp;
    private String messageId;
    /** Send time from the message header. */
    public String ts;
    /** Id of the push server the message came from. */
    public String serverId;
    /** Local time the message was received. */
    public String dataTime;
    /** The kind of data, set when the push is written to the score log. */
    public String dataType;

    public int getMatchId() {
        return matchId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public int getSportId() {
        return sportId;
    }

    public void setSportId(int sportId) {
        this.sportId = sportId;
    }

    public long getUpdateTimestamp() {
        return updateTimestamp;
    }

    public void setUpdateTimestamp(long updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
