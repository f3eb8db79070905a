/*
 * Wraps the IM and push HTTP endpoints in RxHttp requests. Each public method builds a request on
 * getBaseUrl() plus a fixed path, parses the response body and subscribes, then hands the result
 * to the caller's callback. Successes pass through small static notify helpers. Failures go to an
 * OnError handler object: ScopeFailureHandler, ScopeStatusFailureHandler and UiFailureHandler call
 * the public dispatch methods here, and these invoke the callback's onFailed with the ErrorInfo
 * code and message. ScopeCallback requests are also bound to the callback's owner through RxLife
 * and deliver on the main thread.
 */
package com.velvirex.android.common.im;

import com.rxjava.rxlife.RxLife;
import com.velvirex.android.baselib.utils.JsonUtils;
import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.callback.OnUICallback;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.im.entity.ChatMessageContent;
import com.velvirex.android.common.im.entity.MsgCheckResult;
import com.velvirex.android7.loglib.Logan;

import io.reactivex.disposables.Disposable;

import java.util.List;

import rxhttp.RxHttp;

/**
 * <p>网络请求Api</p>
 */
public class ImHttpApi extends BaseHttpApi {
    /**
     * Endpoint paths, each built once from a shared prefix constant plus a service path, and
     * appended to getBaseUrl() at call time.
     */
    private static final String rongRoomIdsUrl = StringChartConstant.a2 + "-support/rong/getAllRoomId";
    private static final String rongCloudTokenUrl = StringChartConstant.q1 + "-usercenter/getRongCloud/token";
    private static final String juggleTokenUrl = StringChartConstant.q1 + "-usercenter/getJuggle/token";
    private static final String jgRegisterUrl = StringChartConstant.q1 + "-usercenter/registerJg";
    private static final String nimAccidUrl = StringChartConstant.q1 + "-usercenter/getNim/accid";
    private static final String jpushRegistrationUrl = StringChartConstant.q1 + "-score/jpush/registration";
    private static final String commonFilterUrl = StringChartConstant.q1 + "-news/app/chat/commonFilter";
    private static final String visitorCommonFilterUrl = StringChartConstant.q1 + "-news/app/chat/visitor/commonFilter";
    private static final String inspectionUrl = StringChartConstant.q1 + "-news/app/chat/inspection";
    private static final String commonFilterSendUrl = StringChartConstant.q1 + "-news/app/chat/commonFilter/send";
    private static final String userAuthUrl = StringChartConstant.q1 + "-support/im/message/userAuth";
    private static final String sendMessageUrl = StringChartConstant.q1 + "-support/im/message/sendMessage";
    private static final String globalBannedUrl = StringChartConstant.q1 + "-support/im/message/globalBanned";
    private static final String globalUnBannedUrl = StringChartConstant.q1 + "-support/im/message/globalUnBanned";
    private static final String globalMutedUrl = StringChartConstant.q1 + "-support/im/message/globalMuted";
    private static final String globalUnMutedUrl = StringChartConstant.q1 + "-support/im/message/globalUnMuted";
    private static final String globalNotifyUrl = StringChartConstant.q1 + "-support/im/message/globalNotify";
    private static final String roomNotifyUrl = StringChartConstant.q1 + "-support/im/message/roomNotify";
    private static final String roomBannedUrl = StringChartConstant.q1 + "-support/im/message/roomBanned";
    private static final String roomUnBannedUrl = StringChartConstant.q1 + "-support/im/message/roomUnBanned";
    /**
     * The %s is filled with the chat room accid by String.format in fetchRoomUserStatus, e.g.
     * accid r1 gives .../ry/chatRooms/r1/users/status.
     */
    private static final String roomUserStatusUrl = StringChartConstant.q1 + "-usercenter/ry/chatRooms/%s/users/status";
    private static final String roomUnMutedUrl = StringChartConstant.q1 + "-support/im/message/roomUnMuted";
    private static final String juggleDomainsUrl = StringChartConstant.q1 + "-support/get/juggle/domains";

