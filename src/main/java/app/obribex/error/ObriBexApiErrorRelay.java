package app.obribex.error;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.RxCallbackHelper;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.micro_video.api.ObriBexApi;

/**
 * Takes an ApiCallback rather than a ScopeCallback, so errors route through
 * ObriBexApi.relayApiError.
 */
public final class ObriBexApiErrorRelay implements OnError {
    public final ApiCallback callback;

    public ObriBexApiErrorRelay(ApiCallback apiCallback) {
        this.callback = apiCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        ObriBexApi.relayApiError(this.callback, errorInfo);
    }

    /**
     * Throwables go to RxCallbackHelper.notifyError with this adapter; this method does not call
     * handleErrorInfo directly.
     */
    @Override
    public void accept(Throwable th) throws Exception {
        RxCallbackHelper.notifyError(this, th);
    }
}
