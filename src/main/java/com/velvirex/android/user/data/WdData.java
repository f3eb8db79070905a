/*
 * Holds the balance left after a withdrawal, as a string.
 */
package com.velvirex.android.user.data;

/**
 * 提现结果: 剩余余额
 */
public class WdData {
    private String leftAmount;

    public String getLeftAmount() {
        return leftAmount;
    }
}
