/*
 * Stateless error sink that differs from its siblings in target: accept gives each Throwable and
 * this handler to RxCallbackHelper, and handleErrorInfo relays ErrorInfo to SplashHttpApi instead
 * of MainHttpApi.
 */
package app.errorhandler;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.RxCallbackHelper;
import com.velvirex.android1.app.httpapi.SplashHttpApi;

/**
 * Forwards each ErrorInfo to SplashHttpApi.onPermissionSwitchFailed. There is no callback.
 * accept goes through RxCallbackHelper.
 */
public final class SplashErrorHandler implements OnError {
    /**
     * No fields are kept, so instances are interchangeable.
     */
    public SplashErrorHandler() {
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo){
        SplashHttpApi.onPermissionSwitchFailed(errorInfo);
    }

    @Override
    public void accept(Throwable th) throws Exception {
        RxCallbackHelper.notifyError(this, th);
    }
}