    /**
     * GETs a list of domain strings; asResponseList parses the body as a list of String, and
     * notifyDomainsSuccess passes it unchanged to callback.onSuccess.
     */
    public Disposable fetchJuggleDomains(OnUICallback<List<String>> callback) {
        return getApi(RxHttp.get(getBaseUrl() + juggleDomainsUrl))
                .asResponseList(String.class)
                .subscribe(it -> notifyDomainsSuccess(callback, it), new ImErrorDispatcher(callback));// 订阅
    }

    /**
     * Posts a form with the encoded user id, the login flag and source android, and passes the
     * returned token string straight to onSuccess.
     */
    public Disposable fetchJuggleToken(String encodeUid, int isLogin, OnUICallback<String> callback) {
        return getApi(RxHttp.postForm(getBaseUrl() + juggleTokenUrl))
                .add("userId", encodeUid)
                .add("isLogin", isLogin)
                .add("source", "android")
                .asResponse(String.class)
                .subscribe(it -> notifyJuggleTokenSuccess(callback, it), new ImErrorNotifier(callback));// 订阅
    }

    /**
     * Same form as fetchJuggleToken, except that the id goes in the deviceId field instead of
     * userId; the returned string reaches onSuccess unchanged.
     */
    public Disposable fetchNimAccid(String encodeUid, int isLogin, OnUICallback<String> callback) {
        return getApi(RxHttp.postForm(getBaseUrl() + nimAccidUrl))
                .add("deviceId", encodeUid)
                .add("isLogin", isLogin)
                .add("source", "android")
                .asResponse(String.class)
                .subscribe(it -> notifyNimAccidSuccess(callback, it), new ImErrorReporter(callback));// 订阅
    }

    /**
     * Same form as fetchJuggleToken, sent to the RongCloud token path; failures go through
     * UiFailureHandler, which calls dispatchUiFailedRong.
     */
    public Disposable fetchRongCloudToken(String encodeUid, int isLogin, OnUICallback<String> callback) {
        return getApi(RxHttp.postForm(getBaseUrl() + rongCloudTokenUrl))
                .add("userId", encodeUid)
                .add("isLogin", isLogin)
                .add("source", "android")
                .asResponse(String.class)
                .subscribe(it -> notifyRongTokenSuccess(callback, it), new UiFailureHandler(callback));// 订阅
    }

    /**
     * 上报推送注册 ID（比赛推送）：the push SDK's registration id of this device, for userId (the
     * uid, or the device id while logged out).
     */
    public Disposable postJpushRegistration(String registrationId, String userId, OnUICallback<String> callback) {
        return postRegistration(jpushRegistrationUrl, registrationId, userId, callback);
    }

    /**
     * 注册极光推送用户：the same registration id, for the user centre.
     */
    public Disposable registerJg(String registrationId, String userId, OnUICallback<String> callback) {
        return postRegistration(jgRegisterUrl, registrationId, userId, callback);
    }

    /** Posts the push registration id of userId to the path PATH. */
    private Disposable postRegistration(String path, String registrationId, String userId, OnUICallback<String> callback) {
        // Shared by both push registration methods, which differ only in path; the response string
        // is passed to onSuccess unchanged.
        return getApi(RxHttp.postForm(getBaseUrl() + path))
                .add("registrationId", registrationId)
                .add("userId", userId)
                .add("source", "android")
                .asResponse(String.class)
                .subscribe(it -> callback.onSuccess(it), new ImErrorNotifier(callback));
    }

