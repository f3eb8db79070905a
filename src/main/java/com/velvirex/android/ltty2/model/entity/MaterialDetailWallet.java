/*
 * Holds wallet and price figures as raw strings, with one derived value: getBalance parses the
 * balance and rescales it. Most getters go through DefaultV.nonNull. getTopUpBalance and
 * getUnTopUpBalance return their fields directly, so they yield null until set.
 */
package com.velvirex.android.ltty2.model.entity;

import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.baselib.utils.StringParser;

public class MaterialDetailWallet {

    private String actualPrice;
    private String balance;
    private String integral;
    private String payType;
    private String price;
    private String topUpBalance;
    private String unTopUpBalance;
    private String userId;

    public String getActualPrice() {
        return DefaultV.nonNull(actualPrice);
    }

    /**
     * Parses the stored string with StringParser.toLong and divides by 100 as a double, so a
     * parsed 1234 gives 12.34 and a parsed 5 gives 0.05. setBalance takes the raw string, so
     * setter and getter differ in both type and scale.
     */
    public double getBalance() {
        return StringParser.toLong(balance)/100d;
    }

    public String getIntegral() {
        return DefaultV.nonNull(integral);
    }

    public String getPayType() {
        return DefaultV.nonNull(payType);
    }

    public String getPrice() {
        return DefaultV.nonNull(price);
    }

    public String getTopUpBalance() {
        return topUpBalance;
    }

    public String getUnTopUpBalance() {
        return unTopUpBalance;
    }

    public String getUserId() {
        return DefaultV.nonNull(userId);
    }

    public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTopUpBalance(String topUpBalance) {
        this.topUpBalance = topUpBalance;
    }

    public void setUnTopUpBalance(String unTopUpBalance) {
        this.unTopUpBalance = unTopUpBalance;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
