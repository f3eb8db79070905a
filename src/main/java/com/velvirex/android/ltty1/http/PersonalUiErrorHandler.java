/*
 * Adapts an OnUICallback to OnError, passing each failure to PersonalHttpApi.dispatchUiFailure.
 */
package com.velvirex.android.ltty1.http;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.OnUICallback;

public final class PersonalUiErrorHandler implements OnError {
    public final OnUICallback callback;

    public PersonalUiErrorHandler(OnUICallback onUICallback) {
        callback = onUICallback;
    }

    @Override // com.velvirex.android.common.api.OnError
    public final void handleErrorInfo(ErrorInfo errorInfo) throws Exception {
        // Any reporting to the UI callback happens inside dispatchUiFailure, not in this class.
        PersonalHttpApi.dispatchUiFailure(callback, errorInfo);
    }
}
