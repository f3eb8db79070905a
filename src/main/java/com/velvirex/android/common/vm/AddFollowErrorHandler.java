package com.velvirex.android.common.vm;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;

/**
 * OnError adapter for CommonMatchVM: a failure of the match follow goes to the view model's LiveData.
 */
public final class AddFollowErrorHandler implements OnError {
    public final CommonMatchVM matchVM;

    public AddFollowErrorHandler(CommonMatchVM matchVM) {
        this.matchVM = matchVM;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) throws Exception {
        CommonMatchVM.dispatchAddFollowFailure(matchVM, errorInfo);
    }
}
