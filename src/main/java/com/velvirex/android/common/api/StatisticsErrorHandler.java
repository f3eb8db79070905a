/*
 * Adapts an ApiCallback to OnError; each ErrorInfo goes to StatisticsHttpApi.reportFailedInfo,
 * which calls the callback's onFailed with the error's code and message.
 */
package com.velvirex.android.common.api;

import com.velvirex.android.common.callback.ApiCallback;

public final class StatisticsErrorHandler implements OnError {
    public final ApiCallback callback;

    public StatisticsErrorHandler(ApiCallback apiCallback) {
        this.callback = apiCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        StatisticsHttpApi.reportFailedInfo(this.callback, errorInfo);
    }
}
