/*
 * Holds one OnUICallback and forwards failures, with their ErrorInfo, to a static notify method on
 * PersonalHttpApi that is separate from the one used by the plain remove-favorite handler. Nothing
 * else is stored.
 */
package com.velvirex.android.ltty1.http;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.OnUICallback;

/**
 * Adapts OnError to the OnUICallback of PersonalHttpApi.removeNewsFavoriteWithResponse. The failure goes through
 * PersonalHttpApi.notifyRemoveNewsFavoriteWithResponseFailure.
 */
public final class RemoveNewsFavoriteWithResponseErrorHandler implements OnError {
    public final OnUICallback callback;

    public RemoveNewsFavoriteWithResponseErrorHandler(OnUICallback onUICallback) {
        callback = onUICallback;
    }

    @Override // com.velvirex.android.common.api.OnError
    public final void handleErrorInfo(ErrorInfo errorInfo) throws Exception {
        // No try block, so whatever the notify method throws leaves handleErrorInfo unchanged.
        PersonalHttpApi.notifyRemoveNewsFavoriteWithResponseFailure(callback, errorInfo);
    }
}
