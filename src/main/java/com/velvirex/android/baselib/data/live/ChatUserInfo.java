/*
 * Describes one chat user as seen in a room: identity, avatar and name, plus boolean flags for
 * bans, kick-out, mutes and admin roles. Setters exist only for content, nobleLevel, userId and
 * wealthLevelUrl. nobleLevel and wealthLevelUrl have no getters, so they can be written but never
 * read back through this class.
 */
package com.velvirex.android.baselib.data.live;

public class ChatUserInfo {

    /**
     * Every flag defaults to false, so a user with nothing set has no ban, mute or admin role.
     */
    private boolean banDevice;
    private boolean banIP;
    private String content;
    private String headImgUrl;
    private boolean kickOut;
    /**
     * mute, muteForever and muteGlobal are independent booleans, and nothing here makes one imply
     * another.
     */
    private boolean mute;
    private boolean muteForever;
    private boolean muteGlobal;
    private String nickname;
    private String nobleLevel;
    private boolean roomAdmin;
    private boolean roomBackAdmin;
    private boolean superAdmin;
    private String userId;
    private String wealthLevelUrl;

    public boolean isBanDevice() {
        return banDevice;
    }

    public boolean isBanIP() {
        return banIP;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public boolean isKickOut() {
        return kickOut;
    }

    public boolean isMute() {
        return mute;
    }

    public boolean isMuteForever() {
        return muteForever;
    }

    public boolean isMuteGlobal() {
        return muteGlobal;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNobleLevel(String nobleLevel) {
        this.nobleLevel = nobleLevel;
    }

    public boolean isRoomAdmin() {
        return roomAdmin;
    }

    public boolean isRoomBackAdmin() {
        return roomBackAdmin;
    }

    public boolean isSuperAdmin() {
        return superAdmin;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWealthLevelUrl(String wealthLevelUrl) {
        this.wealthLevelUrl = wealthLevelUrl;
    }
}
