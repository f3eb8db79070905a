/*
 * Bridges two error forms to one ApiCallback: handleErrorInfo sends an ErrorInfo with it to
 * ObriBexApi.notifyApiError, and accept passes a Throwable plus this adapter to
 * RxCallbackHelper.notifyError.
 */
package app.obribex.error;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.RxCallbackHelper;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.micro_video.api.ObriBexApi;

/**
 * ApiCallback counterpart of ObriBexScopeErrorNotifier; errors go to
 * ObriBexApi.notifyApiError.
 */
public final class ObriBexApiErrorNotifier implements OnError {
    public final ApiCallback callback;

    /**
     * No null check; a null callback is stored and later passed unchanged to the target.
     */
    public ObriBexApiErrorNotifier(ApiCallback apiCallback) {
        this.callback = apiCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        ObriBexApi.notifyApiError(this.callback, errorInfo);
    }

    @Override
    public void accept(Throwable th) throws Exception {
        RxCallbackHelper.notifyError(this, th);
    }
}
