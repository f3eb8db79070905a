/*
 * Public flag for whether private chat is open, plus its link.
 */
package com.velvirex.android.baselib.data.live.data.entity;

public class PrivateChateSwitchEntity {

    public boolean isOpen;
    public String privateLink;
}
