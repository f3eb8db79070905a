/*
 * Holds a ScopeCallback and exposes it through OnError: an ErrorInfo is forwarded with the
 * callback to ObriBexApi, while a Throwable passed to accept goes with this adapter to
 * RxCallbackHelper.notifyError.
 */
package app.obribex.error;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.RxCallbackHelper;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.micro_video.api.ObriBexApi;

/**
 * Same shape as the other scope adapters; only the target differs, here
 * ObriBexApi.notifyScopeError.
 */
public final class ObriBexScopeErrorNotifier implements OnError {
    /**
     * Public but final; assigned once, so the target callback cannot be swapped after
     * construction.
     */
    public final ScopeCallback callback;

    public ObriBexScopeErrorNotifier(ScopeCallback scopeCallback) {
        this.callback = scopeCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        ObriBexApi.notifyScopeError(this.callback, errorInfo);
    }

    @Override
    public void accept(Throwable th) throws Exception {
        RxCallbackHelper.notifyError(this, th);
    }
}
