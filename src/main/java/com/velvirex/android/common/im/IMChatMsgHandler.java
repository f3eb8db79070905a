/*
 * The Message overload checks that the content is a TextMessage and hands its text to the String
 * overload, which copies the JSON fields. It then stamps the IM's own uid, target id and sent time
 * onto the result. When the String overload is called on its own, those header fields stay unset.
 */
package com.velvirex.android.common.im;

import android.text.TextUtils;

import com.velvirex.android.baselib.data.live.ChatMsgBody;
import com.velvirex.android.common.utils.JsonUtil;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * <p>聊天室消息转换</p>
 * Turns a received chat room message into a ChatMsgBody. The message text is the JSON of the
 * ChatContent the sender sent; anything that is not such a text gives null.
 */
public class IMChatMsgHandler {

    /**
     * 融云消息转聊天消息
     */
    public static ChatMsgBody toChatMsgBody(Message message) {
        // A null message, or any content other than a TextMessage, yields null.
        if (message == null || !(message.getContent() instanceof TextMessage)) {
            return null;
        }
        ChatMsgBody chatMsgBody = toChatMsgBody(((TextMessage) message.getContent()).getContent());
        if (chatMsgBody == null) {
            return null;
        }
        // These three values come only from the IM message header; the String overload never sets
        // them.
        chatMsgBody.msgUid = message.getUId();
        chatMsgBody.sessionId = message.getTargetId();
        chatMsgBody.sendTime = message.getSentTime();
        // fromAccount holds the userId from the text. When the sender left that empty, the IM
        // sender user id fills it instead.
        if (TextUtils.isEmpty(chatMsgBody.fromAccount)) {
            chatMsgBody.fromAccount = message.getSenderUserId();
        }
        return chatMsgBody;
    }

    /**
     * 消息文本(ChatContent的JSON)转聊天消息, null when the text holds no chat content.
     */
    public static ChatMsgBody toChatMsgBody(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        ChatContent chatContent;
        // Malformed JSON gives null here instead of throwing to the caller.
        try {
            chatContent = JsonUtil.fromJson(text, ChatContent.class);
        } catch (Exception e) {
            return null;
        }
        // A null parse result is also treated as no chat content.
        if (chatContent == null) {
            return null;
        }
        ChatMsgBody chatMsgBody = new ChatMsgBody();
        chatMsgBody.content = chatContent.content;
        // type maps onto msgType and nickname onto nickName; every other field copies across under
        // the same name.
        chatMsgBody.msgType = chatContent.type;
        chatMsgBody.nickName = chatContent.nickname;
        chatMsgBody.contentColor = chatContent.contentColor;
        chatMsgBody.nobleLevel = chatContent.nobleLevel;
        chatMsgBody.wealthLevel = chatContent.wealthLevel;
        chatMsgBody.leftUrl = chatContent.leftUrl;
        chatMsgBody.centerUrl = chatContent.centerUrl;
        chatMsgBody.rightUrl = chatContent.rightUrl;
        chatMsgBody.colorBarrageBotColor = chatContent.colorBarrageBotColor;
        chatMsgBody.colorBarrageLogoUrl = chatContent.colorBarrageLogoUrl;
        chatMsgBody.headUrl = chatContent.headUrl;
        chatMsgBody.wealthImgUrl = chatContent.wealthImgUrl;
        chatMsgBody.mountUrl = chatContent.mountUrl;
        chatMsgBody.mountName = chatContent.mountName;
        chatMsgBody.identity = chatContent.identity;
        chatMsgBody.userId = chatContent.userId;
        // The only place fromAccount is set from the text; the Message overload replaces it only
        // when it is empty.
        chatMsgBody.fromAccount = chatContent.userId;
        chatMsgBody.sign = chatContent.sign;
        chatMsgBody.pushTime = chatContent.pushTime;
        chatMsgBody.isLink = chatContent.isLink;
        chatMsgBody.linkUserId = chatContent.linkUserId;
        chatMsgBody.linkNickName = chatContent.linkNickName;
        chatMsgBody.experienceLevel = chatContent.experienceLevel;
        chatMsgBody.sendSide = chatContent.sendSide;
        return chatMsgBody;
    }
}
