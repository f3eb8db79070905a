package com.velvirex.android.main.liveroom.vm;

import android.text.TextUtils;

import com.velvirex.android.baselib.data.live.data.entity.BtInfo;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataResult;

import java.util.List;

class LiveBtVM$1 extends ScopeCallback<List<BtInfo>> {
    /**
     * Built with super(null), so owner must be set before any callback runs. Otherwise both
     * callbacks throw on owner.
     */
    LiveBtVM owner;

    protected LiveBtVM$1() {
        super(null);
    }

    @Override
    public void onFailed(int code, String msg) {
        LiveDataResult<List<BtInfo>> dataResult = new LiveDataResult<>();
        // An empty message is replaced with the default text, including the "" sent from
        // onSuccess.
        dataResult.setError(code, TextUtils.isEmpty(msg) ? "网络异常,请稍后再试" : msg);
        owner.btInfoData.setValue(dataResult);
    }

    @Override
    public void onSuccess(List<BtInfo> list) {
        // A null list is reported as failure -1 rather than as an empty success.
        if (list == null) {
            onFailed(-1, "");
            return;
        }
        LiveDataResult<List<BtInfo>> result = new LiveDataResult<>();
        result.setSuccessData(list);
        result.setSuccessed(true);
        owner.btInfoData.setValue(result);
    }
}
