/*
 * RxJava error consumer for fetchMenuList: accept hands the throwable to
 * RxCallbackHelper.notifyError, and the ErrorInfo it produces is passed to
 * MenuConfigApi.handleMenuListError, which calls onFailed on the stored callback.
 */
package com.velvirex.android.config.api;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.RxCallbackHelper;
import com.velvirex.android.common.callback.ApiCallback;

/**
 * 菜单配置错误回调
 */
public final class MenuConfigApiErrorCallback implements OnError {

    /**
     * The callback that receives onFailed; it is not checked for null.
     */
    public final ApiCallback callback;

    public MenuConfigApiErrorCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        MenuConfigApi.handleMenuListError(this.callback, errorInfo);
    }

    @Override
    public void accept(Throwable th) throws Exception {
        RxCallbackHelper.notifyError(this, th);
    }
}
