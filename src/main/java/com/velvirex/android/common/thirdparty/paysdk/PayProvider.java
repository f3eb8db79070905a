/*
 * Turns a pay type into a channel provider and starts the payment. getProvider keeps one provider
 * per type, shared by every caller; create always builds a fresh one. Each pay call stores its
 * listener on the provider. WeChat reports setup failures at once, inside pay. Alipay runs the SDK
 * on a worker thread and delivers its result on the main thread. onDestroy clears the listener so
 * later results are dropped.
 */
package com.velvirex.android.common.thirdparty.paysdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * <p>支付渠道</p>
 * Starts a payment in a pay app: type 1 is WeChat (WechatPayBean), type 3 Alipay (AliPayBean).
 * create makes a new provider, getProvider the one kept per type; other types have none.
 */
public abstract class PayProvider {
    public static final int TYPE_WECHAT = 1;
    public static final int TYPE_ALIPAY = 3;
    /**
     * 微信未安装
     */
    public static final int ERROR_WECHAT_NOT_INSTALLED = -110;
    public static final int ERROR_PAY_FAILED = -1;

    /**
     * The cache behind getProvider, keyed by pay type and filled lazily under getProvider's class
     * lock. Nothing here removes entries, so a cached provider lives as long as the process.
     */
    private static final SparseArray<PayProvider> PROVIDERS = new SparseArray<>();

    /**
     * Set by every pay call, so on a shared provider a later call replaces the listener of an
     * earlier one.
     */
    protected PayListener payListener;

    public static PayProvider create(int payType) {
        if (payType == TYPE_WECHAT) {
            return new WechatProvider();
        }
        if (payType == TYPE_ALIPAY) {
            return new AliPayProvider();
        }
        // Any other type, for example 2, gives null, and callers must check for it.
        return null;
    }

    public static synchronized PayProvider getProvider(int payType) {
        PayProvider provider = PROVIDERS.get(payType);
        // A type with no provider is not cached, so each call runs create again and again gets
        // null.
        if (provider == null) {
            provider = create(payType);
            if (provider != null) {
                PROVIDERS.put(payType, provider);
            }
        }
        return provider;
    }

    public abstract void pay(Activity activity, PayBean payBean, PayListener listener);

    /**
     * 页面销毁: a result arriving later is dropped.
     */
    public void onDestroy() {
        payListener = null;
    }

    private static final class WechatProvider extends PayProvider {
        @Override
        public void pay(Activity activity, PayBean payBean, PayListener listener) {
            // Stored before the checks so the failures reported below reach this listener.
            payListener = listener;
            if (!(payBean instanceof WechatPayBean)) {
                fail(TYPE_WECHAT, ERROR_PAY_FAILED, "支付参数错误");
                return;
            }
            WechatPayBean bean = (WechatPayBean) payBean;
            // The API is built and registered with the order's own app id on every pay call.
            IWXAPI api = WXAPIFactory.createWXAPI(activity, bean.getAppId(), true);
            api.registerApp(bean.getAppId());
            if (!api.isWXAppInstalled()) {
                fail(TYPE_WECHAT, ERROR_WECHAT_NOT_INSTALLED, "未安装微信");
                return;
            }
            PayReq req = new PayReq();
            req.appId = bean.getAppId();
            req.partnerId = bean.getPartnerId();
            req.prepayId = bean.getPrepayId();
            req.packageValue = bean.getPackageValue();
            req.nonceStr = bean.getNonceStr();
            req.timeStamp = bean.getTimeStamp();
            req.sign = bean.getSign();
            // The paid result comes back from the WeChat app; a request it does not take fails here.
            if (!api.sendReq(req)) {
                fail(TYPE_WECHAT, ERROR_PAY_FAILED, "微信支付调起失败");
            }
        }

        /**
         * A failure is dropped when the listener is null.
         */
        private void fail(int type, int code, String msg) {
            if (payListener != null) {
                payListener.onFailure(type, code, msg);
            }
        }
    }

    /**
     * Alipay answers resultStatus "9000" for a paid order; anything else is a failure.
     */
    private static final class AliPayProvider extends PayProvider {
        /**
         * Delivers Alipay results on the main thread; onDestroy empties its queue.
         */
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        @Override
        public void pay(Activity activity, PayBean payBean, PayListener listener) {
            payListener = listener;
            if (!(payBean instanceof AliPayBean)) {
                if (payListener != null) {
                    payListener.onFailure(TYPE_ALIPAY, ERROR_PAY_FAILED, "支付参数错误");
                }
                return;
            }
            String orderInfo = ((AliPayBean) payBean).getOrderInfo();
            // payV2 is a blocking SDK call, so it runs on its own thread and not on the caller's.
            new Thread(() -> {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                mainHandler.post(() -> {
                    if (payListener == null) {
                        return;
                    }
                    // A null map or missing resultStatus gives a null status. Integer.parseInt
                    // then throws, and the code falls back to ERROR_PAY_FAILED. For example,
                    // "6001" gives onFailure(3, 6001, memo).
                    String status = result == null ? null : result.get("resultStatus");
                    if ("9000".equals(status)) {
                        payListener.onSuccess(TYPE_ALIPAY);
                    } else {
                        int code;
                        try {
                            code = Integer.parseInt(status);
                        } catch (NumberFormatException e) {
                            code = ERROR_PAY_FAILED;
                        }
                        // The message is "" only when the whole map is null; a map without "memo"
                        // passes null.
                        payListener.onFailure(TYPE_ALIPAY, code, result == null ? "" : result.get("memo"));
                    }
                });
            }).start();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Removes results already posted but not yet delivered. A worker still running posts
            // later, and that result is then dropped by the null-listener check.
            mainHandler.removeCallbacksAndMessages(null);
        }
    }
}
