/*
 * Wraps a LifecycleCallback as an OnError handler, forwarding every reported ErrorInfo together
 * with the stored callback to CommunityHttpApi.dispatchLifecycleFailureF. The callback is fixed at
 * construction and reused for each error.
 */
package com.velvirex.android.ltty1.ui.community;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.LifecycleCallback;

public final class LifecycleErrorHandler2 implements OnError {
    public final LifecycleCallback lifecycleCallback;

    public LifecycleErrorHandler2(LifecycleCallback lifecycleCallback) {
        this.lifecycleCallback = lifecycleCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        CommunityHttpApi.dispatchLifecycleFailureF(this.lifecycleCallback, errorInfo);
    }
}
