/*
 * Fetches the banner list for placement "4" and publishes it through banners, turning an empty or
 * null reply into an error. Callers observe banners and call loadBanners to start or repeat the
 * fetch.
 */
package com.velvirex.android.main.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.data.live.CommonBannerInfo;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataWrap;

import java.util.List;

public class AdvertisingVM extends BaseViewModel {
    private LiveHttpApi httpApi = new LiveHttpApi();
    public LiveDataWrap<List<CommonBannerInfo>> banners = new LiveDataWrap<>();

    public AdvertisingVM(@NonNull Application application) {
        super(application);
    }

    public void loadBanners() {
        // The request handle goes to onScopeStart, and the callback is bound to this view model
        // through ScopeCallback's constructor.
        onScopeStart(httpApi.getBanners("4", new ScopeCallback<List<CommonBannerInfo>>(this) {
            @Override
            public void onSuccess(List<CommonBannerInfo> data) {
                if (data != null && data.size() > 0) {
                    banners.setData(data);
                } else {
                    // An empty list is sent through onFailed with code -1 and an empty message, so
                    // observers get the fallback text instead of an empty success.
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // A null or empty server message is replaced by a fixed fallback string, so the
                // error always carries display text.
                banners.setError(code, TextUtils.isEmpty(msg) ? "\u7f51\u7edc\u51fa\u4e86\u5c0f\u5dee\uff0c\u8fde\u63a5\u5931\u8d25~" : msg);
            }
        }));
    }
}
