/*
 * Carries the result of a third-party login. A platform handler fills it and passes it to
 * AuthListener.onSuccess. Every getter returns its field through DefaultV.string rather than
 * directly. In this class platform can only be set, and openId and unionId can only be read.
 */
package com.velvirex.android.common.thirdparty.thirdAuth;

import com.velvirex.android.baselib.utils.DefaultV;

/**
 * 第三方平台登录返回的信息
 */
public class AuthInfo {
    private int platform;           // 所属第三方登录平台
    private String openId;          // 用户唯一标识
    private String unionId;         // 用户微信unionId
    private String token;           // 第三方平台authorization_code / token
    /**
     * The WeChat flow sets this to the same authorization code as token.
     */
    private String code;           // 第三方平台authorization_code / token

    public String getCode() {
        return DefaultV.string(code);
    }

    public String getOpenId() {
        return DefaultV.string(openId);
    }

    public String getUnionId() {
        return DefaultV.string(unionId);
    }

    public String getToken() {
        return DefaultV.string(token);
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }
}
