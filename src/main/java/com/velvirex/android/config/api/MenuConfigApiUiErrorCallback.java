/*
 * RxJava error consumer for fetchToastFlag: accept hands the throwable to
 * RxCallbackHelper.notifyError, and the ErrorInfo it produces is passed to
 * MenuConfigApi.handleToastFlagError, which calls onFailed on the stored UI callback.
 */
package com.velvirex.android.config.api;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.RxCallbackHelper;
import com.velvirex.android.common.callback.OnUICallback;

/**
 * 菜单配置错误回调（UI回调）
 */
public final class MenuConfigApiUiErrorCallback implements OnError {

    /**
     * The UI callback that receives onFailed; it is not checked for null.
     */
    public final OnUICallback uiCallback;

    public MenuConfigApiUiErrorCallback(OnUICallback uiCallback) {
        this.uiCallback = uiCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        MenuConfigApi.handleToastFlagError(this.uiCallback, errorInfo);
    }

    @Override
    public void accept(Throwable th) throws Exception {
        RxCallbackHelper.notifyError(this, th);
    }
}
