/*
 * Sends statistics requests through RxHttp, each prefixed with BaseHttpApi.getBaseUrl(): a form
 * post of usage time, a form post recording a share, and a GET reporting a news read for points.
 * Each request is wrapped by getApi, parsed, and subscribed so that success reaches
 * callback.onSuccess and errors reach an OnError handler holding the same callback. The static
 * failure helpers call callback.onFailed with the ErrorInfo's code and message, and they rethrow
 * anything thrown without wrapping it.
 */
package com.velvirex.android.common.api;

import com.velvirex.android.common.callback.ApiCallback;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

import rxhttp.RxHttp;
import rxhttp.wrapper.entity.Response;

public class StatisticsHttpApi extends BaseHttpApi {
    //上报时间
    private static final String timeUrl = StringChartConstant.appPath + "-support/app/time";

    //积分阅读
    public static final String integralLookUrl = StringChartConstant.appPath + "-news/integral/app/look";
    //分享上报
    private static final String shareAddUrl = StringChartConstant.appPath + "-news/share/add";

    /**
     * The time value goes into the query string and is also passed to add(...). For example, time =
     * 30 gives getBaseUrl() + "/app-support/app/time?time=30".
     */
    public Disposable uploadTime(int time, ApiCallback<Response<String>> callback) {
        return getApi(RxHttp.postForm(BaseHttpApi.getBaseUrl() + timeUrl + "?time=" + time))
                .add("time", time)
                .asObject(Response.class)
                .subscribe(response -> notifySuccess(callback, response), new UploadTimeErrorHandler(callback));
    }

    /**
     * Declared to throw Exception so it can serve as the body of the RxJava success consumer,
     * whose accept may throw.
     */
    private static void notifySuccess(ApiCallback listener, Response response) throws Exception {
        listener.onSuccess(response);
    }

    //分享上报
    public Disposable addShare(String type, String shareId, ApiCallback<String> callback) {
        // Stays empty if building the JSON fails, so the request is still sent with an empty
        // x-user-header instead of being skipped.
        String xUserHeader = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", BaseHttpApi.loadUserId());
            xUserHeader = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The user id, type and share id become path segments, so type "news" and shareId "42" end
        // in /share/add/<user id>/news/42; the user id is loaded a second time here, apart from
        // the header.
        return getApi(RxHttp.postForm(BaseHttpApi.getBaseUrl() + shareAddUrl + "/" + BaseHttpApi.loadUserId() + "/" + type + "/" + shareId))
                .addHeader("x-user-header", xUserHeader)
                .asObject(String.class)
                .subscribe(callback::onSuccess, new StatisticsErrorReporter(callback));
    }

    /**
     * 积分----阅读
     */
    public Disposable reportIntegralLook(String newsId, String ciphertext, String timestamp, ApiCallback<String> callback) {
        // Same fallback as in addShare: a JSON failure leaves the header empty.
        String xUserHeader = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", BaseHttpApi.loadUserId());
            xUserHeader = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the other two requests this is a GET, and newsId, ciphertext and timestamp are
        // added as request parameters exactly as given.
        return getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + integralLookUrl))
                .addHeader("x-user-header", xUserHeader)
                .add("newsId", newsId)
                .add("ciphertext", ciphertext)
                .add("timestamp", timestamp)
                .asObject(String.class)
                .subscribe(callback::onSuccess, new StatisticsErrorHandler(callback));
    }

    /**
     * Used by StatisticsErrorHandler; the two helpers below do the same, each passing code and
     * message to onFailed and rethrowing any throwable unwrapped.
     */
    public static void reportFailedInfo(ApiCallback callback, ErrorInfo errorInfo) {
        try {
            notifyFailure(callback, errorInfo);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void reportFailureUnchecked(ApiCallback callback, ErrorInfo errorInfo) {
        try {
            reportFailure(callback, errorInfo);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void deliverFailureUnchecked(ApiCallback callback, ErrorInfo errorInfo) {
        try {
            deliverFailure(callback, errorInfo);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static void reportFailure(ApiCallback callback, ErrorInfo errorInfo) throws Exception {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    private static void notifyFailure(ApiCallback callback, ErrorInfo errorInfo) throws Exception {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    private static void deliverFailure(ApiCallback callback, ErrorInfo errorInfo) throws Exception {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    //不声明受检异常，原样抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast goes unchecked at runtime and the original throwable leaves
        // unchanged; the method never returns, and callers write throw only to satisfy the
        // compiler.
        throw (T) thrown;
    }
}
