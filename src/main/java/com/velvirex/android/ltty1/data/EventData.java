/*
 * An immutable message passed between pages: an int code naming the sender and a string payload,
 * both fixed by the constructor.
 */
package com.velvirex.android.ltty1.data;

/**
 * 页面间事件：code 为发送方标识，msg 为内容
 */
public class EventData {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public EventData(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
