/*
 * Adapts the OnError callback used when entering a chat room by forwarding each ErrorInfo to the
 * held UnRegActivity through its static handleEnterError.
 */
package com.velvirex.android.ltty2.view.ui.activity;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;

public final class UnRegErrorHandler implements OnError {

    public final UnRegActivity activity;

    public UnRegErrorHandler(UnRegActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        UnRegActivity.handleEnterError(this.activity, errorInfo);
    }
}
