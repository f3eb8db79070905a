/*
 * Lets an ApiCallback serve as an OnError; each ErrorInfo and the callback are handed to
 * UserHttpApi.logError, while Throwables follow the RxCallbackHelper path described on accept.
 */
package app.user.error;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.RxCallbackHelper;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.user.service.UserHttpApi;

public final class UserErrorLogger implements OnError {
    public final ApiCallback callback;

    /**
     * Kept as given with no null check; the same callback is used for every logged error.
     */
    public UserErrorLogger(ApiCallback apiCallback) {
        this.callback = apiCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        UserHttpApi.logError(this.callback, errorInfo);
    }

    /**
     * Throwables go to RxCallbackHelper.notifyError, with this adapter supplied as the OnError.
     */
    @Override
    public void accept(Throwable th) throws Exception {
        RxCallbackHelper.notifyError(this, th);
    }
}
