package handlers;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.user.service.UserHttpApi;

/**
 * Error consumer of the request whose failures UserHttpApi.onMessageListError reports to the caller's callback.
 */
public final class MessageListErrorConsumer implements OnError {
    private final ApiCallback callback;

    public MessageListErrorConsumer(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleErrorInfo(ErrorInfo errorInfo) {
        UserHttpApi.onMessageListError(callback, errorInfo);
    }
}
