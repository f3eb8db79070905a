/*
 * Routes a hot-match result into BaseAnchorRecommendVM: success adds the hot-match group and then
 * dispatches true, and failure dispatches false.
 */
package com.velvirex.android.main.home.vm;

import com.velvirex.android.baselib.data.live.data.entity.AnchorHotMatch;
import com.velvirex.android.common.callback.ScopeCallback;

import java.util.List;

class HotMatchScopeCallback extends ScopeCallback<List<AnchorHotMatch>> {
    /**
     * Must be assigned before either callback fires, because it is dereferenced without a check.
     */
    BaseAnchorRecommendVM owner;

    @Override
    public void onFailed(int code, String message) {
        owner.dispatchResult(false);
    }

    @Override
    public void onSuccess(List<AnchorHotMatch> list) {
        owner.applyHotMatches(list);
        owner.dispatchResult(true);
    }

    protected HotMatchScopeCallback() {
        super(null);
    }
}
