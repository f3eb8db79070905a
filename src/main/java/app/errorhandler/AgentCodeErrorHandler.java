/*
 * Error sink with no state of its own: accept hands each Throwable and this handler to
 * RxCallbackHelper, and handleErrorInfo passes an ErrorInfo to a static MainHttpApi method.
 */
package app.errorhandler;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.RxCallbackHelper;
import com.velvirex.android1.app.httpapi.MainHttpApi;

/**
 * Forwards each ErrorInfo to MainHttpApi.onAgentCodeFailed. There is no callback. accept goes
 * through RxCallbackHelper.
 */
public final class AgentCodeErrorHandler implements OnError {
    /**
     * Holds no fields, so any two instances behave the same.
     */
    public AgentCodeErrorHandler() {
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo){
        MainHttpApi.onAgentCodeFailed(errorInfo);
    }

    @Override
    public void accept(Throwable th) throws Exception {
        RxCallbackHelper.notifyError(this, th);
    }
}
