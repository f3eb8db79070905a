package com.velvirex.android.baselib.data.live.data.entity;

public class PrivateChateSwitchEntity {

    public String isOpen;
    public String privateLink;
}
