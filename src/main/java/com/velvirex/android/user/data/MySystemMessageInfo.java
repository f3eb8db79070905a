/*
 * One system message with its content and creation date; it is Serializable, so it can be written
 * as a serialized Java object.
 */
package com.velvirex.android.user.data;

import java.io.Serializable;

/**
 * 一条系统消息
 */
public class MySystemMessageInfo implements Serializable {
    private String content;
    private String createdDate;

    public String getContent() {
        return content;
    }

    public String getCreatedDate() {
        return createdDate;
    }
}
