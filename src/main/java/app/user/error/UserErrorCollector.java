/*
 * Adapts an ApiCallback to OnError, sending each ErrorInfo with it to UserHttpApi.collectError and
 * handing Throwables plus this adapter to RxCallbackHelper.notifyError.
 */
package app.user.error;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.RxCallbackHelper;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.user.service.UserHttpApi;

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
     * accept does not use the stored callback; only handleErrorInfo does.
     */
    @Override
    public void accept(Throwable th) throws Exception {
        RxCallbackHelper.notifyError(this, th);
    }
}
