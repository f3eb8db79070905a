/*
 * Fetches the anchor application result as a string and publishes it through result: the string as
 * data on success, or the code and message as an error on failure.
 */
package com.velvirex.android.main.anchor.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataWrap;

public class AnchorApplyResultVM extends BaseViewModel {

    public LiveDataWrap<String> result = new LiveDataWrap<>();

    public AnchorApplyResultVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Each call builds a new LiveHttpApi; passing the request to onScopeStart ties it to this
     * ViewModel's scope.
     */
    public void loadResult() {
        LiveHttpApi liveApi = new LiveHttpApi();
        onScopeStart(liveApi.getApplyResultString(new ScopeCallback<String>(this) {
            @Override
            public void onFailed(int code, String msg) {
                result.setError(code,msg);
            }

            @Override
            public void onSuccess(String info) {
                result.setData(info);
            }
        }));
    }
}
