/*
 * Serializable parameters for one section of a user's home page. Its setters return this so calls
 * can be chained, for example new ZoneParams().setUserId(id).setIndex(2). Fields left unset read
 * back as null or 0.
 */
package com.velvirex.android.ltty1.data;

import java.io.Serializable;

/**
 * 个人主页各栏目的参数
 */
public class ZoneParams implements Serializable {
    private String userId;
    private int index;
    private int parentHashCode;

    public String getUserId() {
        return userId;
    }

    public int getIndex() {
        return index;
    }

    public int getParentHashCode() {
        return parentHashCode;
    }

    public ZoneParams setUserId(String userId) {
        this.userId = userId;
        return this;
    }
    public ZoneParams setIndex(int index) {
        this.index = index;
        return this;
    }
    public ZoneParams setParentHashCode(int parentHashCode) {
        this.parentHashCode = parentHashCode;
        return this;
    }
}
