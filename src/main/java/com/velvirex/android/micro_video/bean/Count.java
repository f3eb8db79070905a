/*
 * Immutable value pairing a count with a type; both are set by the constructor and only read
 * afterwards.
 */
package com.velvirex.android.micro_video.bean;

/**
 * 个人主页某个栏目的条数：type 为栏目的位置，count 为条数
 */
public class Count {
    private final int count;
    private final int type;

    public Count(int count, int type) {
        this.count = count;
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public int getType() {
        return type;
    }
}
