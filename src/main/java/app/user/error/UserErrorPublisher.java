/*
 * Adapts one ApiCallback to OnError; an ErrorInfo goes with it to UserHttpApi.publishError, and
 * accept hands a Throwable and this adapter to RxCallbackHelper.notifyError.
 */
package app.user.error;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.RxCallbackHelper;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.user.service.UserHttpApi;

public final class UserErrorPublisher implements OnError {
    public final ApiCallback callback;

    public UserErrorPublisher(ApiCallback apiCallback) {
        this.callback = apiCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        UserHttpApi.publishError(this.callback, errorInfo);
    }

    /**
     * The stored callback is not passed here; only handleErrorInfo uses it.
     */
    @Override
    public void accept(Throwable th) throws Exception {
        RxCallbackHelper.notifyError(this, th);
    }
}
