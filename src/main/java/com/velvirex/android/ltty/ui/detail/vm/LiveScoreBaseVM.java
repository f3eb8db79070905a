package com.velvirex.android.ltty.ui.detail.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.api.MatchHttpApi;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.ltty.data.MatchItemBean;

/**
 * 直播比分ViewModel: loads the match shown by a live-score page. Every sport's page reads the
 * result from matchDetailData and builds its tabs from it.
 */
public class LiveScoreBaseVM extends BaseViewModel {

    private MatchHttpApi httpApi = new MatchHttpApi();

    public LiveDataWrap<MatchItemBean> matchDetailData = new LiveDataWrap<>();

    public LiveScoreBaseVM(@NonNull Application application) {
        super(application);
    }

    /**
     * 加载比赛详情. A failure reaches the observers with the server's code and message, so the page
     * can show its error view.
     */
    public void requestMatchDetail(int matchId) {
        onScopeStart(httpApi.getMatchItem(matchId, new ScopeCallback<MatchItemBean>(this) {
            @Override
            public void onSuccess(MatchItemBean bean) {
                matchDetailData.setData(bean);
            }

            @Override
            public void onFailed(int code, String msg) {
                matchDetailData.setError(code, msg);
            }
        }));
    }
}
