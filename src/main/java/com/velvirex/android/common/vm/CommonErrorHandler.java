/*
 * Holds no fields, so one instance can serve any call site: accept passes itself and the throwable
 * to RxCallbackHelper.notifyError, and handleErrorInfo forwards ErrorInfo to a static CommonVM
 * method that takes no view model.
 */
package com.velvirex.android.common.vm;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.RxCallbackHelper;

/**
 * Stateless OnError. Throwables go through RxCallbackHelper, and ErrorInfo goes to
 * CommonVM.dispatchFinishOpenAppFailure.
 */
public final class CommonErrorHandler
        implements OnError {
    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        CommonVM.dispatchFinishOpenAppFailure(errorInfo);
    }

    @Override
    public void accept(Throwable e) throws Exception {
        RxCallbackHelper.notifyError(this, e);
    }
}
