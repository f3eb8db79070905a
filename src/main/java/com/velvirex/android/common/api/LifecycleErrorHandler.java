/*
 * Adapts a LifecycleCallback to OnError by handing each received ErrorInfo and the stored callback
 * to BaseHttpApi.handleEchat2LifecycleFailure.
 */
package com.velvirex.android.common.api;

import com.velvirex.android.common.callback.LifecycleCallback;

public final class LifecycleErrorHandler implements OnError {
    public final LifecycleCallback callback;

    public LifecycleErrorHandler(LifecycleCallback lifecycleCallback) {
        this.callback = lifecycleCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        BaseHttpApi.handleEchat2LifecycleFailure(this.callback, errorInfo);
    }
}
