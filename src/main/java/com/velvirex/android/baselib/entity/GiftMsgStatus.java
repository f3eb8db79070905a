package com.velvirex.android.baselib.entity;

/**
 * 礼物消息动画状态
 */
public class GiftMsgStatus {
    /**
     * 点击
     */
    public static final int click = 0;

    /**
     * 连击
     */
    public static final int continueClickStart = 1;

    /**
     * 继续连击
     */
    public static final int continueClick = 2;

    /**
     * 连击结束
     */
    public static final int continueClickEnd = 3;
}
