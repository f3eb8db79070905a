/*
 * Adapts one ScopeCallback to OnError; handleErrorInfo and accept are its two inputs, the first
 * going to ObriBexApi and the second to RxCallbackHelper.notifyError with this adapter.
 */
package app.obribex.error;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.RxCallbackHelper;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.micro_video.api.ObriBexApi;

/**
 * Each ErrorInfo and the stored ScopeCallback go to ObriBexApi.consumeScopeError.
 */
public final class ObriBexScopeErrorSink implements OnError {
    public final ScopeCallback callback;

    public ObriBexScopeErrorSink(ScopeCallback scopeCallback) {
        this.callback = scopeCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        ObriBexApi.consumeScopeError(this.callback, errorInfo);
    }

    /**
     * accept makes no ObriBexApi call of its own; in this class consumeScopeError is reached only
     * from handleErrorInfo.
     */
    @Override
    public void accept(Throwable th) throws Exception {
        RxCallbackHelper.notifyError(this, th);
    }
}
