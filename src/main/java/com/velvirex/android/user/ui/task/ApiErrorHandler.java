/*
 * Serves as the error handler of a subscription and turns each ErrorInfo it receives into an
 * onFailed call on the wrapped ApiCallback, through TaskHttpApi.deliverError.
 */
package com.velvirex.android.user.ui.task;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.ApiCallback;

public final class ApiErrorHandler implements OnError {
    public final ApiCallback callback;
    public ApiErrorHandler(ApiCallback callback) {
        this.callback = callback;
    }
    @Override
    public final void handleErrorInfo(ErrorInfo e) {
        TaskHttpApi.deliverError(callback, e);
    }
}
