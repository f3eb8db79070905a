/*
 * Requests the tips list for a match and posts it to tipsData for the screen to observe, or posts
 * the error code and message on failure.
 */
package com.velvirex.android.ltty.ui.detail.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.api.MatchHttpApi;
import com.velvirex.android.baselib.api.data.MatchTipsBean;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataWrap;

import java.util.List;

/**
 * @description 赛事详情信息ViewModel，处理赛事提示数据的请求
 */
public class MatchInfoVM extends BaseViewModel {

    MatchHttpApi httpApi = new MatchHttpApi();
    public LiveDataWrap<List<MatchTipsBean>> tipsData = new LiveDataWrap<>();

    public MatchInfoVM(@NonNull Application application) {
        super(application);

    }

    /**
     * Each call posts to tipsData once: the list on success, or the code and message on failure.
     */
    public void loadTips(int matchId) {
        httpApi.getMatchTips(matchId, new ScopeCallback<List<MatchTipsBean>>(this) {
            @Override
            public void onFailed(int code, String msg) {
                tipsData.setError(code, msg);
            }

            @Override
            public void onSuccess(List<MatchTipsBean> data) {
                tipsData.setData(data);
            }
        });
    }
}
