/*
 * A plain serializable holder with private fields and pass-through accessors. Nothing validates,
 * defaults or transforms a value, so a setter stores exactly its argument, null included. Because
 * it is Serializable, it can travel under ParamsUtil.KEY_PARAMS and come back through
 * ParamsUtil.fromBundle, which returns null instead of this type when the stored value has another
 * class.
 */
package com.velvirex.android.launcher.entity;

import java.io.Serializable;

/**
 * The open live room as its tabs see it: the page instance (liveUUID), the anchor, the room and
 * chat ids, the match and the player size. The live page fills it and hands it to each tab under
 * the "params" key.
 */
public class LiveRoomParams implements Serializable {

    /**
     * This id identifies the page instance as an int. It stays 0 until it is set, so a reader
     * cannot tell an unset id from a real 0.
     */
    private int liveUUID;
    /**
     * anchorId and anchorUserId are separate values; setting one leaves the other untouched, so a
     * caller that needs both must set both.
     */
    private String anchorId;
    private String anchorUserId;
    private String anchorName;
    private String anchorHeadUrl;
    private String anchorLevelUrl;
    private String anchorHot;
    /**
     * roomId, roomRecordId and chatId are independent strings; any getter called before its setter
     * returns null.
     */
    private String roomId;
    private String roomRecordId;
    private String chatId;
    private String matchId;
    private String sportId;
    private String title;
    private String roomNotice;
    private String showImType;
    private String stb;
    /**
     * Primitive fields start at false and 0 rather than null, so an unset randomUserId,
     * screenWidth or videoHeight reads as 0.
     */
    private boolean test;
    private int randomUserId;
    /**
     * screenWidth and videoHeight are stored exactly as given; no unit conversion or ratio is
     * applied here, so the caller decides their unit.
     */
    private int screenWidth;
    private int videoHeight;

    public int getLiveUUID() {
        return liveUUID;
    }

    public void setLiveUUID(int liveUUID) {
        this.liveUUID = liveUUID;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getAnchorUserId() {
        return anchorUserId;
    }

    public void setAnchorUserId(String anchorUserId) {
        this.anchorUserId = anchorUserId;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public String getAnchorHeadUrl() {
        return anchorHeadUrl;
    }

    public void setAnchorHeadUrl(String anchorHeadUrl) {
        this.anchorHeadUrl = anchorHeadUrl;
    }

    public void setAnchorLevelUrl(String anchorLevelUrl) {
        this.anchorLevelUrl = anchorLevelUrl;
    }

    public String getAnchorHot() {
        return anchorHot;
    }

    public void setAnchorHot(String anchorHot) {
        this.anchorHot = anchorHot;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomRecordId() {
        return roomRecordId;
    }

    public void setRoomRecordId(String roomRecordId) {
        this.roomRecordId = roomRecordId;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getSportId() {
        return sportId;
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRoomNotice(String roomNotice) {
        this.roomNotice = roomNotice;
    }

    public void setShowImType(String showImType) {
        this.showImType = showImType;
    }

    public String getStb() {
        return stb;
    }

    public void setStb(String stb) {
        this.stb = stb;
    }

    public void setTest(boolean test) {
        this.test = test;
    }

    public int getRandomUserId() {
        return randomUserId;
    }

    public void setRandomUserId(int randomUserId) {
        this.randomUserId = randomUserId;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }
}
