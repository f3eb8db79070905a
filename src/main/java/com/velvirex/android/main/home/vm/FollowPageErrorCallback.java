package com.velvirex.android.main.home.vm;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.RxCallbackHelper;

/**
 * Error consumer for loadMoreFollow. A raw Throwable goes to RxCallbackHelper.notifyError. An
 * ErrorInfo is posted with its code and message to followPages.
 */
public final class FollowPageErrorCallback implements OnError {
    public final BaseAnchorRecommendVM vm;

    public FollowPageErrorCallback(BaseAnchorRecommendVM baseAnchorRecommendVM) {
        this.vm = baseAnchorRecommendVM;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        BaseAnchorRecommendVM.handleFollowPageError(vm, errorInfo);
    }

    @Override
    public void accept(Throwable th) throws Exception {
        RxCallbackHelper.notifyError(this, th);
    }
}
