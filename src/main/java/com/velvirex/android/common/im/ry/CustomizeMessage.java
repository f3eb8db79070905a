package com.velvirex.android.common.im.ry;

import io.rong.imlib.model.MessageContent;

/**
 * <p>融云自定义消息</p>
 * The app's own Rong message kind: a text body and the time it was sent.
 */
public class CustomizeMessage extends MessageContent {
    private String content;
    private long sendTime;

    public CustomizeMessage(String content, long sendTime) {
        this.content = content;
        this.sendTime = sendTime;
    }

    public String getContent() {
        return content;
    }

    public long getSendTime() {
        return sendTime;
    }
}
