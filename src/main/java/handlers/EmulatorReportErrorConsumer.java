package handlers;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.user.service.UserHttpApi;

/**
 * Error consumer of the request whose failures UserHttpApi.onEmulatorReportError handles; no callback is involved.
 */
public final class EmulatorReportErrorConsumer implements OnError {

    @Override
    public void handleErrorInfo(ErrorInfo errorInfo) {
        UserHttpApi.onEmulatorReportError(errorInfo);
    }
}
