/*
 * Forwards openNobility calls with the pay token, day and room id to LiveHttpApi and reports the
 * outcome through one MutableLiveData. Both callback paths wrap their result in a new
 * LiveDataResult, holding either an error code and message or the success string. Observers
 * therefore read a single stream and check which kind of result arrived.
 */
package com.velvirex.android.common.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataResult;

public class VipDataVM extends BaseViewModel {
    private LiveHttpApi liveHttpApi = new LiveHttpApi();
    public MutableLiveData<LiveDataResult<String>> resultLiveData = new MutableLiveData<>();

    public VipDataVM(@NonNull Application application) {
        super(application);
    }

    public void openNobility(String payToken, String day, String roomId) {
        // The ScopeCallback is bound to this view model. setValue must run on the main thread, so
        // the callback has to be delivered there.
        this.liveHttpApi.openNobility(payToken, day, roomId, new ScopeCallback<String>(this) {
            @Override
            public void onFailed(int code, String msg) {
                LiveDataResult<String> liveDataResult = new LiveDataResult<>();
                liveDataResult.setError(code, msg);
                VipDataVM.this.resultLiveData.setValue(liveDataResult);
            }

            @Override
            public void onSuccess(String result) {
                LiveDataResult<String> liveDataResult = new LiveDataResult<>();
                liveDataResult.setSuccessData(result);
                VipDataVM.this.resultLiveData.setValue(liveDataResult);
            }
        });
    }
}
