/*
 * Forwards each ErrorInfo to a ScopeCallback through ImHttpApi.dispatchScopeFailed, which calls
 * onFailed with its code and message; fetchRoomUserStatus uses it.
 */
package com.velvirex.android.common.im;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.ScopeCallback;

public final class ScopeFailureHandler implements OnError {
    public final ScopeCallback callback;

    public ScopeFailureHandler(ScopeCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        ImHttpApi.dispatchScopeFailed(callback, errorInfo);
    }
}
