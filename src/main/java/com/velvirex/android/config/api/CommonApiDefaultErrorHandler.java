/*
 * RxJava error consumer for the bandwidth report: accept passes the throwable to
 * RxCallbackHelper.notifyError with itself as the OnError, and handleErrorInfo forwards to
 * CommonApi.handleReportError, which does nothing.
 */
package com.velvirex.android.config.api;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.RxCallbackHelper;

/**
 * 通用错误回调处理（默认）
 */
public final class CommonApiDefaultErrorHandler implements OnError {

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        CommonApi.handleReportError(errorInfo);
    }

    @Override
    public void accept(Throwable th) throws Exception {
        RxCallbackHelper.notifyError(this, th);
    }
}
