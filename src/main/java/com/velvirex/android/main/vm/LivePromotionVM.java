/*
 * Loads the register-money activities and publishes them through activities as a LiveDataResult.
 * The request is sent only when AnchorConfig.isAnchorFlagSecond() is true; otherwise nothing is
 * posted and observers keep their previous value. A null body is routed through onFailed with code
 * 0, so any success result that is posted carries non-null data.
 */
package com.velvirex.android.main.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.data.RegisterMoneyActivities;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.config.anchor.AnchorConfig;

public class LivePromotionVM extends BaseViewModel {
    private LiveHttpApi liveApi;

    public LiveDataWrap<RegisterMoneyActivities> activities;

    public LivePromotionVM(@NonNull Application application) {
        super(application);
        liveApi = new LiveHttpApi();
        activities = new LiveDataWrap<>();
    }

    public void loadActivities() {
        if (!AnchorConfig.isAnchorFlagSecond()) {
            return;
        }
        liveApi.getRegisterMoneyActivities(new ScopeCallback<RegisterMoneyActivities>(this) {
            @Override
            public void onSuccess(RegisterMoneyActivities registerMoneyActivities) {
                if (registerMoneyActivities != null) {
                    // A new LiveDataResult is built for each emission, so every setValue delivers
                    // a distinct object.
                    LiveDataResult<RegisterMoneyActivities> result = new LiveDataResult<>();
                    result.setSuccessData(registerMoneyActivities);
                    activities.setValue(result);
                } else {
                    onFailed(0, "");
                }
            }

            @Override
            public void onFailed(int errorCode, String error) {
                // Unlike LiveOfflineVM, this passes the server's code and message through
                // unchanged, including an empty message.
                LiveDataResult<RegisterMoneyActivities> result = new LiveDataResult<>();
                result.setError(errorCode, error);
                activities.setValue(result);
            }
        });
    }


}
