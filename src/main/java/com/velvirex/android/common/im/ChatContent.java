package com.velvirex.android.common.im;

/**
 * <p>聊天消息内容</p>
 * What a client sends as the body of a chat message (clientSendContent) and what the chat room
 * delivers back as the message text: the text and the sender's display data.
 */
public class ChatContent {
    public String content;
    public int type;
    public String nickname;
    public String contentColor;
    public String nobleLevel;
    public String wealthLevel;
    public String leftUrl;
    public String centerUrl;
    public String rightUrl;
    public String colorBarrageBotColor;
    public String colorBarrageLogoUrl;
    public String headUrl;
    public String wealthImgUrl;
    public String mountUrl;
    public String mountName;
    public String identity;
    public String userId;
    public String sign;
    public String pushTime;
    public String isLink;
    public String linkUserId;
    public String linkNickName;
    public String experienceLevel;
    public String sendSide;
}
