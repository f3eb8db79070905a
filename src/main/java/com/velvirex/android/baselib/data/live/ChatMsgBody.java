package com.velvirex.android.baselib.data.live;

public class ChatMsgBody {

    private String animationUrl;
    private String centerUrl;
    private String colorBarrageBotColor;
    private String colorBarrageLogoUrl;
    private String content;
    private String contentColor;
    private String count;
    private String experienceLevel;
    private String fromAccount;
    private String headUrl;
    private boolean historyMsg;
    private long id;
    private String identity;
    private String isLink;
    private String leftUrl;
    private String link;
    private String linkNickName;
    private String linkUserId;
    private String mountName;
    private String mountUrl;
    private int msgType;
    private String msgUid;
    private String multiple;
    private String nickName;
    private String nobleLevel;
    private String preLink;
    private String pushTime;
    private String qzNum;
    private String rightUrl;
    private String sendSide;
    private long sendTime;
    private String sessionId;
    private String sign;
    private String sufLink;
    private String userId;
    private String wealthImgUrl;
    private String wealthLevel;

    public String getAnimationUrl() {
        return animationUrl;
    }

    public String getCenterUrl() {
        return centerUrl;
    }

    public String getColorBarrageBotColor() {
        return colorBarrageBotColor;
    }

    public String getColorBarrageLogoUrl() {
        return colorBarrageLogoUrl;
    }

    public String getContent() {
        return content;
    }

    public String getContentColor() {
        return contentColor;
    }

    public String getCount() {
        return count;
    }

    public String getExperienceLevel() {
        return experienceLevel;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public boolean isHistoryMsg() {
        return historyMsg;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getIdentity() {
        return identity;
    }

    public String getIsLink() {
        return isLink;
    }

    public String getLeftUrl() {
        return leftUrl;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLinkNickName() {
        return linkNickName;
    }

    public String getLinkUserId() {
        return linkUserId;
    }

    public String getMountName() {
        return mountName;
    }

    public String getMountUrl() {
        return mountUrl;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getMsgUid() {
        return msgUid;
    }

    public void setMsgUid(String msgUid) {
        this.msgUid = msgUid;
    }

    public String getMultiple() {
        return multiple;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNobleLevel() {
        return nobleLevel;
    }

    public void setPreLink(String preLink) {
        this.preLink = preLink;
    }

    public String getPushTime() {
        return pushTime;
    }

    public String getQzNum() {
        return qzNum;
    }

    public String getRightUrl() {
        return rightUrl;
    }

    public String getSendSide() {
        return sendSide;
    }

    public void setSendSide(String sendSide) {
        this.sendSide = sendSide;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSign() {
        return sign;
    }

    public void setSufLink(String sufLink) {
        this.sufLink = sufLink;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getWealthImgUrl() {
        return wealthImgUrl;
    }

    public String getWealthLevel() {
        return wealthLevel;
    }
}
