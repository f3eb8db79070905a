package app.user.error;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.OnErrorUtils;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.user.service.UserHttpApi;

/**
 * ApiCallback adapter that sends every ErrorInfo to UserHttpApi.collectError.
 */
public final class UserErrorCollector implements OnError {
    public final ApiCallback callback;

    public UserErrorCollector(ApiCallback apiCallback) {
        this.callback = apiCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        UserHttpApi.collectError(this.callback, errorInfo);
    }

    /**
     * Values not statically typed Throwable arrive here and go to OnErrorUtils.forwardAccept.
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
