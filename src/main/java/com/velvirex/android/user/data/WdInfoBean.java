/*
 * Monthly withdrawal usage and extra allowance; the four counters are public strings read
 * directly, while retCode and retMsg use getters.
 */
package com.velvirex.android.user.data;

/**
 * 提现信息: 本月已提现次数与金额, 以及另外可提现的次数与金额(金额以分计)
 */
public class WdInfoBean {
    private String retCode;
    private String retMsg;
    public String drawTimesMonth;
    public String adWNum;
    public String drawQuotaMonth;
    public String adWAmount;

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }
}
