package com.velvirex.android.main.home.vm;

import android.text.TextUtils;

import com.velvirex.android.anchor.RandomAnchorInfo;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataResult;

/**
 * Callback for the random anchor request. Its results go into randomAnchorResult.
 */
class AnchorRecommendVM$2 extends ScopeCallback<RandomAnchorInfo> {
    AnchorRecommendVM viewModel;

    @Override // com.velvirex.android.common.callback.ScopeCallback
    public void onFailed(int i, String str) {
        LiveDataResult<RandomAnchorInfo> liveDataResult = new LiveDataResult<>();
        liveDataResult.setError(i, TextUtils.isEmpty(str) ? "网络异常,请稍后再试" : str);
        viewModel.randomAnchorResult.setValue(liveDataResult);
    }

    @Override // com.velvirex.android.common.callback.ScopeCallback
    public void onSuccess(RandomAnchorInfo randomAnchorInfo) {
        // A null anchor is published as an error with the default message.
        if (randomAnchorInfo == null) {
            onFailed(-1, "");
            return;
        }
        // Logged-in users go through the gift check, which may publish nothing. Logged-out users
        // get the anchor directly.
        if (viewModel.isLogin()) {
            viewModel.checkLoginGifts(randomAnchorInfo);
            return;
        }
        LiveDataResult<RandomAnchorInfo> liveDataResult = new LiveDataResult<>();
        liveDataResult.setSuccessData(randomAnchorInfo);
        viewModel.randomAnchorResult.setValue(liveDataResult);
    }

    protected AnchorRecommendVM$2() {
        super(null);
    }
}
