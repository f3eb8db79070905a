package com.velvirex.android.user.ui.member.bean;

/**
 * 球票兑换球钻的权益: 兑换比例, 本月已用/剩余的次数与金额, 有效流水及兑换所需的最低流水
 */
public class MemberQiupiaoChangeQiuzuanQuanyiBean {
    private int exchangeRate;
    private int allowedTimes;
    private int remainTimes;
    private float allowedWalletAmount;
    private float remainWalletAmount;
    private int effectFlow;
    private int limitFlow;

    public int getExchangeRate() {
        return exchangeRate;
    }

    public int getAllowedTimes() {
        return allowedTimes;
    }

    public int getRemainTimes() {
        return remainTimes;
    }

    public float getAllowedWalletAmount() {
        return allowedWalletAmount;
    }

    public float getRemainWalletAmount() {
        return remainWalletAmount;
    }

    public int getEffectFlow() {
        return effectFlow;
    }

    public int getLimitFlow() {
        return limitFlow;
    }
}
