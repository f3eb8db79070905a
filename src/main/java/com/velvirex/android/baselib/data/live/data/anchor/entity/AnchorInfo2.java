/*
 * Read-only anchor summary of id, nickname, avatar, heat, room status and a system description,
 * all strings without setters. MatchInfo in this package holds a list of them.
 */
package com.velvirex.android.baselib.data.live.data.anchor.entity;

public class AnchorInfo2 {

    private String anchorHot;
    private String anchorId;
    private String headImageUrl;
    private String nickname;
    private String roomStatus;
    private String systemDesc;

    public String getAnchorHot() {
        return anchorHot;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRoomStatus() {
        return roomStatus;
    }

    public String getSystemDesc() {
        return systemDesc;
    }
}
