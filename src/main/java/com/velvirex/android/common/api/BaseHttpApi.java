/*
 * Builds authenticated RxHttp requests for the app's backend and offers typed GET/POST helpers
 * around them. Each request helper passes a fresh RxHttp through getApi, which stamps the shared
 * header set: auth token or fallback credential, channel, version, client tag, device id, user
 * JSON, network flag and brand. The response envelope is then parsed with asResponse or
 * asResponseList. Base URLs come from the DomainCacheManager singleton, so the host follows
 * whatever domain is saved there. Results reach a callback either through RxLife, tied to a
 * lifecycle owner on the main thread, or through explicit background/main schedulers; failures
 * arrive as ErrorInfo and are forwarded as code and message.
 */
package com.velvirex.android.common.api;

import android.os.Build;
import android.text.TextUtils;

import capture.utils.SchedulersUtils;

import com.rxjava.rxlife.RxLife;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.api.bean.NewLableBean;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.JsonUtil;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.mission.LineServiceData;
import com.velvirex.android.mission.LineServiceData2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rxhttp.RxHttp;

public class BaseHttpApi {

    /**
     * Checked first by getDeviceId; while it is empty, the value from AppUtils.getDeviceId32 is
     * used instead.
     */
    private static String deviceId = "";
    /**
     * Relative path appended to getBaseUrl() by both getEchatUrl overloads.
     */
    public static final String USER_E_CHAT_URL = StringChartConstant.SERVICE_PREFIX + "-support/get/echat/url";
    /**
     * Path for the getEchatUrl2 form POST; unlike the other paths it is not built from the service
     * prefix.
     */
    public static final String USER_E_CHAT_URL2 = "/live-product/anonymous/v1/get/channel/info";
    public static final String APP_GET_PAY_SWITH_INFO = StringChartConstant.SERVICE_PREFIX + "-usercenter/get/user/recharge/open"; //充值开关

    /**
     * Stamps the shared header set on a request; getApi, getInfoApi, getUserApi and getMaterialApi
     * all go through it.
     */
    private void buildCommonHeader(RxHttp rxHttp) {
        // The token comes from LoginManager first; an empty one falls back to the stored user
        // info's token.
        String token = LoginManager.getToken();
        if (TextUtils.isEmpty(token)) {
            UserInfo user = LoginManager.getUserInfo();
            if (user != null) {
                token = user.getToken();
            }
        }
        if (token != null && !token.isEmpty()) {
            rxHttp.addHeader("Authorization", "Bearer " + token);
        } else {
            // Without any token, the request carries a fixed Basic credential instead of a Bearer
            // token.
            rxHttp.addHeader("Authorization", "Basic YXBwOmFwcA==");
        }
        rxHttp.addHeader("channel", getAppChannelValue());
        // addHeaderIfAbsent keeps a channelApp the caller already set, while channel is always
        // overwritten.
        rxHttp.addHeaderIfAbsent("channelApp", getAppChannelValue());
        rxHttp.addHeader("version", AppUtils.getVersionName());
        rxHttp.addHeader("client-type", "android");
        rxHttp.addHeader("client-tag", getClientTag());
        String deviceId = getDeviceId();
        // An empty device id is still sent, as an empty header value, rather than skipped.
        rxHttp.addHeader("deviceId", TextUtils.isEmpty(deviceId) ? "" : deviceId);
        String xUserHeader = buildXUserHeader();
        rxHttp.addHeader("x-user-header", xUserHeader);
        // is-vpn is "1" when AppUtils reports the network available, otherwise "0".
        String appConf = AppUtils.isNetworkAvailable(AppContext.getContext()) ? "1" : "0";
        rxHttp.addHeader("is-vpn", appConf);
        rxHttp.addHeader("brand", Build.BRAND);
    }

    /**
     * Wraps the current uid in JSON; for example, uid 42 gives {"uid":42}. On a JSONException the
     * header value stays the empty string.
     */
    private static String buildXUserHeader() {
        long userId = LoginManager.getUid2();
        String xUserHeader = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", userId);
            xUserHeader = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return xUserHeader;
    }

