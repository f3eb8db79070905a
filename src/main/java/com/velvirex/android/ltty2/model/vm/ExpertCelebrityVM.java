/*
 * Pages through expert rankings, fetches the ranking rules, and toggles following an expert.
 * setParams stores filter values in a map that persists across pages. The LoadMoreVM base calls
 * load for each page; load merges that map over the base paging parameters and runs the request as
 * an RxJava chain. That chain hands the result to the base's scope callback on the main thread.
 * Rank rules arrive separately in rankRuleData as a LiveDataResult.
 */
package com.velvirex.android.ltty2.model.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import capture.utils.SchedulersUtils;

import com.velvirex.android.base.user.bean.AttentionResult;
import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.presenter.LoadMoreVM;
import com.velvirex.android.ltty1.http.InforMationHttpApi;
import com.velvirex.android.ltty2.model.api.MaterialApi;
import com.velvirex.android.ltty2.model.entity.MaterialRankRule;
import com.velvirex.android.ltty2.model.entity.ProphecyListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

import rxhttp.RxHttp;

@SuppressWarnings("CheckResult")
public class ExpertCelebrityVM extends LoadMoreVM<ProphecyListBean.RankingBean> {

    private InforMationHttpApi inforMationHttpApi = new InforMationHttpApi();
    private MaterialApi materialApi = new MaterialApi();

    public MutableLiveData<LiveDataResult<MaterialRankRule>> rankRuleData = new MutableLiveData<>();

    /**
     * Filter values written by setParams and copied into every page request. Keys are overwritten
     * and never removed, so the last setParams call decides every later page.
     */
    private Map<String, String> map = new HashMap<>();

    public ExpertCelebrityVM(@NonNull Application application) {
        super(application);
    }

    /**
     * true sends the unfollow request and false the follow request, the same toggle as
     * DetailMaterialVM; the reply goes only to the caller's callback.
     */
    public void attentionAction(int authorId, boolean isAttention, ApiCallback<AttentionResult> callback) {
        if (isAttention) {
            onScopeStart(inforMationHttpApi.cancelAttendAuthor(authorId, callback));
        } else {
            onScopeStart(inforMationHttpApi.attendAuthor(authorId, callback));
        }
    }

    /**
     * 获取排行规则
     */
    public void getRankRule(String labelId) {
        onScopeStart(
                materialApi.getMaterialRankRule(labelId, new ApiCallback<MaterialRankRule>() {
                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        LiveDataResult<MaterialRankRule> result = new LiveDataResult<>();
                        result.setError(errorCode, errorMsg);
                        rankRuleData.setValue(result);
                    }

                    @Override
                    public void onSuccess(MaterialRankRule data) {
                        LiveDataResult<MaterialRankRule> result = new LiveDataResult<>();
                        result.setSuccessData(data);
                        rankRuleData.setValue(result);
                    }
                })
        );
    }

    @Override
    protected void load() {
        Map<String, String> params = getParams();
        // putAll runs after the base parameters are gathered, so a filter key that matches a base
        // key replaces the base value.
        params.putAll(map);
        // Taken once before subscribing, so both the success and error lambdas report to the same
        // callback instance.
        ApiCallback<ProphecyListBean> scopeCallback = getScopeCallback();
        onScopeStart(
                inforMationHttpApi.getApi(RxHttp.get(MaterialApi.URL_PROPHECY_INDEX_PAGE_NEW))
                        .addAll(params)
                        .asResponse(ProphecyListBean.class)
                        .subscribeOn(SchedulersUtils.background())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                bean -> scopeCallback.onSuccess(bean),
                                (OnError) (ErrorInfo error) -> scopeCallback.onFailed(error.getErrorCode(), error.getErrorMsg())));
    }

    /**
     * A failed page load goes to the scope callback with its code and message, as in load().
     */
    public static void handleLoadError(ExpertCelebrityVM viewModel, ErrorInfo error) {
        viewModel.getScopeCallback().onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    public void setParams(String playType, String timeRange) {
        map.put("rankTypeEnum", playType);
        map.put("dateRange", timeRange);
        map.put("playType", "DEFAULT");
        // labelType is 1 only when playType is empty. For example, setParams("", "WEEK") yields
        // rankTypeEnum "", dateRange WEEK, playType DEFAULT and labelType 1, while any non-empty
        // playType sends labelType as an empty string.
        map.put("labelType", TextUtils.isEmpty(playType) ? "1" : "");
    }
}
