package app.user.error;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.OnErrorUtils;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.user.service.UserHttpApi;

/**
 * Stores one ApiCallback and pairs it with each ErrorInfo for UserHttpApi.alertError.
 */
public final class UserErrorAlerter implements OnError {
    public final ApiCallback callback;

    public UserErrorAlerter(ApiCallback apiCallback) {
        this.callback = apiCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        UserHttpApi.alertError(this.callback, errorInfo);
    }

    @Override
    public void accept(Object t) throws Exception {
        OnErrorUtils.forwardAccept(this, t);
    }

    /**
     * Throwables are passed to OnErrorUtils.notifyError along with this adapter.
     */
    @Override
    public void accept(Throwable th) throws Exception {
        OnErrorUtils.notifyError(this, th);
    }
}
