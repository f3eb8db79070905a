/*
 * OnError that keeps no callback or other state, passing each ErrorInfo it receives straight to
 * LiveHttpApi.logL1Error.
 */
package com.velvirex.android.common.api.httpapi;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;

public final class LiveL1ErrorLogger implements OnError {
    public LiveL1ErrorLogger() {
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        LiveHttpApi.logL1Error(errorInfo);
    }
}
