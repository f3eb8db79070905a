/*
 * Fetches one match's detail and publishes only its sport id through sportIdData, or the error
 * code and message on failure. The request runs through onScopeStart, so it is tied to this view
 * model's scope.
 */
package com.velvirex.android.main.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.ltty.data.MatchItemBean;

public class LiveMatchDetailVM extends BaseViewModel {

    private LiveHttpApi api = new LiveHttpApi();
    public LiveDataWrap<Integer> sportIdData = new LiveDataWrap<>();

    public LiveMatchDetailVM(@NonNull Application application) {
        super(application);
    }

    /**
     * The match id is passed through as given, with no empty check.
     */
    public void loadMatch(String matchId) {
        onScopeStart(api.getMatchItemDetail(matchId, new ScopeCallback<MatchItemBean>(this) {
            @Override
            public void onSuccess(MatchItemBean data) {
                // The rest of the match item is discarded.
                sportIdData.setData(data.getSportId());
            }

            @Override
            public void onFailed(int errCode, String errMessage) {
                sportIdData.setError(errCode, errMessage);
            }
        }));
    }
}
