/*
 * Third-party login authorization data: openId and isBind come from the response, while the
 * setters let callers fill in the nickname, avatar, third-party type and platform before
 * submitting a bind.
 */
package com.velvirex.android.user.data;

import java.io.Serializable;

/**
 * 第三方登录授权信息: 是否已绑定手机号, 以及绑定时提交的昵称、头像、openId 和平台
 */
public class ThirdLoginData implements Serializable {
    private String openId;
    private String nickName;
    private String headImg;
    private String thirdType;
    private int platform;
    private boolean isBind;

    public String getOpenId() {
        return openId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getThirdType() {
        return thirdType;
    }

    public void setThirdType(String thirdType) {
        this.thirdType = thirdType;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    /**
     * The getter name doubles the prefix because the field itself is called isBind.
     */
    public boolean isIsBind() {
        return isBind;
    }
}
