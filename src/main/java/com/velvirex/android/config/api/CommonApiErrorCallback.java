/*
 * RxJava error consumer for loadBanners: accept hands the throwable to
 * RxCallbackHelper.notifyError, and the resulting ErrorInfo goes to CommonApi.handleBannerError,
 * which reports its code and message to the stored callback.
 */
package com.velvirex.android.config.api;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.RxCallbackHelper;
import com.velvirex.android.common.callback.ApiCallback;

/**
 * 通用错误回调处理（带ApiCallback）
 */
public final class CommonApiErrorCallback implements OnError {
    /**
     * The callback that receives onFailed; it is not checked for null.
     */
    public final ApiCallback callback;

    public CommonApiErrorCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        CommonApi.handleBannerError(this.callback, errorInfo);
    }

    @Override
    public void accept(Throwable th) throws Exception {
        RxCallbackHelper.notifyError(this, th);
    }
}
