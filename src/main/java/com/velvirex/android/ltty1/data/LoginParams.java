/*
 * Serializable parameters for the login page: a source channel type and the id of the anchor who
 * brought the new user. Both are null until set.
 */
package com.velvirex.android.ltty1.data;

import java.io.Serializable;

/**
 * 登录页参数：来源渠道与带来新用户的主播
 */
public class LoginParams implements Serializable {
    private String channelType;
    private String anchorId;

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }
}
