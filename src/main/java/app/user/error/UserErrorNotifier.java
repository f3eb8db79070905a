/*
 * Lets one ApiCallback receive errors as an OnError, where ErrorInfo values are handled by
 * UserHttpApi and raw Throwables are handed, with this adapter, to RxCallbackHelper instead.
 */
package app.user.error;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.RxCallbackHelper;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.user.service.UserHttpApi;

/**
 * Same adapter shape; handleErrorInfo targets UserHttpApi.notifyError, which is distinct from
 * RxCallbackHelper.notifyError below.
 */
public final class UserErrorNotifier implements OnError {
    public final ApiCallback callback;

    /**
     * Stores the callback without a null check; it never changes afterwards.
     */
    public UserErrorNotifier(ApiCallback apiCallback) {
        this.callback = apiCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        UserHttpApi.notifyError(this.callback, errorInfo);
    }

    @Override
    public void accept(Throwable th) throws Exception {
        RxCallbackHelper.notifyError(this, th);
    }
}
