package com.velvirex.android.common.data.bean;

/**
 * <p>IM连接凭证</p>
 * The IM connection the server hands out for a user or device: the Rong token to connect with.
 */
public class UserAuth {
    private String rongToken;

    public String getRongToken() {
        return rongToken;
    }
}
