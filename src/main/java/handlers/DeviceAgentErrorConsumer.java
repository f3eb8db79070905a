package handlers;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.user.service.UserHttpApi;

/**
 * Error consumer of the request whose failures UserHttpApi.onDeviceAgentReportError handles; no callback is involved.
 */
public final class DeviceAgentErrorConsumer implements OnError {

    @Override
    public void handleErrorInfo(ErrorInfo errorInfo) {
        UserHttpApi.onDeviceAgentReportError(errorInfo);
    }
}
