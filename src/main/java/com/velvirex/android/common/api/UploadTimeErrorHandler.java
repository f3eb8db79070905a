/*
 * Wraps an ApiCallback as an OnError whose errors go, together with that callback, to
 * StatisticsHttpApi.deliverFailureUnchecked.
 */
package com.velvirex.android.common.api;

import com.velvirex.android.common.callback.ApiCallback;

public final class UploadTimeErrorHandler implements OnError {
    public final ApiCallback callback;

    public UploadTimeErrorHandler(ApiCallback apiCallback) {
        this.callback = apiCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        StatisticsHttpApi.deliverFailureUnchecked(this.callback, errorInfo);
    }
}
