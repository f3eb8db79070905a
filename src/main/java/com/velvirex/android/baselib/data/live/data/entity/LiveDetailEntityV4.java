package com.velvirex.android.baselib.data.live.data.entity;

public class LiveDetailEntityV4 {

    private String anchorDetail;
    private String anchorHot;
    private String anchorId;
    private String animUrl;
    private String chatId;
    private String h5addr;
    private String hasHighVideo;
    private String hotCount;
    private String isGreenLive;
    private String isHide;
    private String leagueId;
    public String liveCount;
    private String liveTitle;
    private String matchId;
    private String noPlayRecommendList;
    private String openingMessage;
    private String openingMessageStatus;
    private String playAddr;
    private String playDomains;
    private String roomDesc;
    private String roomId;
    private String roomRecordId;
    private String shareUrl;
    private String showImType;
    private String sportId;
    private String stb;
    private String systemDesc;
    private boolean test;
    private String vid;

    public String getAnchorDetail() {
        return anchorDetail;
    }

    public String getAnchorHot() {
        return anchorHot;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public String getAnimUrl() {
        return animUrl;
    }

    public String getChatId() {
        return chatId;
    }

    public String getH5addr() {
        return h5addr;
    }

    public String getHasHighVideo() {
        return hasHighVideo;
    }

    public String getHotCount() {
        return hotCount;
    }

    public String getIsGreenLive() {
        return isGreenLive;
    }

    public String getIsHide() {
        return isHide;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getNoPlayRecommendList() {
        return noPlayRecommendList;
    }

    public String getOpeningMessage() {
        return openingMessage;
    }

    public String getOpeningMessageStatus() {
        return openingMessageStatus;
    }

    public String getPlayAddr() {
        return playAddr;
    }

    public String getPlayDomains() {
        return playDomains;
    }

    public String getRoomDesc() {
        return roomDesc;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomRecordId() {
        return roomRecordId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShowImType() {
        return showImType;
    }

    public String getSportId() {
        return sportId;
    }

    public String getStb() {
        return stb;
    }

    public String getSystemDesc() {
        return systemDesc;
    }

    public boolean isTest() {
        return test;
    }

    public String getVid() {
        return vid;
    }

    public static class AnchorDetailBean {

    }

    public static class RecommendAnchorBean {

    }
}
