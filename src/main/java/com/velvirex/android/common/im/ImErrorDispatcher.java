package com.velvirex.android.common.im;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.RxCallbackHelper;
import com.velvirex.android.common.callback.OnUICallback;

/**
 * Same shape as the other two OnError classes here. Only dispatchUiFailed differs, so shared
 * routing changes must be mirrored in all three.
 */
public final class ImErrorDispatcher implements OnError {
    public final OnUICallback callback;

    @Override
    public void accept(Throwable t) throws Exception {
        RxCallbackHelper.notifyError(this, t);
    }

    public ImErrorDispatcher(OnUICallback onUICallback) {
        this.callback = onUICallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        ImHttpApi.dispatchUiFailed(this.callback, errorInfo);
    }
}
