/*
 * Pairs an ApiCallback with the OnError interface: handleErrorInfo sends an ErrorInfo and it to
 * UserHttpApi.monitorError, and accept passes a Throwable plus this adapter to
 * RxCallbackHelper.notifyError.
 */
package app.user.error;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.RxCallbackHelper;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.user.service.UserHttpApi;

public final class UserErrorMonitor implements OnError {
    /**
     * Final; assigned once in the constructor.
     */
    public final ApiCallback callback;

    public UserErrorMonitor(ApiCallback apiCallback) {
        this.callback = apiCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        UserHttpApi.monitorError(this.callback, errorInfo);
    }

    @Override
    public void accept(Throwable th) throws Exception {
        RxCallbackHelper.notifyError(this, th);
    }
}
