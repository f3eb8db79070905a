/*
 * Adapts a LifecycleCallback to OnError; each ErrorInfo it receives goes, with the stored
 * callback, to BaseHttpApi.handleEchatLifecycleFailure.
 */
package com.velvirex.android.common.api;

import com.velvirex.android.common.callback.LifecycleCallback;

public final class LifecycleFailureHandler implements OnError {
    public final LifecycleCallback callback;

    public LifecycleFailureHandler(LifecycleCallback lifecycleCallback) {
        this.callback = lifecycleCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        BaseHttpApi.handleEchatLifecycleFailure(this.callback, errorInfo);
    }
}
