/*
 * Bridges OnError to UserHttpApi.onPersonalInfoByNameError. The ApiCallback stored at construction
 * is passed together with each ErrorInfo that arrives.
 */
package handlers;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.user.service.UserHttpApi;

/**
 * Error consumer of the request whose failures UserHttpApi.onPersonalInfoByNameError reports to the caller's callback.
 */
public final class PersonalInfoByNameErrorConsumer implements OnError {
    private final ApiCallback callback;

    public PersonalInfoByNameErrorConsumer(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleErrorInfo(ErrorInfo errorInfo) {
        // The error is forwarded as received, with no filtering or retry in this class.
        UserHttpApi.onPersonalInfoByNameError(callback, errorInfo);
    }
}
