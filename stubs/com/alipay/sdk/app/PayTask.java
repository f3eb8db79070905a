/*
 * Stand-in for the Alipay app-pay SDK (com.alipay.sdk.app), a vendor payment service served only
 * as a vendor AAR. No payment is made here: every order comes back unpaid, with the SDK's
 * "cancelled" status (6001).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Pays an order string; answers the SDK's result map (resultStatus, result, memo).
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "支付未完成");
        return result;
    }
}
