package app.obribex.error;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.OnErrorUtils;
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

    @Override
    public void accept(Object t) throws Exception {
        OnErrorUtils.forwardAccept(this, t);
    }

    /**
     * The overload is picked by static type: a Throwable passed as Object lands in accept(Object).
     */
    @Override
    public void accept(Throwable th) throws Exception {
        OnErrorUtils.notifyError(this, th);
    }
}
