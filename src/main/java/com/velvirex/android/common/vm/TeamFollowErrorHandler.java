package com.velvirex.android.common.vm;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;

/**
 * OnError adapter for CommonMatchVM: a failure of the team follow goes to the view model's LiveData.
 */
public final class TeamFollowErrorHandler implements OnError {
    public final CommonMatchVM matchVM;

    public TeamFollowErrorHandler(CommonMatchVM matchVM) {
        this.matchVM = matchVM;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) throws Exception {
        CommonMatchVM.dispatchTeamFollowFailure(matchVM, errorInfo);
    }
}
