/*
 * One message center category with its latest content and unread counts; senderUserId and map are
 * public fields read directly rather than through getters.
 */
package com.velvirex.android.user.data;

import java.util.Map;

/**
 * 消息中心的一类消息: 标题、最新内容、未读数及发送者
 */
public class UserMessageListBeen {
    private int id;
    private int type;
    private String title;
    private String content;
    private String differText;
    /**
     * The numeric count; unReadNumText holds a separate text form from the response.
     */
    private int unreadCount;
    private String unReadNumText;
    public long senderUserId;
    /**
     * 跳转信息: "type" 决定打开的页面, 其余键为该页面所需的 id
     */
    public Map<String, String> map;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDifferText() {
        return differText;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public String getUnReadNumText() {
        return unReadNumText;
    }
}
