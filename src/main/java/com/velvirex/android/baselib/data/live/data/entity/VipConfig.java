package com.velvirex.android.baselib.data.live.data.entity;

public class VipConfig {

    private String balance;
    private String list;
    private String nobility;
    private String topUpBalance;
    private String unTopUpBalance;

    public String getBalance() {
        return balance;
    }

    public String getList() {
        return list;
    }

    public String getNobility() {
        return nobility;
    }

    public String getTopUpBalance() {
        return topUpBalance;
    }

    public String getUnTopUpBalance() {
        return unTopUpBalance;
    }
}
