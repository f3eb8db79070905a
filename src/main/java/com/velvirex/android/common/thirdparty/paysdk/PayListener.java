package com.velvirex.android.common.thirdparty.paysdk;

/**
 * <p>支付结果</p>
 * The outcome of one payment, with the pay type it was started for.
 */
public interface PayListener {
    void onSuccess(int payType);

    /**
     * @param errorCode the channel's own code, e.g. -110 when WeChat is not installed
     */
    void onFailure(int payType, int errorCode, String errorMsg);
}
