/*
 * Adapts a LifecycleCallback to the OnError interface: each error info it receives goes, with the
 * stored callback, to BaseHttpApi.handleRequestLifecycleFailure.
 */
package com.velvirex.android.common.api;

import com.velvirex.android.common.callback.LifecycleCallback;

public final class RequestLifecycleErrorHandler implements OnError {
    public final LifecycleCallback callback;

    public RequestLifecycleErrorHandler(LifecycleCallback lifecycleCallback) {
        this.callback = lifecycleCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        BaseHttpApi.handleRequestLifecycleFailure(this.callback, errorInfo);
    }
}
