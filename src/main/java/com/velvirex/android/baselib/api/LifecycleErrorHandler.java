/*
 * Adapts OnError to a lifecycle callback: every ErrorInfo it gets goes, with the held callback, to
 * MatchHttpApi.handleLifecycleError.
 */
package com.velvirex.android.baselib.api;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.LifecycleCallback;

public final class LifecycleErrorHandler implements OnError {
    /**
     * Set once in the constructor and passed along with every error this handler gets.
     */
    public final LifecycleCallback lifecycleCallback;

    public LifecycleErrorHandler(LifecycleCallback lifecycleCallback) {
        this.lifecycleCallback = lifecycleCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        MatchHttpApi.handleLifecycleError(lifecycleCallback, errorInfo);
    }
}
