/*
 * Loads the live detail for one anchor into liveDetail, as data or as an error. A loading flag
 * drops any call made while a request is in flight. The flag is cleared on both the success and
 * failure paths.
 */
package com.velvirex.android.main.liveroom.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.data.live.data.entity.LiveDetailEntityV4;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.common.manager.LoginManager;

public class MobileLiveVM extends BaseViewModel {
    private LiveHttpApi liveHttpApi;
    public LiveDataWrap<LiveDetailEntityV4> liveDetail;
    /**
     * True from the start of a request until its callback runs. loadLiveDetail checks it so
     * requests never overlap.
     */
    private boolean loading;

    public MobileLiveVM(@NonNull Application application) {
        super(application);
        liveHttpApi = new LiveHttpApi();
        liveDetail = new LiveDataWrap<>();
    }

    public void loadLiveDetail(final String anchorId) {
        if (loading) {
            return;
        }
        loading = true;
        UserInfo userInfo = LoginManager.getUserInfo();
        // The uid is null when no user is cached. It is passed on as is.
        Long uid = userInfo != null ? userInfo.getUid() : null;
        // Called before every detail request that passes the loading check.
        liveHttpApi.loadUserResources();
        onScopeStart(liveHttpApi.getLiveDetail(anchorId, uid, "", new ScopeCallback<LiveDetailEntityV4>(this) {
            @Override
            public void onSuccess(LiveDetailEntityV4 data) {
                // The flag is cleared before publishing, so an observer that reacts by loading
                // again is not dropped.
                loading = false;
                if (data != null) {
                    liveDetail.setData(data);
                } else {
                    // A null reply is routed to onFailed with -1, which clears the flag and
                    // publishes the fallback message.
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                loading = false;
                // An empty message is replaced by a fixed fallback text, so liveDetail never
                // carries a blank error.
                liveDetail.setError(code, TextUtils.isEmpty(msg) ? "网络异常，请稍后再试" : msg);
            }
        }));
    }
}
