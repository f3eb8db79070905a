/*
 * Bridges OnError to FollowedHttpApi.onAnchorHomeGuidInfo1Error, pairing each incoming ErrorInfo
 * with the LifecycleCallback that the constructor stores once.
 */
package com.velvirex.android.ltty.data;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.LifecycleCallback;

public final class AnchorHomeGuidInfo1ErrorHandler implements OnError {
    public final LifecycleCallback lifecycleCallback;

    public AnchorHomeGuidInfo1ErrorHandler(LifecycleCallback lifecycleCallback) {
        this.lifecycleCallback = lifecycleCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        // Forwards every call unchanged, so the callback and the report reach FollowedHttpApi
        // together.
        FollowedHttpApi.onAnchorHomeGuidInfo1Error(lifecycleCallback, errorInfo);
    }
}
