/*
 * Parameters for a lucky package action: anchor, chat, room and package ids plus amount, count,
 * type and subtype. The anchor, chat and room ids can only be read here, while the package id and
 * the four ints can be set, so an instance can be adjusted before use.
 */
package com.velvirex.android.baselib.data.live.data.entity;

public class LuckyPkgParams {

    private String anchorId;
    private String chatId;
    private String luckyPkgId;
    /**
     * mount and num are ints and stay 0 until set.
     */
    private int mount;
    private int num;
    private String roomId;
    private int subType;
    private int type;

    public String getAnchorId() {
        return anchorId;
    }

    public String getChatId() {
        return chatId;
    }

    public String getLuckyPkgId() {
        return luckyPkgId;
    }

    public void setLuckyPkgId(String luckyPkgId) {
        this.luckyPkgId = luckyPkgId;
    }

    public int getMount() {
        return mount;
    }

    public void setMount(int mount) {
        this.mount = mount;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
