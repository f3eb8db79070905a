/*
 * Wraps one OnUICallback so that a failed request's ErrorInfo reaches it via a static notify
 * method of PersonalHttpApi. There is no other state.
 */
package com.velvirex.android.ltty1.http;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.OnUICallback;

/**
 * Adapts OnError to the OnUICallback of PersonalHttpApi.likeNews. The failure goes through
 * PersonalHttpApi.notifyLikeNewsFailure.
 */
public final class LikeNewsErrorHandler implements OnError {
    public final OnUICallback callback;

    public LikeNewsErrorHandler(OnUICallback onUICallback) {
        callback = onUICallback;
    }

    @Override // com.velvirex.android.common.api.OnError
    public final void handleErrorInfo(ErrorInfo errorInfo) throws Exception {
        // Whatever the notify method throws propagates unchanged out of handleErrorInfo.
        PersonalHttpApi.notifyLikeNewsFailure(callback, errorInfo);
    }
}
