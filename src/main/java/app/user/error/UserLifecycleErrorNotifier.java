/*
 * Adapts a LifecycleCallback, not an ApiCallback, to OnError: an ErrorInfo goes with it to
 * UserHttpApi.notifyLifecycleError, and Throwables go with this adapter to
 * RxCallbackHelper.notifyError.
 */
package app.user.error;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.RxCallbackHelper;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.user.service.UserHttpApi;

public final class UserLifecycleErrorNotifier implements OnError {
    /**
     * Final and set once in the constructor; a null argument is stored and passed on unchanged.
     */
    public final LifecycleCallback callback;

    public UserLifecycleErrorNotifier(LifecycleCallback lifecycleCallback) {
        this.callback = lifecycleCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        UserHttpApi.notifyLifecycleError(this.callback, errorInfo);
    }

    @Override
    public void accept(Throwable th) throws Exception {
        RxCallbackHelper.notifyError(this, th);
    }
}
