/*
 * Forwards the success list, or the error code and message, to contributionsData of the
 * LiveAnchorContributionVM held in viewModel, which must be assigned before a callback fires.
 */
package com.velvirex.android.main.vm;

import com.velvirex.android.baselib.data.live.data.AnchorContribution;
import com.velvirex.android.common.callback.ScopeCallback;

import java.util.List;

class ContributionCallback extends ScopeCallback<List<AnchorContribution>> {
    LiveAnchorContributionVM viewModel;

    protected ContributionCallback() {
        super(null);
    }

    @Override
    public void onSuccess(List<AnchorContribution> data) {
        // Unlike ActivitiesCallback, a null list is passed through unchanged.
        viewModel.contributionsData.setData(data);
    }

    @Override
    public void onFailed(int errCode, String errMessage) {
        viewModel.contributionsData.setError(errCode, errMessage);
    }
}
