/*
 * Wraps the registration token string returned by the server.
 */
package com.velvirex.android.user.data;

/**
 * 注册凭证
 */
public class UserTk {
    private String registTk;

    public String getRegistTk() {
        return registTk;
    }
}
