/*
 * Base view model for score lists that fetches several parts of a match list from separate
 * endpoints. Each request method posts its parameter map as a JSON body to the base URL plus one
 * endpoint path. It runs on the async scheduler and maps the raw string list into a typed response
 * through its own function class. These Observables are returned unsubscribed, for subclasses to
 * combine and publish into the LiveDataWrap fields. Only loadEventList subscribes itself, sending
 * results and errors into eventListData tagged with the RefreshType.
 */
package com.velvirex.android.ltty.ui.p.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import capture.utils.SchedulersUtils;

import com.velvirex.android.baselib.api.MatchHttpApi;
import com.velvirex.android.baselib.data.match.MatchEventBean;
import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.ltty.ui.p.bean.MatchEventListResponse;
import com.velvirex.android.ltty.ui.p.bean.MatchListExtendsResponse;
import com.velvirex.android.ltty.ui.p.bean.MatchListOdsResponse;
import com.velvirex.android.ltty.ui.p.bean.MatchListPeriodAndStatsResponse;
import com.velvirex.android.ltty.ui.p.bean.MatchListStaticInfoResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

import rxhttp.RxHttp;

public abstract class BaseScoreVM extends BaseViewModel {

    protected MatchHttpApi matchApi = new MatchHttpApi();

    public LiveDataWrap<MatchListPeriodAndStatsResponse> periodAndStatsData = new LiveDataWrap<>();

    public LiveDataWrap<MatchListOdsResponse> oddsData = new LiveDataWrap<>();

    public LiveDataWrap<MatchListStaticInfoResponse> staticInfoData = new LiveDataWrap<>();

    public LiveDataWrap<MatchListExtendsResponse> extendsData = new LiveDataWrap<>();

    public LiveDataWrap<MatchEventListResponse> eventListData = new LiveDataWrap<>();

    public BaseScoreVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Publishes the response even when it is null, tagged with the refresh type so observers can
     * tell which load it answers.
     */
    private void handleEventList(RefreshType type, MatchEventListResponse response) throws Exception {
        if (response != null) {
            HashMap<Integer, MatchEventBean> dataList = response.dataList;
            if (dataList != null) {
                dataList.size();
            }
        }
        eventListData.setDataWithTag(response, type);
    }

    /**
     * Errors go to the same eventListData as data, with code, message and the same tag.
     */
    private void handleError(RefreshType type, ErrorInfo error) throws Exception {
        eventListData.setErrorWithTag(error.getErrorCode(), error.getErrorMsg(), type);
    }


    protected Observable<MatchListPeriodAndStatsResponse> requestPeriodAndStats(Map<String, Object> urlParams) {
        return matchApi
                .getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + MatchHttpApi.listPeriodUrl))
                .addAll(urlParams).asResponseList(String.class)
                .subscribeOn(SchedulersUtils.async())
                .map(new MatchListPeriodAndStatsResponseFunction());
    }

    /**
     * Defaults to 1. Example: sportType 5 stored as an Integer gives 5; a String "5" fails the
     * cast, the exception is caught and 1 is returned; a null map also ends in 1.
     */
    protected int getSportType(Map<String, Object> urlParams) {
        int sportType = 1;
        try {
            sportType = urlParams.get("sportType") == null ? 1 : (int) urlParams.get("sportType");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sportType;
    }

    /**
     * Returns "" when the key is missing, the value is not a String, or the map itself is null.
     */
    protected String getStatus(Map<String, Object> urlParams) {
        String status = "";
        try {
            status = urlParams.get("status") == null ? "" : (String) urlParams.get("status");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    protected Observable<MatchListOdsResponse> requestOdds(Map<String, Object> urlParams) {
        return matchApi
                .getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + MatchHttpApi.listOUrl))
                .addAll(urlParams).asResponseList(String.class)
                .subscribeOn(SchedulersUtils.async())
                .map(new MatchListOdsResponseFunction());
    }

    protected Observable<MatchListStaticInfoResponse> requestStaticInfo(Map<String, Object> urlParams) {
        return matchApi
                .getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + MatchHttpApi.listInfoUrl))
                .addAll(urlParams).asResponseList(String.class)
                .subscribeOn(SchedulersUtils.async())
                .map(new MatchListStaticInfoResponseFunction());
    }


    protected Observable<MatchListExtendsResponse> requestMatchExtends(Map<String, Object> urlParams) {
        return matchApi.getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + MatchHttpApi.listExtendsUrl))
                .addAll(urlParams).asResponseList(String.class)
                .subscribeOn(SchedulersUtils.async())
                .map(new MatchListExtendsResponseFunction());
    }

    protected Observable<MatchEventListResponse> requestEventList(Map<String, Object> urlParams) {
        return matchApi.getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + MatchHttpApi.followEventsUrl))
                .addAll(urlParams).asResponseList(String.class)
                .subscribeOn(SchedulersUtils.async())
                .map(new MatchEventListResponseFunction());
    }

    /**
     * A caller's map is changed in place: isFormated is always set to 1, and userId is added only
     * for a positive id. Results arrive on the main thread, and the subscription is handed to
     * onScopeStart.
     */
    public void loadEventList(Map<String, Object> params, RefreshType type) {
        if (params == null) {
            params = new HashMap<>();
        }
        // Checking for null first keeps the unboxing in the comparison from throwing when no user
        // id is present.
        if (BaseHttpApi.getUid() != null && BaseHttpApi.getUid() > 0) {
            params.put("userId", BaseHttpApi.getUid());
        }
        params.put("isFormated", 1);
        onScopeStart(requestEventList(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    handleEventList(type, o);
                }, (OnError) error -> handleError(type, error))
        );
    }
}
