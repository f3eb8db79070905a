/*
 * Adapts errors for a UI callback. accept passes each throwable, with this instance, to
 * RxCallbackHelper.notifyError. handleErrorInfo sends an ErrorInfo, with the stored callback, to
 * ImHttpApi.dispatchUiFailedNim.
 */
package com.velvirex.android.common.im;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.RxCallbackHelper;
import com.velvirex.android.common.callback.OnUICallback;

public final class ImErrorReporter implements OnError {
    /**
     * Fixed at construction, so every error this instance handles goes to this one callback.
     */
    public final OnUICallback callback;

    @Override
    public void accept(Throwable t) throws Exception {
        RxCallbackHelper.notifyError(this, t);
    }

    public ImErrorReporter(OnUICallback onUICallback) {
        this.callback = onUICallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        ImHttpApi.dispatchUiFailedNim(this.callback, errorInfo);
    }
}
