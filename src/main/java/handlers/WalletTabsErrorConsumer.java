package handlers;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.user.service.UserHttpApi;

/**
 * Error consumer of the request whose failures UserHttpApi.onWalletTabsError reports to the caller's callback.
 */
public final class WalletTabsErrorConsumer implements OnError {
    private final ApiCallback callback;

    public WalletTabsErrorConsumer(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleErrorInfo(ErrorInfo errorInfo) {
        UserHttpApi.onWalletTabsError(callback, errorInfo);
    }
}
