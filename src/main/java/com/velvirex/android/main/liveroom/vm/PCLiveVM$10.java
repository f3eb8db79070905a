package com.velvirex.android.main.liveroom.vm;

import android.text.TextUtils;

import com.velvirex.android.baselib.data.live.data.entity.BtInfo;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataResult;

import java.util.List;

/**
 * Sends the list to btInfos as a LiveDataResult. A null list becomes a failure with code -1, and
 * an empty error message is replaced by the generic network text.
 */
class PCLiveVM$10 extends ScopeCallback<List<BtInfo>> {
    PCLiveVM viewModel;

    @Override
    public void onSuccess(List<BtInfo> tops) {
        if (tops == null) {
            onFailed(-1, "");
            return;
        }
        LiveDataResult<List<BtInfo>> result = new LiveDataResult<>();
        result.setSuccessData(tops);
        result.setSuccessed(true);
        viewModel.btInfos.setValue(result);
    }

    @Override
    public void onFailed(int code, String msg) {
        LiveDataResult<List<BtInfo>> result = new LiveDataResult<>();
        result.setError(code, TextUtils.isEmpty(msg) ? "网络异常,请稍后再试" : msg);
        viewModel.btInfos.setValue(result);
    }

    protected PCLiveVM$10() {
        super(null);
    }
}
