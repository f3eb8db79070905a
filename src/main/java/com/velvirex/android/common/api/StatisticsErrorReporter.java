/*
 * Adapts an ApiCallback to OnError, forwarding each ErrorInfo together with that callback to
 * StatisticsHttpApi.reportFailureUnchecked; the callback is fixed at construction.
 */
package com.velvirex.android.common.api;

import com.velvirex.android.common.callback.ApiCallback;

public final class StatisticsErrorReporter implements OnError {
    public final ApiCallback callback;

    public StatisticsErrorReporter(ApiCallback apiCallback) {
        this.callback = apiCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        StatisticsHttpApi.reportFailureUnchecked(this.callback, errorInfo);
    }
}
