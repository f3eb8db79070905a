/*
 * Routes a banner-list result into BaseAnchorRecommendVM: success adds the banner group and then
 * dispatches true, and failure dispatches false.
 */
package com.velvirex.android.main.home.vm;

import com.velvirex.android.baselib.data.live.CommonBannerInfo;
import com.velvirex.android.common.callback.ScopeCallback;

import java.util.List;

class BannerScopeCallback extends ScopeCallback<List<CommonBannerInfo>> {
    /**
     * Must be assigned before either callback fires, because it is dereferenced without a check.
     */
    BaseAnchorRecommendVM owner;

    @Override
    public void onFailed(int code, String message) {
        owner.dispatchResult(false);
    }

    @Override
    public void onSuccess(List<CommonBannerInfo> list) {
        owner.applyBanners(list);
        owner.dispatchResult(true);
    }

    protected BannerScopeCallback() {
        super(null);
    }
}
