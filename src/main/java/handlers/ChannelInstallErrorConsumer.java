package handlers;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.user.service.UserHttpApi;

/**
 * Error consumer of the request whose failures UserHttpApi.onChannelInstallReportError handles; no callback is involved.
 */
public final class ChannelInstallErrorConsumer implements OnError {

    @Override
    public void handleErrorInfo(ErrorInfo errorInfo) {
        UserHttpApi.onChannelInstallReportError(errorInfo);
    }
}
