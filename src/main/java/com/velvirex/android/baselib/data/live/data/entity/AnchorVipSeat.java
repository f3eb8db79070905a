/*
 * Read-only seat entry with a nickname, an avatar URL and a badge URL, all three strings without
 * setters.
 */
package com.velvirex.android.baselib.data.live.data.entity;

public class AnchorVipSeat {

    private String badgeUrl;
    private String headImgUrl;
    private String nickname;

    public String getBadgeUrl() {
        return badgeUrl;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getNickname() {
        return nickname;
    }
}
