package com.velvirex.android.common.vm;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.RxCallbackHelper;

/**
 * OnError adapter for CommonMatchVM. Throwables go through RxCallbackHelper, and ErrorInfo goes to
 * dispatchMatchInfoFailure together with the flag fixed at construction.
 */
public final class MatchInfoErrorAdapter
        implements OnError {
    public final CommonMatchVM matchVM;
    public final boolean notifyOnError;

    public MatchInfoErrorAdapter(CommonMatchVM matchVM, boolean notifyOnError) {
        this.matchVM = matchVM;
        this.notifyOnError = notifyOnError;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        CommonMatchVM.dispatchMatchInfoFailure(matchVM, notifyOnError, errorInfo);
    }

    @Override
    public void accept(Throwable e) throws Exception {
        RxCallbackHelper.notifyError(this, e);
    }
}
