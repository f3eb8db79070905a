/*
 * Wraps the app's support-service HTTP calls built on RxHttp: install channel, app open, agent
 * access logs, activation log, secondary navigation tabs, flow config, active user report and
 * abnormal device report. Each method builds its URL from getBaseUrl() plus a SERVICE_PREFIX path,
 * passes the request through the inherited getApi, and subscribes. Results are saved in SpUtil
 * preferences, written to Logan logs or passed to a caller's callback. Errors arrive through
 * OnError in the public static on...Failed handlers; some of these forward the code and message to
 * a callback, and some do nothing. Only postActivationAccessLog and activeUserReport return their
 * Disposable.
 */
package com.velvirex.android1.app.httpapi;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import capture.utils.SchedulersUtils;

import com.rxjava.rxlife.RxLife;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.api.bean.MatchTabBean;
import com.velvirex.android.common.api.bean.ScoreLeagueTabBean;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.utils.JsonUtil;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.ltty.util.ScoreTabUtil;
import com.velvirex.android1.app.entity.AbnormalDevice;
import com.velvirex.android1.app.entity.FlowConfig;
import com.velvirex.android7.loglib.Logan;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import rxhttp.RxHttp;

public class MainHttpApi extends BaseHttpApi {
    private static final String POST_CHANNEL_NUM = StringChartConstant.SERVICE_PREFIX + "-support/v1/support/app/install";
    private static final String POST_APP_OPEN = StringChartConstant.SERVICE_PREFIX + "-support/app/open";
    private static final String POST_AGENT_LOG = StringChartConstant.SERVICE_PREFIX + "-support/v1/add/agent/access/log";
    public static final String ACTIVATION_ACCESS_LOG = StringChartConstant.SERVICE_PREFIX + "-support/v1/activation/agent/access/log";

    //上报直播源带宽参数
    public static final String GET_FLOW_CONFIG = StringChartConstant.SERVICE_PREFIX + "-support/support/config/query";

    //自然流量上报（激活上报）
    public static final String ACTIVE_USER_REPORT = StringChartConstant.SERVICE_PREFIX + "-support/client/active/user/report";

    //异常设备上报
    public static final String ABNORMAL_DEVICE_REPORT = StringChartConstant.SERVICE_PREFIX + "-support/android/abnormal/device/report";

    /**
     * The subscribe result is ignored, hence the lint suppression. A success stores a flag saying
     * the channel was posted. A failure leaves that flag unwritten, because onChannelNumFailed has
     * no body.
     */
    @SuppressLint("CheckResult")
    public void postChannelNum(String channelNum) {
        getApi(RxHttp.postJson(getBaseUrl() + POST_CHANNEL_NUM))
                .add("channelNumber", channelNum)
                .add("deviceId", SpUtil.getString("SP_DEVICE_ID"))
                .add("channelType", "ANDROID")
                .asResponse(String.class)
                .subscribe(response -> {
                    SpUtil.putBoolean("SP_LAUNCH_POST_CHANNEL_SUCCESS", true);
                }, (OnError) error -> {
                    onChannelNumFailed(error);
                });
    }

