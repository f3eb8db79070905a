/*
 * Adapts OnError to a LiveDataWrap: every ErrorInfo it gets goes, with the held wrapper, to
 * MatchHttpApi.handleLiveDataError.
 */
package com.velvirex.android.baselib.api;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.livedata.LiveDataWrap;

public final class LiveDataErrorHandler implements OnError {
    /**
     * Set once in the constructor and passed along with every error this handler gets.
     */
    public final LiveDataWrap liveDataWrap;

    public LiveDataErrorHandler(LiveDataWrap liveDataWrap) {
        this.liveDataWrap = liveDataWrap;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        MatchHttpApi.handleLiveDataError(liveDataWrap, errorInfo);
    }
}
