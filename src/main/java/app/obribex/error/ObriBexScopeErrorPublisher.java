/*
 * Feeds errors for one ScopeCallback through two methods: accept forwards a Throwable with this
 * adapter to RxCallbackHelper.notifyError, and handleErrorInfo sends an ErrorInfo plus the
 * callback to ObriBexApi.
 */
package app.obribex.error;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.RxCallbackHelper;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.micro_video.api.ObriBexApi;

/**
 * ScopeCallback adapter whose handleErrorInfo target is ObriBexApi.publishScopeError; it has no
 * other state.
 */
public final class ObriBexScopeErrorPublisher implements OnError {
    public final ScopeCallback callback;

    /**
     * No null check; whatever is passed, null included, is what publishScopeError later receives.
     */
    public ObriBexScopeErrorPublisher(ScopeCallback scopeCallback) {
        this.callback = scopeCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        ObriBexApi.publishScopeError(this.callback, errorInfo);
    }

    @Override
    public void accept(Throwable th) throws Exception {
        RxCallbackHelper.notifyError(this, th);
    }
}
