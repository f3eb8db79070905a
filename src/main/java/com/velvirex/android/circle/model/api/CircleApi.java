/*
 * Wraps three circle endpoints in RxHttp calls. Each request is tied through RxLife.asOnMain to
 * the callback's owner, so results arrive on the main thread and the request ends with that owner.
 * The post list alone adds a cache in SpUtil, keyed by circle: page 1 of a network result is
 * stored as Gson JSON and can be served instead of a request. The static helpers pass an
 * ErrorInfo's code and message to onFailed.
 */
package com.velvirex.android.circle.model.api;

import android.text.TextUtils;

import circle.errors.LifecycleErrorReporter;
import circle.errors.ScopeErrorNotifier;
import circle.errors.ScopeErrorReporter;

import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.velvirex.android.circle.model.entity.CircleHotItemBean;
import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.ltty1.ui.community.data.CommunityPostBean;

import java.util.List;
import java.util.Map;

import rxhttp.RxHttp;

/**
 * 圈子：热门圈子、圈子详情、圈子里的帖子列表。圈子帖子第 1 页按圈子缓存，首次进入可先读缓存。
 */
public class CircleApi extends BaseHttpApi {

    /**
     * Paths joined to StringChartConstant.q1 and, per request, to getBaseUrl().
     */
    private static final String hotCirclesUrl = StringChartConstant.q1 + "-news/app/circle/hot/list";//热门圈子
    private static final String circleInfoUrl = StringChartConstant.q1 + "-news/app/circle/info";//圈子详情
    private static final String circlePostListUrl = StringChartConstant.q1 + "-news/app/circle/post/list";//圈子帖子

    private final Gson gson = new Gson();

    public void getHotCircles(ScopeCallback<List<CircleHotItemBean>> callback) {
        getApi(RxHttp.get(getBaseUrl() + hotCirclesUrl))
                .asResponseList(CircleHotItemBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, new ScopeErrorReporter(callback));
    }

    public void getCircleInfo(long circleId, LifecycleCallback<CircleHotItemBean> callback) {
        getApi(RxHttp.get(getBaseUrl() + circleInfoUrl))
                .add("circleId", circleId)
                .asResponse(CircleHotItemBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, new LifecycleErrorReporter(callback));
    }

    /**
     * 圈子里的帖子。readCache 时有缓存就直接给缓存（不再请求）；网络结果里第 1 页写入缓存。
     */
    public void getCommunityCircleList(boolean readCache, Map<String, String> params, ScopeCallback<CommunityPostBean> callback) {
        // One key per circle, not per page: circleId 42 gives circle_post_list_42; a missing
        // circleId gives circle_post_list_null and null params give circle_post_list_.
        String key = "circle_post_list_" + (params == null ? "" : params.get("circleId"));
        if (readCache) {
            String s = SpUtil.getString(key);
            // An empty or unreadable cache falls through to the network request below.
            if (!TextUtils.isEmpty(s)) {
                try {
                    callback.onSuccess(gson.fromJson(s, CommunityPostBean.class));
                    // A cache hit ends the call with no request; fresh data needs a later call
                    // with readCache false.
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        getApi(RxHttp.get(getBaseUrl() + circlePostListUrl))
                .addAll(params)
                .asResponse(CommunityPostBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> {
                    callback.onSuccess(data);
                    // Only page 1 is stored, and only when pageNum is the string 1; the callback
                    // already has the data, so a failed write only logs.
                    if (data != null && params != null && "1".equals(params.get("pageNum"))) {
                        try {
                            SpUtil.putString(key, gson.toJson(data));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new ScopeErrorNotifier(callback));
    }

    /**
     * The four helpers behave the same: the error's code and message go to onFailed.
     */
    public static void reportScopeError(ScopeCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    public static void notifyScopeError(ScopeCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    public static void reportLifecycleError(LifecycleCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    public static void notifyLifecycleError(LifecycleCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }
}
