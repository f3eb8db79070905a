/*
 * Wraps an ApiCallback as an OnError so that each ErrorInfo is relayed with it through
 * UserHttpApi.relayError, and Throwables follow the RxCallbackHelper path noted on accept.
 */
package app.user.error;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.RxCallbackHelper;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.user.service.UserHttpApi;

public final class UserErrorRelay implements OnError {
    public final ApiCallback callback;

    /**
     * No null check; the callback is fixed at construction and reused for every relayed error.
     */
    public UserErrorRelay(ApiCallback apiCallback) {
        this.callback = apiCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        UserHttpApi.relayError(this.callback, errorInfo);
    }

    /**
     * Throwables reach RxCallbackHelper.notifyError, with this adapter passed as the OnError.
     */
    @Override
    public void accept(Throwable th) throws Exception {
        RxCallbackHelper.notifyError(this, th);
    }
}
