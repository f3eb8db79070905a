package handlers;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.user.service.UserHttpApi;

/**
 * Error consumer of the request whose failures UserHttpApi.onCheckVerifyCodeError reports to the caller's callback.
 */
public final class CheckVerifyCodeErrorConsumer implements OnError {
    private final ApiCallback callback;

    public CheckVerifyCodeErrorConsumer(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleErrorInfo(ErrorInfo errorInfo) {
        UserHttpApi.onCheckVerifyCodeError(callback, errorInfo);
    }
}
