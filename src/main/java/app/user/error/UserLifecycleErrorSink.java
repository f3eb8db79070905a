/*
 * Wraps a LifecycleCallback as an OnError: each ErrorInfo is consumed with it through
 * UserHttpApi.consumeLifecycleError, and Throwables take the RxCallbackHelper path described on
 * accept.
 */
package app.user.error;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.RxCallbackHelper;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.user.service.UserHttpApi;

public final class UserLifecycleErrorSink implements OnError {
    /**
     * Final and set once in the constructor with no null check, so the same callback, even null,
     * is used for every error.
     */
    public final LifecycleCallback callback;

    public UserLifecycleErrorSink(LifecycleCallback lifecycleCallback) {
        this.callback = lifecycleCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        UserHttpApi.consumeLifecycleError(this.callback, errorInfo);
    }

    /**
     * Only arguments statically typed Throwable come here; they then go to
     * RxCallbackHelper.notifyError.
     */
    @Override
    public void accept(Throwable th) throws Exception {
        RxCallbackHelper.notifyError(this, th);
    }
}
