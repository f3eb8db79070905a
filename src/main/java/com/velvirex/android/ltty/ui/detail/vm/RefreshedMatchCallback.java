/*
 * Forwards one match fetch result into MatchDetailVM.refreshedMatchData, as data on success or as
 * an error code and message on failure.
 */
package com.velvirex.android.ltty.ui.detail.vm;

import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.ltty.data.MatchItemBean;

/**
 * @description 刷新赛事回调，处理赛事数据刷新
 */
class RefreshedMatchCallback extends ScopeCallback<MatchItemBean> {
    /**
     * Must be assigned before any callback arrives, because the constructor does not set it.
     */
    MatchDetailVM vm;

    @Override
    public void onSuccess(MatchItemBean data) {
        vm.refreshedMatchData.setData(data);
    }

    @Override
    public void onFailed(int code, String msg) {
        vm.refreshedMatchData.setError(code, msg);
    }

    protected RefreshedMatchCallback() {
        // Passes null as the scope to ScopeCallback.
        super(null);
    }
}
