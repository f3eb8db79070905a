package com.velvirex.android.main.home.vm;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.RxCallbackHelper;

/**
 * Error consumer for the banner and hot-match load. A raw Throwable goes to
 * RxCallbackHelper.notifyError. An ErrorInfo ends in dispatchResult(false), which clears refreshing.
 */
public final class RecommendErrorCallback implements OnError {
    public final BaseAnchorRecommendVM vm;

    public RecommendErrorCallback(BaseAnchorRecommendVM baseAnchorRecommendVM) {
        this.vm = baseAnchorRecommendVM;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        BaseAnchorRecommendVM.handleRecommendError(vm, errorInfo);
    }

    @Override
    public void accept(Throwable th) throws Exception {
        RxCallbackHelper.notifyError(this, th);
    }
}
