/*
 * Abstract view model that runs one request for a Bean and publishes the outcome on a single live
 * data holder, which ItemTemplateActivity observes. Subclasses supply the request in requestData.
 * loadData wraps the callback results and hands the returned Disposable to onScopeStart.
 */
package com.velvirex.android.common.base.template;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.livedata.DataResultExt;
import com.velvirex.android.common.livedata.LiveDataWrap;

import io.reactivex.disposables.Disposable;

public abstract class ItemTemplateVM<Bean extends TemplateBean> extends BaseViewModel {

    private LiveDataWrap<DataResultExt<Bean>> liveData = new LiveDataWrap<>();

    public ItemTemplateVM(@NonNull Application application) {
        super(application);
    }

    public LiveDataWrap<DataResultExt<Bean>> getLiveData() {
        return liveData;
    }

    /**
     * Each call starts a new request, and both success and failure are delivered to the same
     * liveData holder.
     */
    public void loadData() {
        onScopeStart(requestData(new ApiCallback<Bean>() {
            @Override
            public void onSuccess(Bean data) {
                DataResultExt<Bean> dataResult = new DataResultExt<>(data);
                liveData.setData(dataResult);
            }

            @Override
            public void onFailed(int code, String msg) {
                liveData.setError(code, msg);
            }
        }));
    }

    public abstract Disposable requestData(ApiCallback<Bean> apiCallback);
}
