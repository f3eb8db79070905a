package com.velvirex.android.common.vm;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.OnErrorUtils;

/**
 * Stateless OnError. Throwables go through OnErrorUtils, and ErrorInfo goes to
 * CommonVM.handleCommonError.
 */
public final class CommonErrorHandler
        implements OnError {
    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        CommonVM.handleCommonError(errorInfo);
    }

    @Override
    public void accept(Throwable e) throws Exception {
        OnErrorUtils.handleThrowable(this, e);
    }
}
