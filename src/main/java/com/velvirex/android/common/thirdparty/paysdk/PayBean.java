package com.velvirex.android.common.thirdparty.paysdk;

/**
 * <p>支付参数</p>
 * What a PayProvider needs to start one payment; each pay channel has its own kind.
 */
public abstract class PayBean {
}
