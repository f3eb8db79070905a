/*
 * Chat message model for a multi-type list. getItemType returns the type field, so TYPE_ENTER and
 * TYPE_NOTICE select the item kind, and CompeteFightMsgBody and RpMsgBody extend it with extra
 * fields. Most members are plain getters and setters. The exceptions are nickName, userId and
 * levelColor, which are returned through DefaultV.orEmpty. status, msgUid and isHistoryMsg are
 * transient, so serializers that honor the modifier, such as Gson by default, skip them.
 */
package com.velvirex.android.common.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velvirex.android.common.utils.DefaultV;

public class CommonMsgBody implements MultiItemEntity {

    /**
     * Value of type, and so of getItemType, for entry notices.
     */
    public static final int TYPE_ENTER = 1;

    /**
     * Value of type, and so of getItemType, for announcements.
     */
    public static final int TYPE_NOTICE = 2;

    private long id;//主键id

    private String roomId;//房间号

    private String userId;//用户id

    private String nickName;//昵称

    private String avatarUrl;//头像

    private String content;//内容

    private String level;//等级数值

    private String levelIcon;//等级标识

    private String levelColor;//等级颜色

    /**
     * This field is also the list item type: getType and getItemType both return it.
     */
    private int type;//消息类型  1 进场提示  2 公告

    private String fromAccount;//发布者

    private String isLink;//是否有链接

    private String link;//链接地址

    private String preLink;//链接前名称

    private String sufLink;//链接后名称

    /**
     * Separate from type and not read by getItemType; only its own getter and setter use it.
     */
    private int localType;

    private transient int status;//非接口字段，用于记录消息状态

    private transient String msgUid;//非接口字段，用于记录消息号

    private transient boolean isHistoryMsg;//非接口字段，用于记录是否是历史消息

    private long sendTime;//发送时间


    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getContent() {
        return content;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public long getId() {
        return id;
    }

    public String getIsLink() {
        return isLink;
    }

    /**
     * Returns type, not localType, so a message's list kind follows the type field alone.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public String getLevel() {
        return level;
    }

    public String getLevelColor() {
        // Passes through DefaultV.orEmpty, unlike the raw getters such as getLevelIcon and
        // getLevel, which can return null.
        return DefaultV.orEmpty(levelColor);
    }

    public String getLevelIcon() {
        return levelIcon;
    }

    public String getLink() {
        return link;
    }

    public int getLocalType() {
        return localType;
    }

    public String getMsgUid() {
        return msgUid;
    }

    public String getNickName() {
        return DefaultV.orEmpty(nickName);
    }

    public String getPreLink() {
        return preLink;
    }

    public String getRoomId() {
        return roomId;
    }

    public long getSendTime() {
        return sendTime;
    }

    public int getStatus() {
        return status;
    }

    public String getSufLink() {
        return sufLink;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return DefaultV.orEmpty(userId);
    }

    public boolean isHistoryMsg() {
        return isHistoryMsg;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    /**
     * The setter name drops the is prefix, matching the boolean getter isHistoryMsg.
     */
    public void setHistoryMsg(boolean historyMsg) {
        isHistoryMsg = historyMsg;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsLink(String isLink) {
        this.isLink = isLink;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLevelColor(String levelColor) {
        this.levelColor = levelColor;
    }

    public void setLevelIcon(String levelIcon) {
        this.levelIcon = levelIcon;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLocalType(int localType) {
        this.localType = localType;
    }

    public void setMsgUid(String msgUid) {
        this.msgUid = msgUid;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPreLink(String preLink) {
        this.preLink = preLink;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSufLink(String sufLink) {
        this.sufLink = sufLink;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Prints raw fields, so a null nickName appears as null here even though getNickName goes
     * through DefaultV.orEmpty. localType, isLink, link, preLink and sufLink are left out of the
     * output.
     */
    @Override
    public String toString() {
        return "CommonMsgBody{" +
                "id=" + id +
                ", roomId='" + roomId + '\'' +
                ", userId='" + userId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", content='" + content + '\'' +
                ", level='" + level + '\'' +
                ", levelIcon='" + levelIcon + '\'' +
                ", levelColor='" + levelColor + '\'' +
                ", type=" + type +
                ", fromAccount='" + fromAccount + '\'' +
                ", status=" + status +
                ", msgUid='" + msgUid + '\'' +
                ", isHistoryMsg=" + isHistoryMsg +
                ", sendTime=" + sendTime +
                '}';
    }
}
