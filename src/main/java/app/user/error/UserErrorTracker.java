/*
 * Tracks errors for one ApiCallback via OnError: handleErrorInfo passes an ErrorInfo and the
 * callback to UserHttpApi.trackError, and accept sends a Throwable with this adapter to
 * RxCallbackHelper.notifyError.
 */
package app.user.error;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.RxCallbackHelper;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.user.service.UserHttpApi;

public final class UserErrorTracker implements OnError {
    public final ApiCallback callback;

    public UserErrorTracker(ApiCallback apiCallback) {
        this.callback = apiCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        UserHttpApi.trackError(this.callback, errorInfo);
    }

    /**
     * accept leaves the stored callback unused.
     */
    @Override
    public void accept(Throwable th) throws Exception {
        RxCallbackHelper.notifyError(this, th);
    }
}
