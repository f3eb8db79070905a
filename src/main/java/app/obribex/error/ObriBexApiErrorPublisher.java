/*
 * Turns one ApiCallback into an OnError: an ErrorInfo plus the callback go to
 * ObriBexApi.publishApiError, and a Throwable is instead passed with this adapter to
 * RxCallbackHelper.notifyError.
 */
package app.obribex.error;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.RxCallbackHelper;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.micro_video.api.ObriBexApi;

/**
 * ApiCallback twin of ObriBexScopeErrorPublisher, sending errors to
 * ObriBexApi.publishApiError.
 */
public final class ObriBexApiErrorPublisher implements OnError {
    /**
     * Set once in the constructor and never reassigned, so every published error targets the same
     * callback.
     */
    public final ApiCallback callback;

    public ObriBexApiErrorPublisher(ApiCallback apiCallback) {
        this.callback = apiCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        ObriBexApi.publishApiError(this.callback, errorInfo);
    }

    @Override
    public void accept(Throwable th) throws Exception {
        RxCallbackHelper.notifyError(this, th);
    }
}
