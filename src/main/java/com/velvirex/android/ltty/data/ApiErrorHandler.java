/*
 * Adapts OnError to FollowedHttpApi.onCancelFollowed4DeviceApiError and holds an ApiCallback
 * rather than the LifecycleCallback that the other handlers here keep.
 */
package com.velvirex.android.ltty.data;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.ApiCallback;

public final class ApiErrorHandler implements OnError {
    public final ApiCallback apiCallback;

    public ApiErrorHandler(ApiCallback apiCallback) {
        this.apiCallback = apiCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        // Each report goes on unchanged, together with the stored callback.
        FollowedHttpApi.onCancelFollowed4DeviceApiError(apiCallback, errorInfo);
    }
}
