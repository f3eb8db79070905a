/*
 * Adapts a LifecycleCallback to OnError: the callback given to the constructor is kept, and each
 * ErrorInfo is handed with it to CommunityHttpApi.dispatchLifecycleFailureA; nothing else happens
 * here.
 */
package com.velvirex.android.ltty1.ui.community;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.LifecycleCallback;

public final class LifecycleCallbackFailureHandler implements OnError {
    public final LifecycleCallback callback;

    public LifecycleCallbackFailureHandler(final LifecycleCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void handleErrorInfo(final ErrorInfo errorInfo) {
        CommunityHttpApi.dispatchLifecycleFailureA(this.callback, errorInfo);
    }
}
