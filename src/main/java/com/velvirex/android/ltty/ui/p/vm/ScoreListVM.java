package com.velvirex.android.ltty.ui.p.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import capture.utils.SchedulersUtils;

import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;
import com.velvirex.android.baselib.api.MatchHttpApi;
import com.velvirex.android.baselib.data.response.MatchScheduleTodayResponse;
import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.ltty.data.MatchScheduleScoreBean;
import com.velvirex.android.ltty.ui.match.manager.FootballDataManager;
import com.velvirex.android.ltty.ui.match.manager.ScoreDataManager;
import com.velvirex.android.ltty.ui.p.bean.MatchListOdsResponse;
import com.velvirex.android.ltty.ui.p.bean.MatchListPeriodAndStatsResponse;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velvirex.android.ltty5.entity.PreloaderResult;
import com.velvirex.android7.loglib.Logan;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.RxHttp;

/**
 * 比分列表 ViewModel. The schedule is requested together with its period/stats and odds and
 * posted once merged (MatchConsumer) to scheduleToday, tagged with the RefreshType; static info
 * and extends go to their own LiveData of BaseScoreVM.
 */
public class ScoreListVM extends BaseScoreVM {

    public LiveDataWrap<MatchScheduleTodayResponse> scheduleToday = new LiveDataWrap<>();
    /**
     * Rows of a list taken from the sport's last schedule load, without a request.
     */
    public LiveDataWrap<List<MultiItemEntity>> cachedMatchData = new LiveDataWrap<>();

    public ScoreListVM(@NonNull Application application) {
        super(application);
    }

    /**
     * 请求赛事列表. filterType is the list's type (0 all, 5 hot, ...); the parsed matches are cached
     * under the sport of the params.
     */
    public void requestMatchList(Map<String, Object> params, RefreshType refreshType, int filterType) {
        if (params == null) {
            params = new HashMap<>();
        }
        requestStaticInfo(params, refreshType);
        requestExtends(params, refreshType);

        Observable<MatchScheduleTodayResponse> schedule = matchApi
                .getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + MatchHttpApi.queryAllByStatusUrl))
                .addAll(params).asResponse(String.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                // The function's schedule type is the sport (MatchProviderImpl's football preload passes 1).
                .map(new MatchListResponseFunction(true, com.velvirex.android.baselib.utils.StringParser.toInt(String.valueOf(params.get("sportType")), 0)));
        Logan.debug("scorelist--> request start, filterType=" + filterType);
        // Period/stats and odds fall back to empty responses, so a failure of either still lets
        // the schedule through; only a failed schedule is an error.
        Observable<Object> merged = Observable.merge(schedule,
                requestPeriodAndStats(params).onErrorResumeNext(Observable.just(MatchListPeriodAndStatsResponseFunction.createEmptyResponse())),
                requestOdds(params).onErrorResumeNext(Observable.just(MatchListOdsResponseFunction.createEmptyResponse())));
        ObservableLife<Object> scope = merged.observeOn(AndroidSchedulers.mainThread()).as(RxLife.asOnMain(this));
        onScopeStart(scope.subscribe(new MatchConsumer(params.toString(), scheduleToday, oddsData, refreshType),
                (OnError) errorInfo -> notifyScheduleError(refreshType, errorInfo)));
    }

    private void notifyScheduleError(RefreshType refreshType, ErrorInfo errorInfo) throws Exception {
        Logan.debug("scorelist--> request failed: " + errorInfo.getErrorMsg());
        scheduleToday.setErrorWithTag(errorInfo.getErrorCode(), errorInfo.getErrorMsg(), refreshType);
    }

    /**
     * 请求阶段比分和技术统计, delivered to periodAndStatsData; failures are dropped.
     */
    public void requestPeriodStats(Map<String, Object> params, RefreshType refreshType) {
        onScopeStart(requestPeriodAndStats(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((MatchListPeriodAndStatsResponse res) -> periodAndStatsData.setDataWithTag(res, refreshType),
                        (OnError) ScoreListVM::ignoreError));
    }

    /**
     * 请求指数, delivered to oddsData and kept in the shared odds cache; failures are dropped.
     */
    public void requestOds(Map<String, Object> params, RefreshType refreshType) {
        onScopeStart(requestOdds(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((MatchListOdsResponse res) -> {
                    MatchConsumer.cacheOdsResponse(res);
                    oddsData.setDataWithTag(res, refreshType);
                }, (OnError) ScoreListVM::ignoreError));
    }

    private void requestStaticInfo(Map<String, Object> params, RefreshType refreshType) {
        onScopeStart(requestStaticInfo(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> staticInfoData.setDataWithTag(res, refreshType),
                        (OnError) ScoreListVM::ignoreError));
    }

    private void requestExtends(Map<String, Object> params, RefreshType refreshType) {
        onScopeStart(requestMatchExtends(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> extendsData.setDataWithTag(res, refreshType),
                        (OnError) ScoreListVM::ignoreError));
    }

    /**
     * 使用预加载的赛事列表: a preloaded schedule is posted as if just requested.
     */
    public void handlePreloadResult(PreloaderResult result, RefreshType refreshType) {
        if (result != null && result.getData() instanceof MatchScheduleTodayResponse) {
            scheduleToday.setDataWithTag((MatchScheduleTodayResponse) result.getData(), refreshType);
        } else {
            scheduleToday.setErrorWithTag(-1, "", refreshType);
        }
    }

    /**
     * 使用缓存的赛事列表: posts to cachedMatchData the rows the sport's data manager holds from its
     * last schedule load, for the list's filter type (5 keeps the hot matches) and under the saved
     * league filter. Football rows come from FootballDataManager, the other sports' from their
     * ScoreDataManager.
     */
    public void loadCachedMatches(int sportType, int filterType) {
        List<MultiItemEntity> rows;
        if (sportType == 1) {
            rows = FootballDataManager.getInstance().getMatchList(filterType, false);
        } else {
            rows = ScoreDataManager.getInstance(sportType).getScoreList(filterType, false);
        }
        // The tabs 进行中 (1), 赛程 (2) and 赛果 (3) keep the cache's going (data type 2), upcoming (1)
        // or no rows; an empty result makes the list load its own.
        if (filterType >= 1 && filterType <= 3) {
            rows.removeIf(row -> ((MatchScheduleScoreBean) row).dataType != 3 - filterType);
        }
        cachedMatchData.setData(rows);
    }

    private static void ignoreError(ErrorInfo errorInfo) throws Exception {
    }
}
