/*
 * Fetches the tab configuration and exposes it through tabLiveData, where observers receive either
 * the data or the error.
 */
package com.velvirex.android.ltty1.ui.home.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.ltty1.http.InfoHttpApi;
import com.velvirex.android.ltty1.ui.home.bean.TabEntity;

public class InfoTabVM extends BaseViewModel {

    private InfoHttpApi infoApi = new InfoHttpApi();

    public LiveDataWrap<TabEntity> tabLiveData = new LiveDataWrap<>();

    public InfoTabVM(@NonNull Application application) {
        super(application);
    }

    public void loadTabs() {
        // Each call sends a new request, and its result, or its error code and message, is written
        // straight to tabLiveData. Nothing is cached here.
        infoApi
                .loadTabs(new ScopeCallback<TabEntity>(this) {
                    @Override
                    public void onSuccess(TabEntity data) {
                        tabLiveData.setData(data);
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        tabLiveData.setError(errCode, errMsg);
                    }
                });
    }
}
