/*
 * Fixed at construction, with data typed as Object. Its class must be checked, or known from
 * state, before it is cast.
 */
package com.velvirex.android.ltty1.ui.home.bean;

/**
 * 正文插图上传的状态事件：state 为状态，data 随状态不同为地址、请求或错误
 */
public class InsertImageBean {
    private int state;
    private Object data;

    public int getState() {
        return state;
    }

    public Object getData() {
        return data;
    }

    public InsertImageBean(int state, Object data) {
        this.state = state;
        this.data = data;
    }
}
