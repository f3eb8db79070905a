package com.velvirex.android.common.im.entity;

/**
 * <p>聊天消息检测结果</p>
 * The message filter's answer: whether the message passed (desc says why not), the text as
 * relayed, the sender's data and the ids the IM gave the message.
 */
public class MsgCheckResult {
    private boolean success;
    private String desc;
    private String userId;
    private String nickname;
    private String content;
    private String sign;
    private String pushTime;
    private String isLink;
    private String rongMsgId;
    private String juggleMsgId;
    private String extra;

    public boolean isSuccess() {
        return success;
    }

    public String getDesc() {
        return desc;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public String getSign() {
        return sign;
    }

    public String getPushTime() {
        return pushTime;
    }

    public String getIsLink() {
        return isLink;
    }

    public String getRongMsgId() {
        return rongMsgId;
    }

    public String getJuggleMsgId() {
        return juggleMsgId;
    }

    public String getExtra() {
        return extra;
    }
}
