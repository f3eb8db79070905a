/*
 * Fetches one baseball match's full score by match id through onScopeStart. It delivers either the
 * score or the failure code and message to scoreData.
 */
package com.velvirex.android.ltty.ui.detail.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.api.MatchHttpApi;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.im.entity.BaseballAllScore;
import com.velvirex.android.common.livedata.LiveDataWrap;

/**
 * 棒球赛况: loads the inning-by-inning score of one match into scoreData.
 */
public class BaseballMatchOutsVM extends BaseViewModel {

    private MatchHttpApi api = new MatchHttpApi();

    public LiveDataWrap<BaseballAllScore> scoreData = new LiveDataWrap<>();

    public BaseballMatchOutsVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Each call replaces what observers last received, whether that was data or an error.
     */
    public void loadScore(int matchId) {
        onScopeStart(api.getBaseballScore(matchId, new ScopeCallback<BaseballAllScore>(this) {
            @Override
            public void onSuccess(BaseballAllScore score) {
                scoreData.setData(score);
            }

            @Override
            public void onFailed(int code, String msg) {
                scoreData.setError(code, msg);
            }
        }));
    }
}
