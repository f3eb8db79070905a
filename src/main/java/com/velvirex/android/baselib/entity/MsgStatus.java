/*
 * Integer send-state codes: sending 0, success 1, fail 2.
 */
package com.velvirex.android.baselib.entity;

public class MsgStatus {
    public static final int sending = 0;
    public static final int fail = 2;

    public static final int success = 1;
}
