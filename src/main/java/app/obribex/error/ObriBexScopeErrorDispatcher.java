/*
 * Lets a ScopeCallback receive errors in two forms: handleErrorInfo forwards an ErrorInfo
 * directly, while accept gives a Throwable and this adapter to RxCallbackHelper.notifyError rather
 * than calling ObriBexApi itself.
 */
package app.obribex.error;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.RxCallbackHelper;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.micro_video.api.ObriBexApi;

/**
 * Binds a ScopeCallback once; every ErrorInfo is dispatched through
 * ObriBexApi.dispatchScopeError with it.
 */
public final class ObriBexScopeErrorDispatcher implements OnError {
    public final ScopeCallback callback;

    /**
     * The argument is stored without a null check, so a null callback reaches
     * ObriBexApi.dispatchScopeError unchanged.
     */
    public ObriBexScopeErrorDispatcher(ScopeCallback scopeCallback) {
        this.callback = scopeCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        ObriBexApi.dispatchScopeError(this.callback, errorInfo);
    }

    @Override
    public void accept(Throwable th) throws Exception {
        RxCallbackHelper.notifyError(this, th);
    }
}
