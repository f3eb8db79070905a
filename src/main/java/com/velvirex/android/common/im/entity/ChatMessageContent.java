/*
 * Callers fill this only through setters, and only JSON serialization reads it, since the class
 * has no getters.
 */
package com.velvirex.android.common.im.entity;

import com.velvirex.android.common.im.ChatContent;

/**
 * <p>发送聊天消息请求体</p>
 * Posted as JSON to the message filter; the server checks the text and relays clientSendContent
 * to the chat room.
 */
public class ChatMessageContent {
    private String content;
    /**
     * This ChatContent is what the receiving side later parses back out of the relayed text
     * through IMChatMsgHandler.
     */
    private ChatContent clientSendContent;
    /**
     * Both the chat room id and the live room id are sent, and nothing here checks that either one
     * is set.
     */
    private String chatRoomId;
    private String liveRoomId;
    private int type;
    private String enumItem;
    private String userId;

    public void setContent(String content) {
        this.content = content;
    }

    public void setClientSendContent(ChatContent clientSendContent) {
        this.clientSendContent = clientSendContent;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setEnumItem(String enumItem) {
        this.enumItem = enumItem;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
