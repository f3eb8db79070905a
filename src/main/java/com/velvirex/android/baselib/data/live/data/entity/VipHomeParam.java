/*
 * Serializable holder of the anchor id and name, a chat id and a tab name, so Java serialization
 * can write it whole. The anchor id, anchor name and chat id can be read and set, while tabName
 * can only be read through this class.
 */
package com.velvirex.android.baselib.data.live.data.entity;

public class VipHomeParam implements java.io.Serializable {

    private String anchorId;
    private String anchorName;
    private String chatId;
    private String tabName;

    public String getAnchorId() {
        return anchorId;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public String getChatId() {
        return chatId;
    }

    public String getTabName() {
        return tabName;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }
}
