/*
 * Adapts OnError to the static FollowedHttpApi.onCancelFollowed4DeviceError, carrying the
 * LifecycleCallback fixed at construction along with each delivered ErrorInfo.
 */
package com.velvirex.android.ltty.data;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.LifecycleCallback;

public final class CancelFollowed4DeviceErrorHandler implements OnError {
    public final LifecycleCallback lifecycleCallback;

    public CancelFollowed4DeviceErrorHandler(LifecycleCallback lifecycleCallback) {
        this.lifecycleCallback = lifecycleCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        // Forwards every call unchanged, so the callback and the report reach FollowedHttpApi
        // together.
        FollowedHttpApi.onCancelFollowed4DeviceError(lifecycleCallback, errorInfo);
    }
}
