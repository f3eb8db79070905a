package handlers;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.user.service.UserHttpApi;

/**
 * Error consumer of the request whose failures UserHttpApi.onCreateRechargeError reports to the caller's callback.
 */
public final class CreateRechargeErrorConsumer implements OnError {
    private final ApiCallback callback;

    public CreateRechargeErrorConsumer(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleErrorInfo(ErrorInfo errorInfo) {
        UserHttpApi.onCreateRechargeError(callback, errorInfo);
    }
}
