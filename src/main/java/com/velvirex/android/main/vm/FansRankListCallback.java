/*
 * Routes a rank response into FansBaseRankVM. Non-empty lists go through showRanks for padding,
 * while null or empty lists are turned into a failure with code -1.
 */
package com.velvirex.android.main.vm;

import android.text.TextUtils;

import com.velvirex.android.baselib.data.live.data.anchor.data.AnchorRankBean;
import com.velvirex.android.common.callback.ScopeCallback;

import java.util.List;

/**
 * Callback that reports rank results into rankVm.rankList. rankVm must be assigned before any result
 * arrives.
 */
class FansRankListCallback extends ScopeCallback<List<AnchorRankBean>> {
    FansBaseRankVM rankVm;

    @Override
    public void onFailed(int code, String msg) {
        // A null or empty message is replaced by a fixed fallback network-error text, which is
        // also what an empty result from onSuccess shows.
        if (TextUtils.isEmpty(msg)) {
            msg = "网络出了小差，连接失败~";
        }
        rankVm.rankList.setError(code, msg);
    }

    @Override
    public void onSuccess(List<AnchorRankBean> data) {
        // Empty results are reported as an error with code -1 rather than shown as ten
        // placeholders.
        if (data == null || data.isEmpty()) {
            onFailed(-1, "");
        } else {
            rankVm.showRanks(data);
        }
    }

    protected FansRankListCallback() {
        super(null);
    }
}
