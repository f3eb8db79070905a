/*
 * Holds one player's entry in a match lineup: id, name, picture, shirt number, position values,
 * substitute and reason text, event text, and up and down time strings.
 */
package com.velvirex.android.baselib.api.data;

public class MatchLineupItemBean {

    /**
     * downTimeList and upTimeList are single Strings, not Java lists; this class does not split or
     * parse them.
     */
    private String downTimeList;
    private String events;
    private String picUrl;
    /**
     * playTime is public and has no getter, so callers read and write it directly, unlike every
     * other field here.
     */
    public String playTime;
    private String playerId;
    private String playerName;
    /**
     * position is a primitive int and reads 0 when never set, while positionOften is a String and
     * reads null.
     */
    private int position;
    private String positionOften;
    private String reason;
    private String shirtNumber;
    private String substitute;
    private String upTimeList;

    public String getDownTimeList() {
        return downTimeList;
    }

    public String getEvents() {
        return events;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public int getPosition() {
        return position;
    }

    public String getPositionOften() {
        return positionOften;
    }

    public String getReason() {
        return reason;
    }

    public String getShirtNumber() {
        return shirtNumber;
    }

    public String getSubstitute() {
        return substitute;
    }

    public String getUpTimeList() {
        return upTimeList;
    }
}
