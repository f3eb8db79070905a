/*
 * Wraps an ApiCallback as an OnError: handleErrorInfo passes the callback and an ErrorInfo to
 * UserHttpApi.alertError, and Throwables take the RxCallbackHelper route noted on accept.
 */
package app.user.error;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.RxCallbackHelper;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.user.service.UserHttpApi;

public final class UserErrorAlerter implements OnError {
    /**
     * Final and set only in the constructor; there is no null check, so a null callback reaches
     * alertError as is.
     */
    public final ApiCallback callback;

    public UserErrorAlerter(ApiCallback apiCallback) {
        this.callback = apiCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        UserHttpApi.alertError(this.callback, errorInfo);
    }

    /**
     * Throwables are passed to RxCallbackHelper.notifyError along with this adapter.
     */
    @Override
    public void accept(Throwable th) throws Exception {
        RxCallbackHelper.notifyError(this, th);
    }
}
