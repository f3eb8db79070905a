/*
 * Acts as an OnError for a ScopeCallback, with an ErrorInfo going to ObriBexApi and a raw
 * Throwable going to RxCallbackHelper.notifyError together with this adapter.
 */
package app.obribex.error;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.RxCallbackHelper;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.micro_video.api.ObriBexApi;

/**
 * Holds one ScopeCallback for its lifetime and hands every ErrorInfo to
 * ObriBexApi.relayScopeError with it.
 */
public final class ObriBexScopeErrorRelay implements OnError {
    public final ScopeCallback callback;

    public ObriBexScopeErrorRelay(ScopeCallback scopeCallback) {
        this.callback = scopeCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        ObriBexApi.relayScopeError(this.callback, errorInfo);
    }

    /**
     * Unlike handleErrorInfo, accept does not use the stored callback; it passes only this adapter
     * and the Throwable.
     */
    @Override
    public void accept(Throwable th) throws Exception {
        RxCallbackHelper.notifyError(this, th);
    }
}
