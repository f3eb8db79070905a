/*
 * Runs a match search by keyword through MatchHttpApi and publishes the outcome as a
 * LiveDataResult on searchResult. Failures are always reported with code -1 and a fallback message
 * when none is given.
 */
package com.velvirex.android.ltty.ui.s.presenter;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.velvirex.android.baselib.api.MatchHttpApi;
import com.velvirex.android.baselib.api.data.MatchSearch;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataResult;

import java.util.List;

/**
 * --------------------------------------------
 * 赛事搜索
 * --------------------------------------------
 **/
public class MatchSearchVM extends BaseViewModel {
    private MatchHttpApi api;
    public MutableLiveData<LiveDataResult<List<MatchSearch>>> searchResult = new MutableLiveData<>();

    public MatchSearchVM(@NonNull Application application) {
        super(application);
        api = new MatchHttpApi();
    }

    public void search(String keyword) {
        api.searchMatch(keyword, new ScopeCallback<List<MatchSearch>>(this) {
            @Override
            public void onFailed(int errorCode, String errMsg) {
                LiveDataResult<List<MatchSearch>> result = new LiveDataResult<>();
                // errorCode is replaced by -1, and an empty errMsg falls back to the default text.
                result.setError(-1, TextUtils.isEmpty(errMsg) ? "网络异常,请稍后再试" : errMsg);
                searchResult.setValue(result);
            }

            @Override
            public void onSuccess(List<MatchSearch> list) {
                // An empty but non-null list still counts as success, so the screen gets an empty
                // result rather than an error.
                if (list != null) {
                    LiveDataResult<List<MatchSearch>> result = new LiveDataResult<>();
                    result.setSuccessData(list);
                    searchResult.setValue(result);
                } else {
                    onFailed(-1, ""); // 使用errCode=-1,有兜底提示语
                }
            }
        });
    }
}