    /**
     * Returns the same headers as buildCommonHeader as a plain map, for code that does not build
     * an RxHttp request. It also adds androidId, and channelApp is always set here.
     */
    public static Map<String, String> getHeadMap() {
        Map<String, String> headers = new HashMap<>();
        String token = LoginManager.getToken();
        if (TextUtils.isEmpty(token)) {
            UserInfo user = LoginManager.getUserInfo();
            if (user != null) {
                token = user.getToken();
            }
        }
        if (token != null && !token.isEmpty()) {
            headers.put("Authorization", "Bearer " + token);
        } else {
            headers.put("Authorization", "Basic YXBwOmFwcA==");
        }
        headers.put("channel", getAppChannelValue());
        headers.put("channelApp", getAppChannelValue());
        headers.put("version", AppUtils.getVersionName());
        headers.put("client-type", "android");
        headers.put("client-tag", getClientTag());
        String androidId = getAndroidId();
        String deviceId = getDeviceId();
        headers.put("androidId", TextUtils.isEmpty(androidId) ? "" : androidId);
        headers.put("deviceId", TextUtils.isEmpty(deviceId) ? "" : deviceId);
        String xUserHeader = buildXUserHeader();
        headers.put("x-user-header", xUserHeader);
        String appConf = AppUtils.isNetworkAvailable(AppContext.getContext()) ? "1" : "0";
        headers.put("is-vpn", appConf);
        headers.put("brand", Build.BRAND);
        return headers;
    }

    private static String getAndroidId() {
        return AppUtils.getAndroidId();
    }

