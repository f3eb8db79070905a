/*
 * Serves as an OnError for a LifecycleCallback, reporting each ErrorInfo through
 * UserHttpApi.reportLifecycleError and passing each Throwable with this adapter to
 * RxCallbackHelper.notifyError.
 */
package app.user.error;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.RxCallbackHelper;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.user.service.UserHttpApi;

public final class UserLifecycleErrorReporter implements OnError {
    public final LifecycleCallback callback;

    /**
     * The callback is stored without a null check and never reassigned.
     */
    public UserLifecycleErrorReporter(LifecycleCallback lifecycleCallback) {
        this.callback = lifecycleCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        UserHttpApi.reportLifecycleError(this.callback, errorInfo);
    }

    @Override
    public void accept(Throwable th) throws Exception {
        RxCallbackHelper.notifyError(this, th);
    }
}
