/*
 * Read-only viewer entry with a nickname, an int identity that defaults to 0, and image strings
 * for anchor level, noble and wealth.
 */
package com.velvirex.android.baselib.data.live.data.entity;

public class Audience {

    private String anchorLevelImg;
    private int identity;
    private String nickname;
    private String nobleImg;
    private String wealthImg;

    public String getAnchorLevelImg() {
        return anchorLevelImg;
    }

    public int getIdentity() {
        return identity;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNobleImg() {
        return nobleImg;
    }

    public String getWealthImg() {
        return wealthImg;
    }
}
