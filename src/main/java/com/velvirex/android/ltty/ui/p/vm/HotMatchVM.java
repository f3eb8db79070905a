/*
 * ViewModel for the hot-match list. loadSchedule builds one parameter map and fires the
 * static-info and extended-info requests, whose results here only refresh cache timestamps. It
 * then merges the schedule request, mapped by HotMatchResponseFunction, with the period/stats and
 * odds requests into one stream. That stream is delivered on the main thread to HotMatchConsumer.
 * Schedule errors are posted to matchesLiveData tagged with the refresh type, while errors from
 * the side requests are dropped. On timer refreshes, requestExtends and requestStaticInfo skip the
 * network when their last saved update time is under three minutes old.
 */
package com.velvirex.android.ltty.ui.p.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import capture.utils.SchedulersUtils;

import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;
import com.velvirex.android.baselib.api.HotScheduleManager;
import com.velvirex.android.baselib.api.MatchHttpApi;
import com.velvirex.android.baselib.entity.MatchLib;
import com.velvirex.android.baselib.repository.MatchExtendsRepository;
import com.velvirex.android.baselib.repository.StaticInfoRepository;
import com.velvirex.android.baselib.utils.TimeUtils;
import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.ltty.data.HotMatchScoreBean;
import com.velvirex.android.ltty.ui.p.bean.MatchListExtendsResponse;
import com.velvirex.android.ltty.ui.p.bean.MatchListStaticInfoResponse;
import com.velvirex.android.ltty.utils.Constants;
import com.velvirex.android7.loglib.Logan;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.RxHttp;

public class HotMatchVM extends BaseScoreVM {
    /**
     * Errors are posted here with the RefreshType as tag, so observers can tell which refresh
     * failed.
     */
    public LiveDataWrap<List<HotMatchScoreBean>> matchesLiveData = new LiveDataWrap();

    public HotMatchVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Sent as the sortType parameter: 1 when league sort is set, 2 otherwise.
     */
    public int getSortType() {
        if (Constants.ScoreSetConstant.Companion.isLeagueSort()) {
            return 1;
        } else {
            return 2;
        }
    }

