/*
 * Forwards errors for one ApiCallback: handleErrorInfo sends an ErrorInfo with it to
 * UserHttpApi.forwardError, and accept sends a Throwable with this adapter to
 * RxCallbackHelper.notifyError.
 */
package app.user.error;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.RxCallbackHelper;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.user.service.UserHttpApi;

public final class UserErrorForwarder implements OnError {
    /**
     * Final, so the target callback is fixed at construction.
     */
    public final ApiCallback callback;

    public UserErrorForwarder(ApiCallback apiCallback) {
        this.callback = apiCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        UserHttpApi.forwardError(this.callback, errorInfo);
    }

    @Override
    public void accept(Throwable th) throws Exception {
        RxCallbackHelper.notifyError(this, th);
    }
}
