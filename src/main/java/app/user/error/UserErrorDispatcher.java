/*
 * Gives an ApiCallback an OnError face: each ErrorInfo is dispatched with it through UserHttpApi,
 * and accept forwards a Throwable and this adapter to RxCallbackHelper.notifyError.
 */
package app.user.error;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.RxCallbackHelper;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.user.service.UserHttpApi;

public final class UserErrorDispatcher implements OnError {
    public final ApiCallback callback;

    /**
     * No null check; the argument is stored exactly as given.
     */
    public UserErrorDispatcher(ApiCallback apiCallback) {
        this.callback = apiCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        UserHttpApi.dispatchError(this.callback, errorInfo);
    }

    @Override
    public void accept(Throwable th) throws Exception {
        RxCallbackHelper.notifyError(this, th);
    }
}