    @SuppressLint("CheckResult")
    public void postOpenApp() {
        try {
            // Because strOnly starts empty, the branch below runs on every call and regId always
            // becomes AppUtils.getAndroidId().
            String strOnly = "";
            Logan.infoOrError("strOnly1:" + strOnly);
            if (TextUtils.isEmpty(strOnly)) {
                strOnly = AppUtils.getAndroidId();
                Logan.infoOrError("strOnly2:" + strOnly);
            }
            // This copy is needed because strOnly is reassigned, and a lambda can capture only
            // effectively final locals.
            final String strOnlyId = strOnly;
            getApi(RxHttp.postJson(getBaseUrl() + POST_APP_OPEN))
                    .add("regId", strOnly)
                    .addHeader("agent", AppUtils.getChannel())
                    .asResponse(String.class)
                    .subscribe(response -> {
                        Logan.infoOrError(response + "设备上报成功:" + strOnlyId);
                    }, (OnError) error -> {
                        onOpenAppFailed(error);
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends accessType 3 and the device id, with the given code in the agent header. A success is
     * ignored, and a failure goes to an empty handler.
     */
    @SuppressLint("CheckResult")
    public void upAgentCode(String code) {
        getApi(RxHttp.postJson(getBaseUrl() + POST_AGENT_LOG))
                .add("accessType", 3)
                .add("deviceId", AppUtils.getDeviceId32())
                .addHeader("agent", code)
                .asResponse(String.class)
                .subscribe(response -> {
                }, (OnError) error -> {
                    onAgentCodeFailed(error);
                });
    }

    /**
     * isMove is sent as a query parameter. RxLife.asOnMain delivers the results on the main thread
     * and ends the subscription together with scopeCallback's owner. The Disposable is returned so
     * the caller can also cancel earlier.
     */
    public Disposable postActivationAccessLog(int isMove, ScopeCallback<String> scopeCallback) {
        return getApi(RxHttp.get(getBaseUrl() + ACTIVATION_ACCESS_LOG))
                .add("isMove", isMove)
                .asString()
                .as(RxLife.asOnMain(scopeCallback.getOwner()))
                .subscribe(response -> {
                    scopeCallback.onSuccess(response);
                }, (OnError) error -> {
                    onActivationAccessLogFailed(scopeCallback, error);
                });

    }

    /**
     * Passes the ErrorInfo's code and message unchanged to the scope callback's onFailed.
     */
    public static void onActivationAccessLogFailed(ScopeCallback scopeCallback, ErrorInfo error) {
        scopeCallback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    public static void onChannelNumFailed(ErrorInfo error) {

    }

    /**
     * This only logs the message and code; the app-open report is not retried.
     */
    public static void onOpenAppFailed(ErrorInfo error) {
        Logan.infoOrError(error.getErrorMsg() + "---" + error.getErrorCode());
    }

    public static void onAgentCodeFailed(ErrorInfo error) {


    }


    //专栏导航
    @SuppressLint("CheckResult")
    public void getMatchTabList(ApiCallback<MatchTabBean> apiCallback) {
        // Requests the secondary navigation tabs for this channel with clientType 1, then prepares
        // them on the scheduler from SchedulersUtils.getScheduler(). No further observeOn follows,
        // so apiCallback.onSuccess also runs on that scheduler.
        getApi(RxHttp.get(getBaseUrl() + StringChartConstant.SERVICE_PREFIX + "-support/v1/app/secondary/navigation"))
                .add("channel", AppUtils.getChannel())
                .add("clientType", "1")
                .asResponse(MatchTabBean.class)
                .observeOn(SchedulersUtils.getScheduler())
                .map(matchTabBean -> {
                    // Null category lists are replaced with empty ones, so the inserts and
                    // comparisons below never meet null.
                    if (matchTabBean.getFootball() == null) {
                        matchTabBean.setFootball(new ArrayList<>());
                    }
                    if (matchTabBean.getBasketball() == null) {
                        matchTabBean.setBasketball(new ArrayList<>());
                    }
                    if (matchTabBean.getEsport() == null) {
                        matchTabBean.setEsport(new ArrayList<>());
                    }
                    if (matchTabBean.getOther() == null) {
                        matchTabBean.setOther(new ArrayList<>());
                    }
                    // An "全部" (all) entry is put at index 0, with id 1 for football and 2 for
                    // basketball; esport and other get no such entry. checkIsTabChanged compares
                    // the lists position by position, so this head entry takes part in the
                    // comparison with the cached lists.
                    ScoreLeagueTabBean footballAll = new ScoreLeagueTabBean(String.valueOf(1), "全部", null);
                    matchTabBean.getFootball().add(0, footballAll);
                    ScoreLeagueTabBean basketballAll = new ScoreLeagueTabBean(String.valueOf(2), "全部", null);
                    matchTabBean.getBasketball().add(0, basketballAll);
                    //判断专栏是否更新
                    ScoreTabUtil scoreTabUtil = ScoreTabUtil.INSTANCE;
                    // Here the change flags are only ever set to true and never reset. The cached
                    // tab lists in ScoreTabUtil are not replaced by this code.
                    if (checkIsTabChanged(scoreTabUtil.getFootballTabs(), matchTabBean.getFootball())) {
                        scoreTabUtil.setFootballTabChanged(true);
                    }
                    if (checkIsTabChanged(scoreTabUtil.getBasketballTabs(), matchTabBean.getBasketball())) {
                        scoreTabUtil.setBasketballTabChanged(true);
                    }
                    if (checkIsTabChanged(scoreTabUtil.getEsportTabs(), matchTabBean.getEsport())) {
                        scoreTabUtil.setEsportTabChanged(true);
                    }
                    if (checkIsTabChanged(scoreTabUtil.getOtherTabs(), matchTabBean.getOther())) {
                        scoreTabUtil.setOtherTabChanged(true);
                    }
                    return matchTabBean;
                })
                .subscribe(apiCallback::onSuccess, (OnError) error -> {
                    onMatchTabListFailed(apiCallback, error);
                });
    }

    /**
     * Reports a change when the sizes differ or any pair at the same index is not equal by
     * ScoreLeagueTabBean.equals. Order matters, so old [A, B] against new [B, A] counts as
     * changed. oldList must not be null, or the size() call throws.
     */
    private boolean checkIsTabChanged(List<ScoreLeagueTabBean> oldList, List<ScoreLeagueTabBean> newList) {
        int size = oldList.size();
        if (size != newList.size()) {
            return true;
        }
        for (int index = 0; index < size; index++) {
            if (!oldList.get(index).equals(newList.get(index))) {
                return true;
            }
        }
        return false;
    }

    public static void onMatchTabListFailed(ApiCallback apiCallback, ErrorInfo error) {
        apiCallback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 流量控制参数
     */
    public void getFlowConfig() {
        // Nothing is written on failure or on a null body, so any previously cached values stay in
        // place.
        getApi(RxHttp.get(getBaseUrl() + GET_FLOW_CONFIG))
                .asResponse(FlowConfig.class)
                .subscribe(flowConfigBean -> {
                    if (flowConfigBean != null) {
                        SpUtil.putBoolean("flow_config_switch", flowConfigBean.clientLiveSourceBandwidthReportOpen);
                        // Converts minutes to milliseconds, for example 5 minutes becomes 5 * 60 *
                        // 1000 = 300000. The int product overflows for values above 35791 minutes.
                        SpUtil.putInt("flow_config_up_Intervals", flowConfigBean.clientLiveSourceBandwidthReportNaturalMinutes * 60 * 1000);
                        // Stored as true only when the value is exactly 1; 0, 2 and any other
                        // number give false.
                        SpUtil.putBoolean("anchor_fans_count_show", flowConfigBean.anchorFansCountShow == 1);
                    }
                }, (OnError) error -> {
                    onFlowConfigFailed(error);
                });
    }

    public static void onFlowConfigFailed(ErrorInfo error) {

    }

    /**
     * 自然流量上报 激活上报
     */
    public Disposable activeUserReport(ApiCallback<String> apiCallback) {
        // The Disposable has no lifecycle binding, so disposing it is up to the caller. On success
        // the raw response string is passed to onSuccess.
        return getApi(RxHttp.get(getBaseUrl() + ACTIVE_USER_REPORT))
                .asString()
                .subscribe(apiCallback::onSuccess, (OnError) error -> {
                    onActiveUserReportFailed(apiCallback, error);
                });
    }

    public static void onActiveUserReportFailed(ApiCallback apiCallback, ErrorInfo error) {
        apiCallback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 异常设备上报
     */
    public void abnormalDeviceReport(AbnormalDevice abnormalDevice, ApiCallback<String> apiCallback) {
        // The whole AbnormalDevice is serialized with JsonUtil.toJson and sent as the JSON body.
        // The response data is parsed as a String and passed to apiCallback.onSuccess.
        getApi(RxHttp.postJson(getBaseUrl() + ABNORMAL_DEVICE_REPORT))
                .setJsonParams(JsonUtil.toJson(abnormalDevice))
                .asResponse(String.class)
                .subscribe(result -> {
                    apiCallback.onSuccess(result);
                }, (OnError) error -> {
                    onAbnormalDeviceReportFailed(apiCallback, error);
                });
    }

    public static void onAbnormalDeviceReportFailed(ApiCallback apiCallback, ErrorInfo error) {
        apiCallback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }
}
