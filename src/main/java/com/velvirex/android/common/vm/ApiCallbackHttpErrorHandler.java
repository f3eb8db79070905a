package com.velvirex.android.common.vm;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.RxCallbackHelper;
import com.velvirex.android.common.callback.ApiCallback;

/**
 * Adapts an ApiCallback to OnError. Throwables go through RxCallbackHelper, and ErrorInfo goes to
 * CommonHttpApi.dispatchAuthFailure for the wrapped callback.
 */
public final class ApiCallbackHttpErrorHandler
        implements OnError {
    public final ApiCallback apiCallback;

    public ApiCallbackHttpErrorHandler(ApiCallback apiCallback) {
        this.apiCallback = apiCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        CommonHttpApi.dispatchAuthFailure(apiCallback, errorInfo);
    }

    @Override
    public void accept(Throwable e) throws Exception {
        RxCallbackHelper.notifyError(this, e);
    }
}
