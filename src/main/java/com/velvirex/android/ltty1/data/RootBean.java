/*
 * A header or footer row in a comment list. The itemType passed to the constructor lets the
 * multi-type adapter choose its layout, and args holds a 0/1 state that setArgs can change later.
 * commentSize is protected and has no setter here, so it stays 0 unless a subclass assigns it.
 */
package com.velvirex.android.ltty1.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 评论区的头/尾行；args 为排序或展开状态（0/1）
 */
public class RootBean implements MultiItemEntity {
    private int itemType;
    private int args;
    protected int commentSize;

    public int getArgs() {
        return args;
    }

    public void setArgs(int args) {
        this.args = args;
    }

    public int getCommentSize() {
        return commentSize;
    }

    public RootBean(int itemType, int args) {
        this.itemType = itemType;
        this.args = args;
    }
    @Override
    public int getItemType() {
        return itemType;
    }
}
