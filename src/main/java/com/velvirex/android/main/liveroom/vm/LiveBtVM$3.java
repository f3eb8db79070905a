package com.velvirex.android.main.liveroom.vm;

import android.text.TextUtils;

import com.velvirex.android.baselib.data.live.data.entity.BtBalance;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataResult;

class LiveBtVM$3 extends ScopeCallback<BtBalance> {
    /**
     * Must be assigned before a callback fires, because super(null) supplies no owner.
     */
    LiveBtVM owner;

    protected LiveBtVM$3() {
        super(null);
    }

    @Override
    public void onSuccess(BtBalance balance) {
        // A null balance becomes failure -1, and onFailed then shows the default message.
        if (balance == null) {
            onFailed(-1, "");
            return;
        }
        LiveDataResult<BtBalance> result = new LiveDataResult<>();
        result.setSuccessData(balance);
        result.setSuccessed(true);
        owner.secondBalanceData.setValue(result);
    }

    @Override
    public void onFailed(int code, String msg) {
        LiveDataResult<BtBalance> dataResult = new LiveDataResult<>();
        dataResult.setError(code, TextUtils.isEmpty(msg) ? "网络异常,请稍后再试" : msg);
        // Writes to secondBalanceData only, keeping it apart from balanceData.
        owner.secondBalanceData.setValue(dataResult);
    }
}
