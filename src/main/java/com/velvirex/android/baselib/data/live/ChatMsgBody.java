/*
 * Carries one chat-room message, whether received or sent by the user, and stores it as a Room
 * row. Most fields are strings; id, sendTime, msgType and status are numbers. The accessors are
 * plain and unchecked. Setters exist only for a subset of fields, among them content, status, id,
 * sendTime, msgUid and the link fields.
 */
package com.velvirex.android.baselib.data.live;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room table of chat-room messages, keyed by the IM message id.
 */
@Entity(tableName = "chat_msg_body")
public class ChatMsgBody {

    public String animationUrl;
    public String centerUrl;
    public String colorBarrageBotColor;
    public String colorBarrageLogoUrl;
    public String content;
    public String contentColor;
    /**
     * count, experienceLevel, nobleLevel and wealthLevel are stored as strings, so any numeric
     * comparison needs parsing first.
     */
    public String count;
    public String experienceLevel;
    /** The extra data the message check sends back with a sent message. */
    public String extra;
    public String fontColor;
    /**
     * fromAccount and extra are written through setters but have no getters in this class.
     */
    public String fromAccount;
    public String headUrl;
    /**
     * historyMsg has a getter but no setter, so it stays false unless the field is assigned
     * directly.
     */
    public boolean historyMsg;
    /**
     * id is a primitive long and the primary key, so a message that never gets setId carries key
     * 0, and every such message shares that one key; setId must give each stored message its own
     * value.
     */
    @PrimaryKey
    public long id;
    public String identity;
    /**
     * isLink is a string, not a boolean. isLink, link, preLink and sufLink each have a setter, but
     * among them only isLink has a getter.
     */
    public String isLink;
    public String leftUrl;
    public String link;
    public String linkNickName;
    public String linkUserId;
    public String mountName;
    public String mountUrl;
    /**
     * msgType has only a getter, and this class does not interpret its values.
     */
    public int msgType;
    public String msgUid;
    public String multiple;
    public String nickName;
    public String nobleLevel;
    public String preLink;
    public String pushTime;
    public String qzNum;
    public String rightUrl;
    public String sendSide;
    /**
     * sendTime is a long kept exactly as given, while pushTime is a separate string with its own
     * getter and setter.
     */
    public long sendTime;
    public String sessionId;
    public String sign;
    /** Send state of the user's own message: 0 sending, 1 sent, 2 failed (tap to retry). */
    public int status;
    public String sufLink;
    public String userId;
    public String userType;
    public String wealthImgUrl;
    public String wealthLevel;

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

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Accepts any int; nothing limits the value to the states listed on the field.
     */
    public void setStatus(int status) {
        this.status = status;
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

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public boolean isHistoryMsg() {
        return historyMsg;
    }

    /**
     * Sets the Room key; see the id field for why each stored message needs its own value.
     */
    public void setId(long id) {
        this.id = id;
    }

    public String getIdentity() {
        return identity;
    }

    public String getIsLink() {
        return isLink;
    }

    public void setIsLink(String isLink) {
        this.isLink = isLink;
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

    public void setNickName(String nickName) {
        this.nickName = nickName;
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

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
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

    public void setSign(String sign) {
        this.sign = sign;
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
