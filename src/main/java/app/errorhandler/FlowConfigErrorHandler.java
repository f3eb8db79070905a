/*
 * Stateless error sink: Throwables arrive through accept and go with this handler to
 * RxCallbackHelper, while handleErrorInfo passes an ErrorInfo straight to a static MainHttpApi
 * method.
 */
package app.errorhandler;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.RxCallbackHelper;
import com.velvirex.android1.app.httpapi.MainHttpApi;

/**
 * Forwards each ErrorInfo to MainHttpApi.onFlowConfigFailed. There is no callback. accept goes
 * through RxCallbackHelper.
 */
public final class FlowConfigErrorHandler implements OnError {
    /**
     * No fields are set, so instances are interchangeable.
     */
    public FlowConfigErrorHandler() {
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo){
        MainHttpApi.onFlowConfigFailed(errorInfo);
    }

    @Override
    public void accept(Throwable th) throws Exception {
        RxCallbackHelper.notifyError(this, th);
    }
}
