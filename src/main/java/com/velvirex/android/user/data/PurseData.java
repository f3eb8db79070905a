/*
 * Wallet state read from a response: the balance and the withdrawal threshold as strings, plus
 * flags for the user's roles.
 */
package com.velvirex.android.user.data;

/**
 * 钱包信息: 余额、提现门槛、提现密码及身份
 */
public class PurseData {
    private String balance;
    private String wdThreshold;
    private String password;
    /**
     * Kept as an int code rather than a boolean like author and anchor, so callers compare it with
     * a number.
     */
    private int isProphecyAuthor;
    private boolean author;
    private boolean anchor;

    public String getBalance() {
        return balance;
    }

    public String getWdThreshold() {
        return wdThreshold;
    }

    public String getPassword() {
        return password;
    }

    public int getIsProphecyAuthor() {
        return isProphecyAuthor;
    }

    public boolean isAuthor() {
        return author;
    }

    public boolean isAnchor() {
        return anchor;
    }
}
