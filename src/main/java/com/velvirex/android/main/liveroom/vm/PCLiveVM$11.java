package com.velvirex.android.main.liveroom.vm;

import android.text.TextUtils;

import com.velvirex.android.baselib.data.live.data.entity.BtResultGiftData;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataResult;

/**
 * Sends the data to btGiftResult as a LiveDataResult. Null data becomes a failure with code -1,
 * and an empty error message is replaced by the generic network text.
 */
class PCLiveVM$11 extends ScopeCallback<BtResultGiftData> {
    PCLiveVM viewModel;

    @Override
    public void onSuccess(BtResultGiftData data) {
        if (data == null) {
            onFailed(-1, "");
            return;
        }
        LiveDataResult<BtResultGiftData> result = new LiveDataResult<>();
        result.setSuccessData(data);
        result.setSuccessed(true);
        viewModel.btGiftResult.setValue(result);
    }

    @Override
    public void onFailed(int code, String msg) {
        LiveDataResult<BtResultGiftData> result = new LiveDataResult<>();
        result.setError(code, TextUtils.isEmpty(msg) ? "网络异常,请稍后再试" : msg);
        viewModel.btGiftResult.setValue(result);
    }

    protected PCLiveVM$11() {
        super(null);
    }
}
