/*
 * Implements OnError with no state of its own, passing each ErrorInfo unchanged to
 * CommunityHttpApi.ignoreFailureB and doing nothing else.
 */
package com.velvirex.android.ltty1.ui.community;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;

public final class ErrorInfoHandler implements OnError {
    @Override
    public final void handleErrorInfo(final ErrorInfo errorInfo) {
        CommunityHttpApi.ignoreFailureB(errorInfo);
    }
}
