/*
 * Holds the live room's system notice text, readable through one getter.
 */
package com.velvirex.android.user.data;

/**
 * 直播间详情: 系统公告
 */
public class LiveDetailEntityV2 {
    private String systemDesc;

    public String getSystemDesc() {
        return systemDesc;
    }
}
