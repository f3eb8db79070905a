/*
 * Holds one int channel id, which is 0 until setId is called.
 */
package com.velvirex.android.ltty1.ui.home.bean;

/**
 * 分享面板里的一个分享渠道
 */
public class InfoShareBean {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
