package com.velvirex.android.ltty1.provider;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.callback.OnUICallback;

/**
 * 分享链接请求的失败分发：app.share.UiErrorHandler 把错误码和信息交给回调
 */
public class ShareUrlProvider {

    public static void handleUiError(OnUICallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }
}
