/*
 * Loads two pieces of data for a given match id, the match detail and its help text, into separate
 * LiveDataWrap fields that carry either data or an error code and message. Both requests are
 * handed to onScopeStart from BaseViewModel. A nested callback class also feeds matchBean and
 * resets lastRequestTime to 0 whenever a response or failure arrives.
 */
package com.velvirex.android.ltty.ui.detail.vm;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.api.MatchHttpApi;
import com.velvirex.android.baselib.api.data.PtMatchBean;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataWrap;

public class PtMatchVM extends BaseViewModel {

    public PtMatchVM(@NonNull Application application) {
        super(application);
    }


    private MatchHttpApi matchApi = new MatchHttpApi();

    public LiveDataWrap<PtMatchBean> matchBean = new LiveDataWrap<>();

    public LiveDataWrap<String> matchText = new LiveDataWrap<>();

    public LiveDataWrap<PtMatchBean> matchDetail = new LiveDataWrap<>();

    /**
     * A null or empty id returns without a request or an error, so matchDetail keeps its previous
     * state.
     */
    public void loadPtMatch(String matchId) {
        if (TextUtils.isEmpty(matchId)) {
            return;
        }
        onScopeStart(matchApi.getPtMatch(matchId, new ScopeCallback<PtMatchBean>(this) {
            @Override
            public void onSuccess(PtMatchBean ptMatchBean) {
                matchDetail.setData(ptMatchBean);
            }

            @Override
            public void onFailed(int i, String s) {
                matchDetail.setError(i, s);
            }
        }));
    }

    /**
     * Follows the same rule as loadPtMatch: an empty id is ignored, and otherwise the text or
     * error goes to matchText.
     */
    public void loadMatchText(String matchId) {
        if (TextUtils.isEmpty(matchId)) {
            return;
        }
        onScopeStart(matchApi.getMatchHelpText(matchId, new ScopeCallback<String>(this) {
            @Override
            public void onFailed(int i, String s) {
                matchText.setError(i, s);
            }

            @Override
            public void onSuccess(String s) {
                matchText.setData(s);
            }
        }));
    }

    /**
     * Reset to 0 by MatchBeanCallback on both success and failure.
     */
    long lastRequestTime = 0;

    /**
     * Built with a null scope, so vm must be assigned before it runs. Both outcomes clear
     * vm.lastRequestTime before publishing to vm.matchBean.
     */
    private static class MatchBeanCallback extends com.velvirex.android.common.callback.ScopeCallback<PtMatchBean> {

        protected MatchBeanCallback() {
            super(null);
        }

        @Override
        public void onSuccess(PtMatchBean ptMatchBean) {
            Log.e("openai", "onSuccess: openai");
            vm.lastRequestTime = 0;
            vm.matchBean.setData(ptMatchBean);
        }

        @Override
        public void onFailed(int i, String s) {
            vm.lastRequestTime = 0;
            vm.matchBean.setError(i, s);
        }

        PtMatchVM vm ;
    }
}
