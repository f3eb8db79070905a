package com.velvirex.android.ltty2.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 话题聊天室分组: a named group of chat rooms.
 */
public class TopicChatConversationWrap implements Serializable {
    public String id;
    public String name;
    public List<TopicChatConversation> chatRooms;
}
