/*
 * Error sink tied to one caller: accept hands Throwables and this handler to RxCallbackHelper, and
 * handleErrorInfo forwards an ErrorInfo to MainHttpApi with the stored callback, which here is a
 * ScopeCallback rather than an ApiCallback.
 */
package app.errorhandler;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.RxCallbackHelper;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android1.app.httpapi.MainHttpApi;

/**
 * Forwards each ErrorInfo, with the callback given at construction, to
 * MainHttpApi.onActivationAccessLogFailed. accept goes through RxCallbackHelper.
 */
public final class ScopeCallbackErrorHandler implements OnError {
    /**
     * Set once in the constructor and passed unchanged with every failure.
     */
    public final ScopeCallback callback;

    public ScopeCallbackErrorHandler(ScopeCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo){
        MainHttpApi.onActivationAccessLogFailed(callback, errorInfo);
    }

    @Override
    public void accept(Throwable th) throws Exception {
        RxCallbackHelper.notifyError(this, th);
    }
}
