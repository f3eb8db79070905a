package app.user.error;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.OnErrorUtils;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.user.service.UserHttpApi;

/**
 * Routes each ErrorInfo, together with its ApiCallback, to UserHttpApi.reportError.
 */
public final class UserErrorReporter implements OnError {
    public final ApiCallback callback;

    public UserErrorReporter(ApiCallback apiCallback) {
        this.callback = apiCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        UserHttpApi.reportError(this.callback, errorInfo);
    }

    /**
     * Which accept runs depends on the argument's compile-time type, not its runtime class.
     */
    @Override
    public void accept(Object t) throws Exception {
        OnErrorUtils.forwardAccept(this, t);
    }

    @Override
    public void accept(Throwable th) throws Exception {
        OnErrorUtils.notifyError(this, th);
    }
}
