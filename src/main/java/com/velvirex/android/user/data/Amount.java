/*
 * Wallet balance and top-up description. Only the balance has a setter; the description is
 * read-only.
 */
package com.velvirex.android.user.data;

/**
 * 钱包余额及充值说明
 */
public class Amount {
    public double balance;
    private String description;

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getDescription() {
        return description;
    }
}
