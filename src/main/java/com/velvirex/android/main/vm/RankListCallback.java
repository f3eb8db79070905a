/*
 * Passes a contribution list reply into the contributionList of the AnchorNewRankVM held in
 * rankVm.
 */
package com.velvirex.android.main.vm;

import com.velvirex.android.baselib.data.live.data.AnchorContribution;
import com.velvirex.android.common.callback.ScopeCallback;

import java.util.List;

class RankListCallback extends ScopeCallback<List<AnchorContribution>> {
    /**
     * Must be set before either callback runs, because both read it with no null check.
     */
    AnchorNewRankVM rankVm;

    @Override
    public void onSuccess(List<AnchorContribution> data) {
        rankVm.contributionList.setData(data);
    }

    @Override
    public void onFailed(int code, String msg) {
        rankVm.contributionList.setError(code, msg);
    }

    protected RankListCallback() {
        // No scope owner is passed, so this callback is not bound to a view model.
        super(null);
    }
}
