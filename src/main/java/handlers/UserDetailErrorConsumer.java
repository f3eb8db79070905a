package handlers;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.user.service.UserHttpApi;

/**
 * Error consumer of the request whose failures UserHttpApi.onUserDetailError reports to the caller's callback.
 */
public final class UserDetailErrorConsumer implements OnError {
    private final LifecycleCallback callback;

    public UserDetailErrorConsumer(LifecycleCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleErrorInfo(ErrorInfo errorInfo) {
        UserHttpApi.onUserDetailError(callback, errorInfo);
    }
}
