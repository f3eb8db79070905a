/*
 * A live room found by search: anchor id and nickname, title, room and screenshot images, heat,
 * league, envelope and other flags, and a mark item, most of them strings read through getters.
 * tempTime is a long and the one field with a setter, so code can stamp an entry with a time of
 * its own while the room data stays unchanged.
 */
package com.velvirex.android.baselib.data.live.data.entity;

public class LiveSearchLive {

    private String anchorHot;
    private String anchorId;
    private String headImageUrl;
    private String isEnvelope;
    private String isGsing;
    private String leagueId;
    /**
     * A MarkItem object rather than a string; like any reference field it is null until set.
     */
    private com.velvirex.android.anchor.MarkItem mark;
    private String nickname;
    private String roomImg;
    private String screenShotUrl;
    private long tempTime;
    private String title;

    public String getAnchorHot() {
        return anchorHot;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getIsEnvelope() {
        return isEnvelope;
    }

    public String getIsGsing() {
        return isGsing;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public com.velvirex.android.anchor.MarkItem getMark() {
        return mark;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRoomImg() {
        return roomImg;
    }

    public String getScreenShotUrl() {
        return screenShotUrl;
    }

    public long getTempTime() {
        return tempTime;
    }

    public void setTempTime(long tempTime) {
        this.tempTime = tempTime;
    }

    public String getTitle() {
        return title;
    }
}
