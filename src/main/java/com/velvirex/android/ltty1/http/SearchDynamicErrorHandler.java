package com.velvirex.android.ltty1.http;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.OnUICallback;

/**
 * Adapts OnError to the OnUICallback of PersonalHttpApi.searchDynamic. The failure goes through
 * PersonalHttpApi.notifySearchDynamicFailure.
 */
public final class SearchDynamicErrorHandler implements OnError {
    public final OnUICallback callback;

    public SearchDynamicErrorHandler(OnUICallback onUICallback) {
        callback = onUICallback;
    }

    @Override // com.velvirex.android.common.api.OnError
    public final void handleErrorInfo(ErrorInfo errorInfo) throws Exception {
        PersonalHttpApi.notifySearchDynamicFailure(callback, errorInfo);
    }
}
