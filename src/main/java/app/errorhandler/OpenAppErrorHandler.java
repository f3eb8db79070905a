/*
 * Stateless error sink: each Throwable goes through accept to RxCallbackHelper together with this
 * handler, and handleErrorInfo passes an ErrorInfo to a static MainHttpApi method.
 */
package app.errorhandler;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.RxCallbackHelper;
import com.velvirex.android1.app.httpapi.MainHttpApi;

/**
 * Forwards each ErrorInfo to MainHttpApi.onOpenAppFailed. There is no callback. accept goes
 * through RxCallbackHelper.
 */
public final class OpenAppErrorHandler implements OnError {
    /**
     * Has no fields, so every instance acts the same.
     */
    public OpenAppErrorHandler() {
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo){
        MainHttpApi.onOpenAppFailed(errorInfo);
    }

    @Override
    public void accept(Throwable th) throws Exception {
        RxCallbackHelper.notifyError(this, th);
    }
}
