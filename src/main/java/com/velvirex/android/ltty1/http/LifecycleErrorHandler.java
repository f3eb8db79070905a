/*
 * Adapts a LifecycleCallback to OnError; InforMationHttpApi uses it for owner-bound requests such
 * as removePostFavorite, updateSpaceBackground and uploadFile.
 */
package com.velvirex.android.ltty1.http;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.LifecycleCallback;

public final class LifecycleErrorHandler implements OnError {
    public final LifecycleCallback callback;

    public LifecycleErrorHandler(LifecycleCallback lifecycleCallback) {
        callback = lifecycleCallback;
    }

    @Override // com.velvirex.android.common.api.OnError
    public final void handleErrorInfo(ErrorInfo errorInfo) throws Exception {
        // The error code and message pass to onFailed unchanged, with no default message
        // substituted.
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }
}
