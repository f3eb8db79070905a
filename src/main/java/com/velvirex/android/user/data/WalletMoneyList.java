/*
 * One preset amount with a mutable select flag; the amount stays a string and is fixed at
 * construction.
 */
package com.velvirex.android.user.data;

/**
 * 充值/兑换的一个预设金额及其选中状态
 */
public class WalletMoneyList {
    private String money;
    private boolean select;

    public WalletMoneyList(String money, boolean select) {
        this.money = money;
        this.select = select;
    }

    public String getMoney() {
        return money;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
