/*
 * Does the same job as RankListCallback: passes a contribution list reply or error into rankVm's
 * contributionList.
 */
package com.velvirex.android.main.vm;

import com.velvirex.android.baselib.data.live.data.AnchorContribution;
import com.velvirex.android.common.callback.ScopeCallback;

import java.util.List;

class RankListCallback2 extends ScopeCallback<List<AnchorContribution>> {
    /**
     * Has to be assigned before onSuccess or onFailed fires, since neither checks it for null.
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

    protected RankListCallback2() {
        // Hands null to ScopeCallback, so no view model scope is attached.
        super(null);
    }
}
