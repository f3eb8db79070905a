/*
 * VIP settings: a balance, top-up and non-top-up balances as strings, a list of VipData entries
 * and the user's UserVipInfo, all read-only through getters.
 */
package com.velvirex.android.baselib.data.live.data.entity;

public class VipConfig {

    private String balance;
    /**
     * getList hands back the stored list itself, so edits made through it change this config.
     */
    private java.util.List<com.velvirex.android.baselib.data.live.data.entity.VipData> list;
    private com.velvirex.android.baselib.data.live.UserVipInfo nobility;
    private String topUpBalance;
    private String unTopUpBalance;

    public String getBalance() {
        return balance;
    }

    public java.util.List<com.velvirex.android.baselib.data.live.data.entity.VipData> getList() {
        return list;
    }

    public com.velvirex.android.baselib.data.live.UserVipInfo getNobility() {
        return nobility;
    }

    public String getTopUpBalance() {
        return topUpBalance;
    }

    public String getUnTopUpBalance() {
        return unTopUpBalance;
    }
}
