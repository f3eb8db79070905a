package app.obribex.error;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.OnErrorUtils;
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

    @Override
    public void accept(Object t) throws Exception {
        OnErrorUtils.forwardAccept(this, t);
    }

    /**
     * Static overload resolution decides: only arguments typed Throwable or a subtype arrive here.
     */
    @Override
    public void accept(Throwable th) throws Exception {
        OnErrorUtils.notifyError(this, th);
    }
}
