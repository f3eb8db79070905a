package com.velvirex.android.common.data.bean;

/**
 * <p>取值范围</p>
 * A closed range of long values, from x to y.
 */
public class RangeL {
    public final long x;
    public final long y;

    public RangeL(long x, long y) {
        this.x = x;
        this.y = y;
    }
}
