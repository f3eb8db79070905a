/*
 * Carries an exchange's limits: allowed and remaining counts and amounts, flow values and the
 * exchange rate. All are kept as text with getters only; no constructor or setter here assigns
 * them.
 */
package com.velvirex.android.ltty.data;

/**
 * 兑换限额: allowed and remaining exchanges and amount, the flow limit, and the exchange rate.
 */
public class ExchangeLimit {
    /**
     * Every value, including counts and amounts, is a string, so a caller that compares or adds
     * them must parse the text first.
     */
    private String allowedTimes;
    private String remainTimes;
    private String allowedAmount;
    private String remainAmount;
    private String limitFlow;
    private String effectFlow;
    private String exchangeRate;

    public String getAllowedTimes() {
        return allowedTimes;
    }

    public String getRemainTimes() {
        return remainTimes;
    }

    public String getAllowedAmount() {
        return allowedAmount;
    }

    public String getRemainAmount() {
        return remainAmount;
    }

    public String getLimitFlow() {
        return limitFlow;
    }

    public String getEffectFlow() {
        return effectFlow;
    }

    public String getExchangeRate() {
        return exchangeRate;
    }
}
