package com.velvirex.android.common.vm;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;

/**
 * OnError adapter for CommonMatchVM: a failed match info request goes to the view model with the
 * score flag of the request.
 */
public final class MatchInfoErrorHandler implements OnError {
    public final CommonMatchVM matchVM;
    public final boolean score;

    public MatchInfoErrorHandler(CommonMatchVM matchVM, boolean score) {
        this.matchVM = matchVM;
        this.score = score;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) throws Exception {
        CommonMatchVM.dispatchMatchInfoFailure(matchVM, score, errorInfo);
    }
}
