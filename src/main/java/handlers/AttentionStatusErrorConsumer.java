/*
 * Bridges OnError to UserHttpApi.onAttentionStatusError. The LifecycleCallback given at
 * construction is stored and passed with each ErrorInfo, so one instance serves one caller.
 */
package handlers;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.user.service.UserHttpApi;

/**
 * Error consumer of the request whose failures UserHttpApi.onAttentionStatusError reports to the caller's callback.
 */
public final class AttentionStatusErrorConsumer implements OnError {
    /**
     * Not null-checked here; it is passed on as given.
     */
    private final LifecycleCallback callback;

    public AttentionStatusErrorConsumer(LifecycleCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleErrorInfo(ErrorInfo errorInfo) {
        UserHttpApi.onAttentionStatusError(callback, errorInfo);
    }
}
