/*
 * Loads the register-money activities for the live input area into registerActivities, as either
 * success data or an error. The request is sent only when AnchorConfig.isAnchorFlagSecond() is
 * true.
 */
package com.velvirex.android.main.liveroom.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.data.RegisterMoneyActivities;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.config.anchor.AnchorConfig;

public class LiveInputVM extends BaseViewModel {
    private LiveHttpApi liveHttpApi;
    public LiveDataWrap<RegisterMoneyActivities> registerActivities;

    public LiveInputVM(@NonNull Application application) {
        super(application);
        liveHttpApi = new LiveHttpApi();
        registerActivities = new LiveDataWrap<>();
    }

    public void loadRegisterActivities() {
        // When the flag is off, nothing is requested or published, so observers get no value at
        // all instead of an error.
        if (!AnchorConfig.isAnchorFlagSecond()) {
            return;
        }
        liveHttpApi.getRegisterMoneyActivities(new ScopeCallback<RegisterMoneyActivities>(this) {
            @Override
            public void onFailed(int code, String msg) {
                LiveDataResult<RegisterMoneyActivities> result = new LiveDataResult<>();
                result.setError(code, msg);
                registerActivities.setValue(result);
            }

            @Override
            public void onSuccess(RegisterMoneyActivities data) {
                if (data != null) {
                    LiveDataResult<RegisterMoneyActivities> result = new LiveDataResult<>();
                    result.setSuccessData(data);
                    registerActivities.setValue(result);
                } else {
                    // A null reply is reported as error code 0 with an empty message, so observers
                    // see one error path for both cases.
                    onFailed(0, "");
                }
            }
        });
    }
}
