package handlers;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.user.service.UserHttpApi;

/**
 * Error consumer of the request whose failures UserHttpApi.onUserFlagError reports to the caller's callback.
 */
public final class UserFlagErrorConsumer implements OnError {
    private final LifecycleCallback callback;

    public UserFlagErrorConsumer(LifecycleCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleErrorInfo(ErrorInfo errorInfo) {
        UserHttpApi.onUserFlagError(callback, errorInfo);
    }
}
