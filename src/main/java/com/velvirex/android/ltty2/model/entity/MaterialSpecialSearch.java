/*
 * Wraps a nickname used as a search key. The only constructor requires it, and the getter passes
 * it through DefaultV.nonNull.
 */
package com.velvirex.android.ltty2.model.entity;

import com.velvirex.android.baselib.utils.DefaultV;

/**
 * 根据其他字段查询该人的帖子
 */
public class MaterialSpecialSearch {
    private String nickname;

    public MaterialSpecialSearch(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return DefaultV.nonNull(nickname);
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
