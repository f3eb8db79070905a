package handlers;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.user.service.UserHttpApi;

/**
 * Error consumer of the request whose failures UserHttpApi.onBankAccountsError reports to the caller's callback.
 */
public final class BankAccountsErrorConsumer implements OnError {
    private final ApiCallback callback;

    public BankAccountsErrorConsumer(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleErrorInfo(ErrorInfo errorInfo) {
        UserHttpApi.onBankAccountsError(callback, errorInfo);
    }
}
