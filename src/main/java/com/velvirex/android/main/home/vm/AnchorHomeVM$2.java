package com.velvirex.android.main.home.vm;

import android.text.TextUtils;

import com.velvirex.android.baselib.data.live.data.entity.Anchor;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android7.loglib.Logan;

/**
 * Callback that publishes a single Anchor result into the view model's anchorResult and clears its
 * loading flag.
 */
class AnchorHomeVM$2 extends ScopeCallback<Anchor> {
    AnchorHomeVM viewModel;

    @Override // com.velvirex.android.common.callback.ScopeCallback
    public void onFailed(int i, String str) {
        // Cleared first so the flag drops even when the anchor was null and control came here from
        // onSuccess.
        viewModel.loading = false;
        Logan.k("0xpre", "主播首页从网络获取失败");
        LiveDataResult<Anchor> liveDataResult = new LiveDataResult<>();
        liveDataResult.setError(i, TextUtils.isEmpty(str) ? "网络异常,请稍后再试" : str);
        viewModel.anchorResult.setValue(liveDataResult);
    }

    @Override // com.velvirex.android.common.callback.ScopeCallback
    public void onSuccess(Anchor anchor) {
        viewModel.loading = false;
        if (anchor != null) {
            Logan.k("0xpre", "主播首页从网络获取成功");
            LiveDataResult<Anchor> liveDataResult = new LiveDataResult<>();
            liveDataResult.setSuccessData(anchor);
            viewModel.anchorResult.setValue(liveDataResult);
            return;
        }
        // A null anchor becomes an error with the default message, and the failure is logged.
        onFailed(-1, "");
    }

    protected AnchorHomeVM$2() {
        super(null);
    }
}
