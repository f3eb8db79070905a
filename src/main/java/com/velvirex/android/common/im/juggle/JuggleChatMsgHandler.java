package com.velvirex.android.common.im.juggle;

import com.j.im.model.Message;
import com.velvirex.android.baselib.data.live.ChatMsgBody;
import com.velvirex.android.common.im.IMChatMsgHandler;
import com.velvirex.android.common.im.entity.RCTextMessage;

/**
 * <p>juggle聊天室消息转换</p>
 * Same conversion as IMChatMsgHandler, for Juggle messages: the RCTextMessage text is the JSON of
 * the sender's ChatContent; anything else gives null.
 */
public class JuggleChatMsgHandler {

    public static ChatMsgBody toChatMsgBody(Message message) {
        if (message == null || !(message.getContent() instanceof RCTextMessage)) {
            return null;
        }
        ChatMsgBody chatMsgBody = IMChatMsgHandler.toChatMsgBody(((RCTextMessage) message.getContent()).getContent());
        if (chatMsgBody == null) {
            return null;
        }
        chatMsgBody.msgUid = message.getMessageId();
        if (message.getConversation() != null) {
            chatMsgBody.sessionId = message.getConversation().getConversationId();
        }
        return chatMsgBody;
    }
}
