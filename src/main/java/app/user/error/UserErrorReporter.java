/*
 * Reports errors for a single ApiCallback: an ErrorInfo plus the callback go to
 * UserHttpApi.reportError, while a Throwable passed to accept goes with this adapter to
 * RxCallbackHelper.notifyError.
 */
package app.user.error;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.RxCallbackHelper;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.user.service.UserHttpApi;

public final class UserErrorReporter implements OnError {
    /**
     * Final, so one instance always reports to the same callback.
     */
    public final ApiCallback callback;

    public UserErrorReporter(ApiCallback apiCallback) {
        this.callback = apiCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        UserHttpApi.reportError(this.callback, errorInfo);
    }

    @Override
    public void accept(Throwable th) throws Exception {
        RxCallbackHelper.notifyError(this, th);
    }
}
