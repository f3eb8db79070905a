/*
 * Forwards each ErrorInfo to an OnUICallback through ImHttpApi.dispatchUiFailedRong, which calls
 * onFailed with its code and message; fetchRongCloudToken uses it.
 */
package com.velvirex.android.common.im;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.OnUICallback;

public final class UiFailureHandler implements OnError {
    public final OnUICallback callback;

    public UiFailureHandler(OnUICallback callback) {
        this.callback = callback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        ImHttpApi.dispatchUiFailedRong(callback, errorInfo);
    }
}
