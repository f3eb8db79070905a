package app.errorhandler;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.OnErrorUtils;
import com.velvirex.android1.app.httpapi.MainHttpApi;

/**
 * Forwards each ErrorInfo to MainHttpApi.onOpenAppFailed. There is no callback. Both accept
 * overloads go through OnErrorUtils.
 */
public final class MainHttpFallbackErrorHandler implements OnError {
    public MainHttpFallbackErrorHandler() {
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo){
        MainHttpApi.onOpenAppFailed(errorInfo);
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
