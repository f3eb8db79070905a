/*
 * Adapts an ApiCallback to OnError: every ErrorInfo it receives is passed, together with that
 * callback, to BaseHttpApi.handleLableListApiFailure.
 */
package com.velvirex.android.common.api;

import com.velvirex.android.common.callback.ApiCallback;

public final class BaseHttpErrorHandler implements OnError {
    public final ApiCallback callback;

    public BaseHttpErrorHandler(ApiCallback apiCallback) {
        this.callback = apiCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        BaseHttpApi.handleLableListApiFailure(this.callback, errorInfo);
    }
}
