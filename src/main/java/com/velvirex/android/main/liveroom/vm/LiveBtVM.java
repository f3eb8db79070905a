/*
 * Holds three LiveDataWrap streams, two for balances and one for a list of BtInfo, and three
 * static callbacks that each fill one of them. Each callback wraps its result in a LiveDataResult
 * marked successful, or turns the failure into an error result, and sets it on its owner's stream.
 * A null payload is treated as a failure with code -1 and an empty message, which then gets the
 * default network message, so observers never receive a successful result with null data. Each
 * callback reads its owner field when it fires, so owner must be set before any request completes.
 */
package com.velvirex.android.main.liveroom.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.data.live.data.entity.BtBalance;
import com.velvirex.android.baselib.data.live.data.entity.BtInfo;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.livedata.LiveDataWrap;

import java.util.List;

public class LiveBtVM extends BaseViewModel {

    public LiveBtVM(@NonNull Application application) {
        super(application);
    }

    private LiveHttpApi api = new LiveHttpApi();
    /**
     * Filled by BalanceCallback.
     */
    public LiveDataWrap<BtBalance> balanceData = new LiveDataWrap<>();
    /**
     * Same type as balanceData but a separate stream, filled by SecondBalanceCallback.
     */
    public LiveDataWrap<BtBalance> secondBalanceData = new LiveDataWrap<>();
    /**
     * Filled by BtInfoCallback.
     */
    public LiveDataWrap<List<BtInfo>> btInfoData = new LiveDataWrap<>();

    /**
     * BtInfoCallback is built with a null scope for ScopeCallback, and it reaches the view model
     * only through owner.
     */
    private static class BtInfoCallback extends ScopeCallback<List<BtInfo>> {
        LiveBtVM owner;

        protected BtInfoCallback() {
            super(null);
        }

        @Override
        public void onFailed(int code, String msg) {
            LiveDataResult<List<BtInfo>> dataResult = new LiveDataResult<>();
            // An empty or null message is replaced by the default network text, while the code is
            // kept as given.
            dataResult.setError(code, TextUtils.isEmpty(msg) ? "网络异常,请稍后再试" : msg);
            owner.btInfoData.setValue(dataResult);
        }

        @Override
        public void onSuccess(List<BtInfo> list) {
            if (list == null) {
                // A null list goes through onFailed, so observers see code -1 with the default
                // message rather than a success carrying null.
                onFailed(-1, "");
                return;
            }
            LiveDataResult<List<BtInfo>> result = new LiveDataResult<>();
            result.setSuccessData(list);
            result.setSuccessed(true);
            owner.btInfoData.setValue(result);
        }
    }

    private static class BalanceCallback extends ScopeCallback<BtBalance> {
        LiveBtVM owner;

        protected BalanceCallback() {
            super(null);
        }

        @Override
        public void onSuccess(BtBalance balance) {
            if (balance == null) {
                onFailed(-1, "");
                return;
            }
            // Both setSuccessData and setSuccessed(true) are called; observers that check
            // isSuccessed see this result as a success.
            LiveDataResult<BtBalance> result = new LiveDataResult<>();
            result.setSuccessData(balance);
            result.setSuccessed(true);
            owner.balanceData.setValue(result);
        }

        @Override
        public void onFailed(int code, String msg) {
            LiveDataResult<BtBalance> dataResult = new LiveDataResult<>();
            dataResult.setError(code, TextUtils.isEmpty(msg) ? "网络异常,请稍后再试" : msg);
            owner.balanceData.setValue(dataResult);
        }
    }

    private static class SecondBalanceCallback extends ScopeCallback<BtBalance> {
        LiveBtVM owner;

        protected SecondBalanceCallback() {
            super(null);
        }

        @Override
        public void onSuccess(BtBalance balance) {
            // A null balance becomes a -1 failure on secondBalanceData, just as BalanceCallback
            // does for balanceData.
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
            // Errors go to secondBalanceData only, so balanceData observers are not affected by
            // this callback.
            owner.secondBalanceData.setValue(dataResult);
        }
    }
}