    public Disposable fetchRoomUserStatus(String accid, ScopeCallback<String> callback) {
        // asOnMain binds the subscription to the callback's owner scope and delivers on the
        // Android main thread, for both onSuccess and the ScopeFailureHandler failure path.
        return getApi(RxHttp.get(String.format(getBaseUrl() + roomUserStatusUrl, accid)))
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> callback.onSuccess(data), new ScopeFailureHandler(callback));
    }

    public void sendChatMsg(ChatMessageContent data, ScopeCallback<MsgCheckResult> callback) {
        // The message is serialized to JSON twice, once for this debug log and once for the
        // request body.
        Logan.debug("ImHttpApi", "sendChatMsg" + JsonUtils.toJson(data));
        // The method returns nothing, so the request can only be cancelled through the RxLife
        // binding to callback.getOwner(). setAssemblyEnabled(false) keeps RxHttp's global
        // parameter assembly from being applied to this JSON request.
        getApi(RxHttp.postJson(getBaseUrl() + commonFilterSendUrl))
                .setJsonParams(JsonUtils.toJson(data))
                .setAssemblyEnabled(false)
                .asResponse(MsgCheckResult.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(result -> notifyScopeSuccess(callback, result), new ScopeStatusFailureHandler(callback));
    }

    /**
     * These helpers are declared throws Exception. Inside the subscribe lambdas that is allowed
     * because RxJava's Consumer.accept may throw. The failure variants are reached through the
     * dispatch wrappers below, which declare no checked exceptions.
     */
    private static void notifyDomainsSuccess(OnUICallback callback, List list) throws Exception {
        callback.onSuccess(list);
    }

    private static void notifyUiFailed(final OnUICallback callback, final ErrorInfo errorInfo) throws Exception {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    private static void notifyJuggleTokenSuccess(OnUICallback callback, String it) throws Exception {
        callback.onSuccess(it);
    }

    private static void notifyUiFailedDomains(OnUICallback callback, final ErrorInfo errorInfo) throws Exception {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    private static void notifyNimAccidSuccess(OnUICallback callback, String result) throws Exception {
        callback.onSuccess(result);
    }

    private static void notifyUiFailedNim(OnUICallback callback, final ErrorInfo errorInfo) throws Exception {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    private static void notifyRongTokenSuccess(OnUICallback callback, String it) throws Exception {
        callback.onSuccess(it);
    }

    private static void notifyUiFailedRong(OnUICallback callback, final ErrorInfo errorInfo) throws Exception {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    private static void notifyScopeFailed(ScopeCallback callback, final ErrorInfo errorInfo) throws Exception {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    private static void notifyScopeFailedStatus(ScopeCallback callback, final ErrorInfo errorInfo) throws Exception {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    private static void notifyScopeSuccess(ScopeCallback callback, MsgCheckResult result) throws Exception {
        callback.onSuccess(result);
    }

    /**
     * Public entry points for the OnError handler classes. Each calls one notify helper, and if
     * that helper throws, it rethrows the same Throwable unwrapped, so these methods need no
     * throws clause. All failure helpers have the same body, so every path ends in
     * callback.onFailed(errorCode, errorMsg).
     */
    public static void dispatchScopeFailed(ScopeCallback callback, ErrorInfo info) {
        try {
            notifyScopeFailed(callback, info);
        } catch (Throwable thrown) {
            // rethrow never returns normally; the throw in front only tells the compiler that this
            // branch ends.
            throw rethrow(thrown);
        }
    }

    public static void dispatchScopeFailedStatus(ScopeCallback callback, ErrorInfo info) {
        try {
            notifyScopeFailedStatus(callback, info);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void dispatchUiFailedRong(OnUICallback callback, ErrorInfo info) {
        try {
            notifyUiFailedRong(callback, info);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void dispatchUiFailed(OnUICallback callback, ErrorInfo info) {
        try {
            notifyUiFailed(callback, info);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void dispatchUiFailedNim(OnUICallback callback, ErrorInfo info) {
        try {
            notifyUiFailedNim(callback, info);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void dispatchUiFailedDomains(OnUICallback callback, ErrorInfo info) {
        try {
            notifyUiFailedDomains(callback, info);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // 不经包装地抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of erasure the cast is unchecked and does nothing at runtime. At each call site
        // T is inferred as RuntimeException, so the original checked exception propagates without
        // being wrapped or declared.
        throw (T) thrown;
    }
}
