/*
 * Exposes one ApiCallback through OnError; ErrorInfo values go with it to
 * UserHttpApi.broadcastError, while accept passes a Throwable and this adapter to
 * RxCallbackHelper.notifyError.
 */
package app.user.error;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.RxCallbackHelper;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.user.service.UserHttpApi;

public final class UserErrorBroadcaster implements OnError {
    public final ApiCallback callback;

    /**
     * Stored once and never reassigned, so every broadcast uses this callback.
     */
    public UserErrorBroadcaster(ApiCallback apiCallback) {
        this.callback = apiCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        UserHttpApi.broadcastError(this.callback, errorInfo);
    }

    @Override
    public void accept(Throwable th) throws Exception {
        RxCallbackHelper.notifyError(this, th);
    }
}
