/*
 * Fetches the banner list for one fixed client and position, and publishes it through bannerList
 * for screens to observe. loadBanners builds the query map and hands the request handle to
 * onScopeStart. Its callback turns a failure into an error state and a null success into an empty
 * list.
 */
package com.velvirex.android.user.ui.account.activity.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.data.live.CommonBannerInfo;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.user.service.UserHttpApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActiveCenterVM extends BaseViewModel {
    private UserHttpApi api = new UserHttpApi();

    public ActiveCenterVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Each call sends a new request. A null success payload becomes an empty ArrayList, so
     * observers never get null data on success.
     */
    public void loadBanners() {
        Map<String, String> params = new HashMap<>();
        params.put("client", "APP/H5");
        params.put("position", "16");
        onScopeStart(api.getBannerList(params, new ScopeCallback<List<CommonBannerInfo>>(this) {
            @Override
            public void onFailed(int errorCode, String msg) {
                bannerList.setError(errorCode, msg);
            }

            @Override
            public void onSuccess(List<CommonBannerInfo> data) {
                if (data != null) {
                    bannerList.setData(data);
                } else {
                    bannerList.setData(new ArrayList<>());
                }
            }
        }));
    }

    public LiveDataWrap<List<CommonBannerInfo>> bannerList = new LiveDataWrap<>();
}
