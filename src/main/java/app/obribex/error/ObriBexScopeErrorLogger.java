/*
 * Serves as the OnError for one ScopeCallback; ErrorInfo values take the ObriBexApi route named
 * below, and Throwables instead go to RxCallbackHelper.notifyError with this adapter passed as the
 * handler.
 */
package app.obribex.error;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.RxCallbackHelper;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.micro_video.api.ObriBexApi;

/**
 * Wraps a ScopeCallback; handleErrorInfo passes it and the ErrorInfo to
 * ObriBexApi.logScopeError.
 */
public final class ObriBexScopeErrorLogger implements OnError {
    public final ScopeCallback callback;

    public ObriBexScopeErrorLogger(ScopeCallback scopeCallback) {
        this.callback = scopeCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        ObriBexApi.logScopeError(this.callback, errorInfo);
    }

    /**
     * accept makes no ObriBexApi call of its own, so changing the logging target means editing
     * handleErrorInfo only.
     */
    @Override
    public void accept(Throwable th) throws Exception {
        RxCallbackHelper.notifyError(this, th);
    }
}
