/*
 * Wraps two backend endpoints in RxHttp requests. A bandwidth report is posted as JSON and
 * subscribed immediately, its reply ignored and errors routed through CommonApiDefaultErrorHandler
 * to a no-op. Banner lists are available either as an Observable that the caller subscribes to, or
 * as a subscription that delivers the list to an ApiCallback on the main thread, with errors
 * passed through CommonApiErrorCallback to handleBannerError and on to callback.onFailed.
 */
package com.velvirex.android.config.api;

import capture.utils.SchedulersUtils;

import com.velvirex.android.baselib.data.live.CommonBannerInfo;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.utils.GreenAnchorFillerUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

import rxhttp.RxHttp;

/**
 * 公共接口
 */
public class CommonApi extends BaseHttpApi {

    /** 轮播图 */
    public static final String BANNER_URL = StringChartConstant.SERVICE_PREFIX + "-news/v2/banner/find/position";

    /** 带宽上报地址 */
    public static final String BANDWIDTH_URL = StringChartConstant.SERVICE_PREFIX + "-support/client/live/source/bandwidth/report";

    /**
     * 上报带宽消耗
     */
    public void reportBandwidth(int liveType, int anchorId, int matchId, String tournamentId, long bandwidthConsumption) {
        // The full URL is built from getBaseUrl() plus the path; the call subscribes at once and
        // the returned Disposable is not kept, so the caller cannot cancel it.
        getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + BANDWIDTH_URL))
                .add("bandwidthConsumption", bandwidthConsumption)
                .add("deviceId", AppUtils.getDeviceId32())
                .add("liveType", liveType)
                .add("matchId", matchId)
                .add("anchorId", anchorId, anchorId != 0)
                .add("tournamentId", tournamentId)
                .add("userId", LoginManager.getUid2())
                .asResponse(String.class)
                .subscribe(responseStr -> {
                }, new CommonApiDefaultErrorHandler());
    }

    /**
     * 获取轮播图信息
     */
    public Observable<List<CommonBannerInfo>> getBanners(int position) {
        // Nothing is sent until the caller subscribes; work runs on SchedulersUtils.async(), and
        // with no observeOn here, results arrive off the main thread unless the caller switches
        // threads.
        return getApi(RxHttp.get(BANNER_URL))
                .add("client", "APP/H5")
                .add("position", position)
                .add("listType", GreenAnchorFillerUtil.INSTANCE.getListType())
                .asResponseList(CommonBannerInfo.class)
                .subscribeOn(SchedulersUtils.async());
    }

    /**
     * 获取轮播图信息（带回调）
     */
    public Disposable loadBanners(int position, ApiCallback<List<CommonBannerInfo>> callback) {
        // Same request as getBanners, but results are switched to the main thread and the
        // Disposable is returned so the caller can cancel it, for example when its screen closes.
        return getApi(RxHttp.get(BANNER_URL))
                .add("client", "APP/H5")
                .add("position", position)
                .add("listType", GreenAnchorFillerUtil.INSTANCE.getListType())
                .asResponseList(CommonBannerInfo.class)
                .subscribeOn(SchedulersUtils.async())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        list -> callback.onSuccess(list),
                        new CommonApiErrorCallback(callback)
                );
    }

    /**
     * 带宽上报失败时不做处理
     */
    public static void handleReportError(ErrorInfo errorInfo) {
    }

    /**
     * Forwards only the error code and message from ErrorInfo to the callback.
     */
    public static void handleBannerError(ApiCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }
}
