package app.errorhandler;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.OnErrorUtils;
import com.velvirex.android1.app.httpapi.SplashHttpApi;

/**
 * Forwards each ErrorInfo to SplashHttpApi.onPermissionSwitchFailed. There is no callback. Both
 * accept overloads go through OnErrorUtils.
 */
public final class SplashErrorHandler implements OnError {
    public SplashErrorHandler() {
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo){
        SplashHttpApi.onPermissionSwitchFailed(errorInfo);
    }

    @Override
    public void accept(Object obj) throws Exception {
        OnErrorUtils.forwardAccept(this, obj);
    }

    @Override
    public void accept(Throwable th) throws Exception {
        OnErrorUtils.notifyError(this, th);
    }
}