    /**
     * The static field takes priority; otherwise each call asks AppUtils.getDeviceId32 again.
     */
    public static String getDeviceId() {
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        } else {
            return AppUtils.getDeviceId32();
        }
    }

    private static String getClientTag() {
        return "ltty"; //标识
    }

    /**
     * "F0" is returned only when AppUtils.getChannel throws; otherwise whatever getChannel
     * returns, including null, is used.
     */
    public static String getAppChannelValue() {
        String appChannelValue = "F0";
        try {
            appChannelValue = AppUtils.getChannel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appChannelValue;
    }


    public static String getH5url() {
        return DomainCacheManager.getInstance().getH5Url();
    }

    /**
     * Returns the same builder after adding the common headers, so callers can keep chaining add
     * and parse calls on it.
     */
    public RxHttp getApi(RxHttp rxHttp) {
        buildCommonHeader(rxHttp);
        return rxHttp;
    }

    protected RxHttp getInfoApi(RxHttp rxHttp) {
        buildCommonHeader(rxHttp);
        return rxHttp;
    }

    protected RxHttp getUserApi(RxHttp rxHttp) {
        buildCommonHeader(rxHttp);
        return rxHttp;
    }

    public RxHttp getMaterialApi(RxHttp rxHttp) {
        buildCommonHeader(rxHttp);
        return rxHttp;
    }

    /**
     * Header set for upload requests: no Authorization at all when logged out, no client-tag or
     * x-user-header, and androidId is added.
     */
    public RxHttp getUpApi(RxHttp rxHttp) {
        String token = LoginManager.getToken();
        if (token != null && !token.isEmpty()) {
            rxHttp.addHeader("Authorization", "Bearer " + token);
        }
        rxHttp.addHeader("deviceId", getDeviceId());
        rxHttp.addHeader("androidId", getAndroidId());
        rxHttp.addHeader("channel", getAppChannelValue());

        // The check is made on an empty literal, so it is always true and channelApp always gets
        // the channel value.
        rxHttp.addHeader("channelApp", TextUtils.isEmpty("") ? getAppChannelValue() : "");
        rxHttp.addHeader("version", AppUtils.getVersionName());
        rxHttp.addHeader("client-type", "android");
        String appConf = AppUtils.isNetworkAvailable(AppContext.getContext()) ? "1" : "0";
        rxHttp.addHeader("is-vpn", appConf);
        rxHttp.addHeader("brand", Build.BRAND);
        return rxHttp;
    }


    public static String getLiveBaseUrl() {
        return DomainCacheManager.getInstance().getLiveBaseUrl();
    }

    public static String getBaseUrl() {
        return DomainCacheManager.getInstance().getBaseUrl();
    }

    public static String getUpBaseUrl() {
        return DomainCacheManager.getInstance().getUpBaseUrl();
    }

    public static String getUpdateUrl() {
        return DomainCacheManager.getInstance().getUpdateUrl();
    }

    public static String getShareAnchorRoomUrl() {
        return DomainCacheManager.getInstance().getShareAnchorRoomUrl();
    }

    public static String getLogUpUrl() {
        return DomainCacheManager.getInstance().getLogUpUrl();
    }

    /**
     * Returns "" for the logged-out uid 0, otherwise the uid in decimal.
     */
    public static String getUidStr() {
        Long uid = LoginManager.getUid2();
        if (uid == 0) {
            return "";
        }
        return String.valueOf(uid);
    }

    /**
     * Same JSON as buildXUserHeader, but a failed put leaves "{}" instead of an empty string.
     */
    public static String getUidJson() {
        long uid = LoginManager.getUid2();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Read from SP with an empty default, so it is "" until something stores ossDomain.
     */
    public static String getOSSDomain() {
        return SpUtil.getString("ossDomain", "");
    }

    public static String getCDNDomain() {
        return SpUtil.getString("cdnDomain", "");
    }

    /**
     * 未登录（uid 为 0）时返回 null
     */
    public static Long getUid() {
        Long uid = LoginManager.getUid2();
        if (uid == 0) {
            uid = null;
        }
        return uid;
    }


    /**
     * Sends a GET with the map as query parameters and parses the envelope into cls.
     * RxLife.asOnMain delivers on the main thread and disposes the request when the owner's
     * lifecycle is destroyed. A null map becomes an empty one, so addAll never receives null.
     */
    public <T> Disposable getRequest(String url, Map<String, ?> map, Class<T> cls, ScopeCallback<T> cb) {
        if (map == null) {
            map = new HashMap<String, String>();
        }
        return getApi(RxHttp.get(url))
                .addAll(map)
                .asResponse(cls)
                .as(RxLife.asOnMain(cb.getOwner()))
                .subscribe(d -> {
                    cb.onSuccess(d);
                }, (OnError) err -> {
                    handleScopeFailure(cb, err);
                });
    }

    /**
     * Forwards the ErrorInfo code and message to onFailed; the raw ScopeCallback type lets it
     * serve any result type.
     */
    static void handleScopeFailure(ScopeCallback cb, ErrorInfo err) {
        cb.onFailed(err.getErrorCode(), err.getErrorMsg());
    }

    /**
     * List variant of getRequest: asResponseList parses the envelope's payload as a List of cls.
     */
    public <T> Disposable getRequestList(String url, Map<String, String> map, Class<T> cls, ScopeCallback<List<T>> cb) {
        if (map == null) {
            map = new HashMap<String, String>();
        }
        return getApi(RxHttp.get(url))
                .addAll(map)
                .asResponseList(cls)
                .as(RxLife.asOnMain(cb.getOwner()))
                .subscribe(d -> {
                    cb.onSuccess(d);
                }, (OnError) err -> {
                    handleScopeListFailure(cb, err);
                });
    }

    static void handleScopeListFailure(ScopeCallback cb, ErrorInfo err) {
        cb.onFailed(err.getErrorCode(), err.getErrorMsg());
    }

    /**
     * Fetches LineServiceData with a GET bound to the callback owner's lifecycle.
     */
    public Disposable getEchatUrl(LifecycleCallback<LineServiceData> callback) {
        return getApi(RxHttp.get(getBaseUrl() + USER_E_CHAT_URL))
                .asResponse(LineServiceData.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> {
                    callback.onSuccess(data);
                }, (OnError) err -> {
                    handleEchatLifecycleFailure(callback, err);
                });
    }

    static void handleEchatLifecycleFailure(LifecycleCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    /**
     * Posts an empty form and parses the raw string itself instead of using asResponse.
     */
    public Disposable getEchatUrl2(LifecycleCallback<LineServiceData2> callback) {
        return getApi(RxHttp.postForm(getBaseUrl() + USER_E_CHAT_URL2))
                .asString()
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> {
                    JSONObject object = new JSONObject(data);
                    try {
                        // Success needs a data object: getJSONObject throws when it is missing or
                        // not an object, and the catch then reports code -1 with the body's msg.
                        String json = object.getJSONObject("data").toString();
                        LineServiceData2 lineServiceData2 = JsonUtil.fromJson(json, LineServiceData2.class);
                        callback.onSuccess(lineServiceData2);

                    } catch (Exception e) {
                        int code = -1;
                        String msg = object.getString("msg");
                        callback.onFailed(code, msg);
                    }

                }, (OnError) err -> {
                    handleEchat2LifecycleFailure(callback, err);
                });
    }

    static void handleEchat2LifecycleFailure(LifecycleCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    /**
     * Returns an Observable that sends nothing until the caller subscribes. With isGet true the
     * map becomes GET query parameters; with false it becomes a POST JSON body. Work runs on the
     * background scheduler and results arrive on the main thread.
     */
    public <T> Observable<T> queryEntity(boolean isGet, Map<String, Object> map, String radix, Class<T> tClass) {
        return (isGet ? getApi(RxHttp.get(getBaseUrl() + radix)) : getApi(RxHttp.postJson(getBaseUrl() + radix)))
                .addAll(map)
                .asResponse(tClass)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same as queryEntity, but the payload is parsed as a list.
     */
    public <T> Observable<List<T>> queryEntityList(boolean isGet, Map<String, Object> map, String radix, Class<T> tClass) {
        return (isGet ? getApi(RxHttp.get(getBaseUrl() + radix)) : getApi(RxHttp.postJson(getBaseUrl() + radix)))
                .addAll(map)
                .asResponseList(tClass)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Substitutes every {query} placeholder; for example, fillQuery("/room/{id}", "id", 7L) gives
     * "/room/7".
     */
    public String fillQuery(String str, String query, String value) {
        return str.replace("{" + query + "}", value);
    }

    /**
     * A null Long becomes the text "null" through String.valueOf.
     */
    public String fillQuery(String str, String query, Long value) {
        return str.replace("{" + query + "}", String.valueOf(value));
    }

    public String fillQuery(String str, String query, Integer value) {
        return str.replace("{" + query + "}", String.valueOf(value));
    }

    /**
     * Not bound to any lifecycle, and the Disposable is not returned, so the caller has no handle
     * to cancel it; only the delivery thread is set here.
     */
    public void getNewLableList(ApiCallback<List<NewLableBean>> callback) {
        getApi(RxHttp.get(getBaseUrl() + StringChartConstant.SERVICE_PREFIX + "-news/app/new/news/newLableList"))
                .asResponseList(NewLableBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(d -> {
                    callback.onSuccess(d);
                }, (OnError) err -> {
                    handleLableListApiFailure(callback, err);
                });
    }

    static void handleLableListApiFailure(ApiCallback callback, ErrorInfo err) {
        callback.onFailed(err.getErrorCode(), err.getErrorMsg());
    }

    /**
     * ApiCallback overload: instead of a lifecycle owner it sets background and main-thread
     * schedulers and returns the Disposable for the caller to manage.
     */
    public Disposable getEchatUrl(ApiCallback<LineServiceData> callback) {
        return getApi(RxHttp.get(getBaseUrl() + USER_E_CHAT_URL))
                .asResponse(LineServiceData.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    callback.onSuccess(data);
                }, (OnError) err -> {
                    handleEchatApiFailure(callback, err);
                });
    }

    static void handleEchatApiFailure(ApiCallback callback, ErrorInfo err) {
        callback.onFailed(err.getErrorCode(), err.getErrorMsg());
    }

    /**
     * ApiCallback version of getEchatUrl2 with the same data/msg handling, run on explicit
     * schedulers.
     */
    public Disposable getEchatUrl2(ApiCallback<LineServiceData2> callback) {
        return getApi(RxHttp.postForm(getBaseUrl() + USER_E_CHAT_URL2))
                .asString()
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    JSONObject object = new JSONObject(data);
                    try {
                        String json = object.getJSONObject("data").toString();
                        LineServiceData2 lineServiceData2 = JsonUtil.fromJson(json, LineServiceData2.class);
                        callback.onSuccess(lineServiceData2);

                    } catch (Exception e) {
                        int code = -1;
                        String msg = object.getString("msg");
                        callback.onFailed(code, msg);
                    }

                }, (OnError) err -> {
                    handleEchat2ApiFailure(callback, err);
                });
    }

    static void handleEchat2ApiFailure(ApiCallback callback, ErrorInfo err) {
        callback.onFailed(err.getErrorCode(), err.getErrorMsg());
    }

    /**
     * Same GET as the ScopeCallback overload, but for a LifecycleCallback, whose owner comes from
     * cb.getOwner().
     */
    public <T> Disposable getRequest(String url, Map<String, ?> map, Class<T> cls, LifecycleCallback<T> cb) {
        if (map == null) {
            map = new HashMap<String, String>();
        }
        return getApi(RxHttp.get(url))
                .addAll(map)
                .asResponse(cls)
                .as(RxLife.asOnMain(cb.getOwner()))
                .subscribe(d -> {
                    cb.onSuccess(d);
                }, (OnError) err -> {
                    handleRequestLifecycleFailure(cb, err);
                });
    }

    static void handleRequestLifecycleFailure(LifecycleCallback cb, ErrorInfo err) {
        cb.onFailed(err.getErrorCode(), err.getErrorMsg());
    }

    /**
     * Returns the uid as text when logged in, otherwise the device id. For example, uid 123 gives
     * "123", while uid 0 makes getUid return null so the device id is used.
     */
    public static String loadUserId() {
        final Long _userId = BaseHttpApi.getUid();
        final String userId;
        if (_userId == null || _userId <= 0) {
            userId = getDeviceId();
        } else {
            userId = String.valueOf(_userId);
        }
        return userId;
    }
}
