/*
 * Delivers survey failures for one CommonMatchVM: accept passes this adapter and the throwable to
 * RxCallbackHelper.notifyError, and handleErrorInfo forwards ErrorInfo with the stored view model
 * through a static dispatch.
 */
package com.velvirex.android.common.vm;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.RxCallbackHelper;

/**
 * OnError adapter for CommonMatchVM. Throwables go through RxCallbackHelper, and ErrorInfo goes to
 * CommonMatchVM.dispatchSurveyFailure.
 */
public final class SurveyErrorAdapter
        implements OnError {
    /**
     * Set once in the constructor and passed unchanged as the first argument of the static
     * dispatch, so a null here reaches that method as null.
     */
    public final CommonMatchVM matchVM;

    public SurveyErrorAdapter(CommonMatchVM matchVM) {
        this.matchVM = matchVM;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        CommonMatchVM.dispatchSurveyFailure(matchVM, errorInfo);
    }

    @Override
    public void accept(Throwable e) throws Exception {
        RxCallbackHelper.notifyError(this, e);
    }
}
