/*
 * Serves match data as an ARouter-registered IMatchProvider and sends every request through the
 * shared httpApi. The getters block on blockingFirst and wrap the mapped response in a
 * PreloaderResult. They fall back to buildErrorObj() when the stream ends without an item. The
 * void methods post the same list parameters to three endpoints and deliver results on the main
 * thread to private static handlers. Their error callbacks come back through the public static
 * on...Error wrappers.
 */
package com.velvirex.android.ltty.component.provider;

import android.content.Context;

import capture.utils.SchedulersUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvirex.android.baselib.api.MatchHttpApi;
import com.velvirex.android.baselib.data.match.MatchOdsBean;
import com.velvirex.android.baselib.data.response.MatchScheduleTodayResponse;
import com.velvirex.android.baselib.entity.MatchExtendsEntity;
import com.velvirex.android.baselib.provider.IMatchProvider;
import com.velvirex.android.baselib.repository.MatchExtendsRepository;
import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.ltty.data.MatchItemBean;
import com.velvirex.android.ltty.ui.p.bean.MatchListExtendsResponse;
import com.velvirex.android.ltty.ui.p.bean.MatchListOdsResponse;
import com.velvirex.android.ltty.ui.p.bean.MatchListStaticInfoResponse;
import com.velvirex.android.ltty.ui.p.vm.MatchListExtendsResponseFunction;
import com.velvirex.android.ltty.ui.p.vm.MatchListOdsResponseFunction;
import com.velvirex.android.ltty.ui.p.vm.MatchListResponseFunction;
import com.velvirex.android.ltty.ui.p.vm.MatchListStaticInfoResponseFunction;
import com.velvirex.android.ltty.ui.p.vm.ScoreListUtil;
import com.velvirex.android.ltty5.entity.PreloaderResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

import rxhttp.RxHttp;

/**
 * 赛事数据
 */
@Route(path = "/MATCH/match_service")
public class MatchProviderImpl implements IMatchProvider {


    /**
     * Every request method uses this one instance.
     */
    MatchHttpApi httpApi = new MatchHttpApi();

