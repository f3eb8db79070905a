/*
 * Ties one ScopeCallback to the OnError interface; ErrorInfo objects are reported through
 * ObriBexApi, and accept routes a Throwable through RxCallbackHelper.notifyError, handing over
 * this adapter as well.
 */
package app.obribex.error;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.RxCallbackHelper;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.micro_video.api.ObriBexApi;

/**
 * Its only state is the final callback; each ErrorInfo goes to ObriBexApi.reportScopeError.
 */
public final class ObriBexScopeErrorReporter implements OnError {
    public final ScopeCallback callback;

    /**
     * The ScopeCallback is kept without validation, so null is accepted here and forwarded later.
     */
    public ObriBexScopeErrorReporter(ScopeCallback scopeCallback) {
        this.callback = scopeCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        ObriBexApi.reportScopeError(this.callback, errorInfo);
    }

    @Override
    public void accept(Throwable th) throws Exception {
        RxCallbackHelper.notifyError(this, th);
    }
}
