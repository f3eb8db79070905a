/*
 * Immutable after construction. Because data is typed Object, the receiver must cast it according
 * to state before using it.
 */
package com.velvirex.android.ltty1.ui.home.bean;

/**
 * 视频上传的进度事件：state 为 0 表示成功，data 为结果（成功时为地址，失败时为原因）
 */
public class InfoUpVideoFileBean {
    private int state;
    private Object data;

    public int getState() {
        return state;
    }

    public Object getData() {
        return data;
    }

    public InfoUpVideoFileBean(int state, Object data) {
        this.state = state;
        this.data = data;
    }
}
