package com.velvirex.android.common.im.entity;

import com.j.im.model.MessageContent;

/**
 * <p>juggle文本消息</p>
 * The text body of a Juggle chat or push message.
 */
public class RCTextMessage extends MessageContent {
    private String content;

    public RCTextMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
