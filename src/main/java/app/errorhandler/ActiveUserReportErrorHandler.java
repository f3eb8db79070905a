/*
 * Error sink for one request: each Throwable enters through accept and is handed, with this
 * handler, to RxCallbackHelper, and each ErrorInfo that reaches handleErrorInfo goes on to
 * MainHttpApi together with the stored callback.
 */
package app.errorhandler;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.RxCallbackHelper;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android1.app.httpapi.MainHttpApi;

/**
 * Forwards each ErrorInfo, with the callback given at construction, to
 * MainHttpApi.onActiveUserReportFailed. accept goes through RxCallbackHelper.
 */
public final class ActiveUserReportErrorHandler implements OnError {
    /**
     * Set once in the constructor and passed on unchanged with every error, so all failures from
     * this handler reach the same callback.
     */
    public final ApiCallback callback;

    public ActiveUserReportErrorHandler(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo){
        MainHttpApi.onActiveUserReportFailed(callback, errorInfo);
    }

    @Override
    public void accept(Throwable th) throws Exception {
        RxCallbackHelper.notifyError(this, th);
    }
}
