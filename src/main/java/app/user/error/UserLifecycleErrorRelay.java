/*
 * Relays errors for one LifecycleCallback: handleErrorInfo hands an ErrorInfo and the callback to
 * UserHttpApi.relayLifecycleError, while accept gives a Throwable and this adapter to
 * RxCallbackHelper.notifyError.
 */
package app.user.error;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.RxCallbackHelper;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.user.service.UserHttpApi;

public final class UserLifecycleErrorRelay implements OnError {
    public final LifecycleCallback callback;

    public UserLifecycleErrorRelay(LifecycleCallback lifecycleCallback) {
        this.callback = lifecycleCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        UserHttpApi.relayLifecycleError(this.callback, errorInfo);
    }

    /**
     * accept does not use the LifecycleCallback; only handleErrorInfo does.
     */
    @Override
    public void accept(Throwable th) throws Exception {
        RxCallbackHelper.notifyError(this, th);
    }
}