    /**
     * ARouter calls this when it creates the provider. httpApi needs no context, so there is
     * nothing to set up.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public PreloaderResult getMatchByType(int type) {
        // Waits for the first MatchItemBean and wraps it as a success. An empty stream returns
        // buildErrorObj(), while blockingFirst rethrows a stream error to the caller.
        return (PreloaderResult) httpApi.getMatchByType(type)
                .map(new Function<MatchItemBean, PreloaderResult<MatchItemBean>>() {
                    @Override
                    public PreloaderResult<MatchItemBean> apply(@NonNull MatchItemBean matchItemBean) throws Exception {
                        return PreloaderResult.buildSucceedObj(matchItemBean);
                    }
                })
                .blockingFirst(com.velvirex.android.ltty5.entity.PreloaderResult.buildErrorObj());
    }

    /**
     * 获取赛事列表
     */
    @Override
    public PreloaderResult getMatchList() {
        // Parameters are rebuilt from ScoreListUtil on every call and are sent as JSON body
        // fields.
        Map stringStringHashMap = ScoreListUtil.toParamMap(ScoreListUtil.getRequestParams());
        // The body is read as a raw String and converted by MatchListResponseFunction(true, 1).
        // The caller blocks until the first converted response arrives or the stream completes
        // empty.
        return httpApi.getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + MatchHttpApi.MATCH_SCHEDULE_TODAY))
                .addAll(stringStringHashMap)
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .map(new MatchListResponseFunction(true, 1))
                .map(new Function<MatchScheduleTodayResponse, PreloaderResult>() {

                    @Override
                    public PreloaderResult<MatchScheduleTodayResponse> apply(MatchScheduleTodayResponse response) throws Exception {
                        return PreloaderResult.buildSucceedObj(response);
                    }
                })
                .blockingFirst(com.velvirex.android.ltty5.entity.PreloaderResult.buildErrorObj());
    }

    @Override
    public void refreshMatches() {
        Map stringStringHashMap = ScoreListUtil.toParamMap(ScoreListUtil.getRequestParams());
        // Posts once to MATCH_LIST_STATIC_INFO without blocking the caller. The mapped result
        // reaches handleStaticInfoResponse on the main thread, and failures reach
        // MatchStaticInfoErrorHandler.
        httpApi.getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + MatchHttpApi.MATCH_LIST_STATIC_INFO))
                .addAll(stringStringHashMap)
                .asResponseList(String.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .map(new MatchListStaticInfoResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> handleStaticInfoResponse(o),
                        new MatchStaticInfoErrorHandler());

    }


    private static void handleStaticInfoResponse(MatchListStaticInfoResponse response) throws Exception {

    }


    @Override
    public void startMatchPolling() {
        Map stringStringHashMap = ScoreListUtil.toParamMap(ScoreListUtil.getRequestParams());
        // Sends a single request to MATCH_LIST_EXTENDS, and nothing here repeats it. Results go to
        // handleExtendsResponse on the main thread, and errors go to MatchExtendsErrorHandler.
        httpApi.getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + MatchHttpApi.MATCH_LIST_EXTENDS))
                .addAll(stringStringHashMap)
                .asResponseList(String.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .map(new MatchListExtendsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> handleExtendsResponse(o),
                        new MatchExtendsErrorHandler());

    }

    private static void handleExtendsResponse(MatchListExtendsResponse response) throws Exception {
        // A null response, a null map or an empty map skips the save. Only a non-empty dataList
        // records the current time under first argument 1, and the map itself is not stored here.
        if (response != null) {
            HashMap<Integer, MatchExtendsEntity> list = response.dataList;
            if (list != null && list.size() > 0) {
                //保存记录
                MatchExtendsRepository.saveUpdateTime(1, System.currentTimeMillis());
            }
        }

    }

    @Override
    public void clearMatches() {
        Map stringStringHashMap = ScoreListUtil.toParamMap(ScoreListUtil.getRequestParams());
        // Posts the list parameters to MATCH_LIST_ODS. Results go to handleOdsResponse on the main
        // thread, and errors go to MatchOdsErrorHandler.
        httpApi.getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + MatchHttpApi.MATCH_LIST_ODS))
                .addAll(stringStringHashMap)
                .asResponseList(String.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .map(new MatchListOdsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> handleOdsResponse(o),
                        new MatchOdsErrorHandler());

    }

    private static void handleOdsResponse(MatchListOdsResponse response) throws Exception {
        if (response != null) {
            HashMap<Integer, MatchOdsBean> list = response.dataList;
            // Follows the same rule as handleExtendsResponse with the same first argument 1. Both
            // response types therefore make an identical saveUpdateTime call apart from the time.
            if (list != null && list.size() > 0) {
                //保存记录
                MatchExtendsRepository.saveUpdateTime(1, System.currentTimeMillis());
            }
        }

    }

    @Override
    public PreloaderResult getMatchById(long id) {
        // Formats MATCH_ID_FORMAT with the boxed id and GETs the result as is, with no base URL
        // prepended. The body is parsed as an Integer, and an empty stream gives buildErrorObj().
        return (PreloaderResult) httpApi.getApi(RxHttp.get(String.format(MatchHttpApi.MATCH_ID_FORMAT, Long.valueOf(id))))
                .asResponse(Integer.class)
                .map(new Function<Integer, PreloaderResult<Integer>>() {
                    @Override
                    public PreloaderResult<Integer> apply(@NonNull Integer response) throws Exception {
                        return PreloaderResult.buildSucceedObj(response);
                    }
                })
                .blockingFirst(com.velvirex.android.ltty5.entity.PreloaderResult.buildErrorObj());
    }

    /**
     * handleErrorInfo declares no checked exceptions. The wrapper therefore catches whatever
     * handleOdsError throws and rethrows it unchanged through sneakyThrow.
     */
    public static void onOdsError(ErrorInfo errorInfo) {
        try {
            handleOdsError(errorInfo);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static void handleOdsError(ErrorInfo errorInfo) throws Exception {

    }

    /**
     * Same wrapping, for handleExtendsError.
     */
    public static void onExtendsError(ErrorInfo errorInfo) {
        try {
            handleExtendsError(errorInfo);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static void handleExtendsError(ErrorInfo errorInfo) throws Exception {

    }

    /**
     * Same wrapping, for handleStaticInfoError.
     */
    public static void onStaticInfoError(ErrorInfo errorInfo) {
        try {
            handleStaticInfoError(errorInfo);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static void handleStaticInfoError(ErrorInfo errorInfo) throws Exception {

    }

    // 不声明受检异常，原样重新抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so no throws clause is needed. The
        // erased cast lets checked exceptions pass through unchanged. The return type only lets
        // callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
