/*
 * Routes failures of one CommonMatchVM's add-follow work: accept passes this adapter and the raw
 * throwable to RxCallbackHelper.notifyError, and handleErrorInfo forwards ready ErrorInfo through
 * a static call that takes the stored view model.
 */
package com.velvirex.android.common.vm;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.RxCallbackHelper;

/**
 * OnError adapter for CommonMatchVM. Throwables go through RxCallbackHelper, and ErrorInfo goes to
 * CommonMatchVM.dispatchAddFollowFailure.
 */
public final class AddFollowErrorAdapter
        implements OnError {
    /**
     * Set once in the constructor and passed unchanged as the first argument of the static
     * dispatch, so a null here reaches that method as null.
     */
    public final CommonMatchVM matchVM;

    public AddFollowErrorAdapter(CommonMatchVM matchVM) {
        this.matchVM = matchVM;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        CommonMatchVM.dispatchAddFollowFailure(matchVM, errorInfo);
    }

    @Override
    public void accept(Throwable e) throws Exception {
        RxCallbackHelper.notifyError(this, e);
    }
}