    public void loadSchedule(MatchLib matchLib, RefreshType refreshType) {
        Map<String, Object> params = new HashMap<>();
        if (LoginManager.isLogin()) {
            params.put("userId", BaseHttpApi.loadUserId());
        } else {
            params.put("userId", BaseHttpApi.getDeviceId());
        }
        params.put("date", TimeUtils.getCurrentDate());
        params.put("sportType", "-1");// 热门的时候sportType 是-1 、
        params.put("bookId", String.valueOf(Constants.ScoreSetConstant.Companion.getBookId()));
        params.put("sortType", getSortType());

        // A tournament id of 0 means no single tournament. In that case tournamentId is sent as ""
        // and leagueIds comes from HotScheduleManager. Example: id 42 sends "42" and leagueIds
        // ["42"].
        String tournamentId = matchLib.getTournamentId() == 0 ? "" : String.valueOf(matchLib.getTournamentId());
        params.put("tournamentId", tournamentId);
        if (!tournamentId.equals("")) {
            params.put("leagueIds", new String[]{tournamentId});
        }
        params.put("isFormated", 1);
        params.put("status", "");
        params.put("isComplete", 1);
        if (matchLib.getTournamentId() == 0) {
            params.put("leagueIds", HotScheduleManager.getHotTournamentIds());
        }
        // 请求赛事信息及扩展信息
        requestStaticInfo(params, refreshType, -1);
        requestExtends(params, refreshType, -1);

        // The time query value is the current time minus one second, so it differs on each call.
        // The map to HotMatchResponseFunction sits upstream of the later observeOn(mainThread), so
        // its blocking latch waits do not run on the main thread.
        Observable requestHttp = matchApi.getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + MatchHttpApi.queryAllByStatusUrl + "?time=" + (System.currentTimeMillis() - 1000)))
                .addAll(params).asResponse(String.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .map(new HotMatchResponseFunction());

        Logan.debug("hot--> reqeust start");
        // Only the period/stats and odds requests are paired through onErrorResumeNext with an empty-response
        // observable. The schedule request has no such fallback, and its errors go to notifyError.
        Observable observable = Observable.merge(requestHttp, requestPeriodAndStats(params).onErrorResumeNext(Observable.just(MatchListPeriodAndStatsResponseFunction.createEmptyResponse())),
                requestOdds(params).onErrorResumeNext(Observable.just(MatchListOdsResponseFunction.createEmptyResponse())));
        // RxLife.asOnMain(this) binds the subscription to this ViewModel's scope.
        ObservableLife scope = (ObservableLife) observable.observeOn(AndroidSchedulers.mainThread()).as(RxLife.asOnMain(this));
        onScopeStart(scope.subscribe(new HotMatchConsumer(params.toString(), this, refreshType),
                (OnError) errorInfo -> notifyError(refreshType, errorInfo)));

    }

    /**
     * A null params gets a fresh map. Otherwise the caller's map is changed in place, which
     * loadSchedule relies on.
     */
    public void requestExtends(Map<String, Object> params, RefreshType refreshType, int sportType) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (BaseHttpApi.getUid() != null && BaseHttpApi.getUid() > 0) {
            params.put("userId", BaseHttpApi.getUid());
        }
        params.put("isFormated", 1);
        params.put("sportType", sportType);

        // Only TIMER_LOADING is throttled, and other refresh types always request. Example: an
        // update time saved 100 s ago gives 100000 < 180000, so the method returns. An update time
        // of 0, never saved, always requests.
        if (refreshType == RefreshType.TIMER_LOADING) {
            long updateTime = MatchExtendsRepository.getUpdateTime(sportType);
            if (System.currentTimeMillis() - updateTime < 180 * 1000 && updateTime > 0) {
                // 数据3分钟请求一次
                return;
            }
        }
        onScopeStart(requestMatchExtends(params).observeOn(AndroidSchedulers.mainThread()).subscribe((MatchListExtendsResponse res) -> {
            saveExtendsCache(sportType, res);
        }, (OnError) HotMatchVM::ignoreErrorSilently));
    }

    private static void saveExtendsCache(int sportType, MatchListExtendsResponse res) throws Exception {
        // The timestamp moves only on a non-empty dataList. An empty reply leaves the throttle
        // open, so the next timer refresh asks again.
        if (res != null && res.dataList != null && res.dataList.size() > 0) {
            MatchExtendsRepository.saveUpdateTime(sportType, System.currentTimeMillis());
        }
    }

    /**
     * Same throttling and map mutation as requestExtends, keyed on StaticInfoRepository's update
     * time.
     */
    public void requestStaticInfo(Map<String, Object> params, RefreshType refreshType, int sportType) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (BaseHttpApi.getUid() != null && BaseHttpApi.getUid() > 0) {
            params.put("userId", BaseHttpApi.getUid());
        }
        params.put("isFormated", 1);
        params.put("sportType", sportType);
        if (refreshType == RefreshType.TIMER_LOADING) {
            long updateTime = StaticInfoRepository.getUpdateTime(sportType);
            if (System.currentTimeMillis() - updateTime < 180 * 1000 && updateTime > 0) {
                // 数据3分钟请求一次
                return;
            }
        }

        onScopeStart(requestStaticInfo(params).observeOn(AndroidSchedulers.mainThread()).subscribe((MatchListStaticInfoResponse res) -> {
            saveStaticInfoCache(sportType, res);
        }, (OnError) HotMatchVM::ignoreError));
    }

    private static void saveStaticInfoCache(int sportType, MatchListStaticInfoResponse res) throws Exception {
        if (res != null) {
            // As with extended info, only a non-empty dataList refreshes the three-minute window.
            if (res != null && res.dataList != null && res.dataList.size() > 0) {
                StaticInfoRepository.saveUpdateTime(sportType, System.currentTimeMillis());
            }
        }
    }

    private void notifyError(RefreshType refreshType, ErrorInfo errorInfo) throws Exception {
        Logan.debug("hot--> reqeust end");
        // The error code and message are posted with the refresh type, so the list view can react
        // per refresh kind.
        matchesLiveData.setErrorWithTag(errorInfo.getErrorCode(), errorInfo.getErrorMsg(), refreshType);
    }

    /**
     * Failures of the extended-info request are dropped without affecting the list or the throttle
     * timestamp.
     */
    private static void ignoreErrorSilently(ErrorInfo errorInfo) throws Exception {
    }

    /**
     * Failures of the static-info request are likewise dropped.
     */
    private static void ignoreError(ErrorInfo errorInfo) throws Exception {
    }

}
