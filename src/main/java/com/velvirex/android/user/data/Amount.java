package com.velvirex.android.user.data;

/**
 * 钱包余额
 */
public class Amount {
    private double balance;

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }
}
