/*
 * Sends the micro-video requests through RxHttp and hands each result to a caller's callback.
 * These cover a view count, a paged list with excluded ids, a personal list, follow and unfollow,
 * delete, favourite and remove-concern, like and unlike, plus a download that reports progress.
 * Calls taking a ScopeCallback are bound with RxLife to the callback's owner and observed on the
 * main thread. Calls taking an ApiCallback run on the SchedulersUtils scheduler, deliver on the
 * main thread, and stop only through the returned Disposable. Failures go to error-handler objects
 * built around the callback, and the public static methods at the end turn an ErrorInfo into
 * onFailed(code, message).
 */
package com.velvirex.android.micro_video.api;

import app.obribex.error.ObriBexApiErrorNotifier;
import app.obribex.error.ObriBexApiErrorPublisher;
import app.obribex.error.ObriBexApiErrorRelay;
import app.obribex.error.ObriBexScopeErrorDispatcher;
import app.obribex.error.ObriBexScopeErrorLogger;
import app.obribex.error.ObriBexScopeErrorNotifier;
import app.obribex.error.ObriBexScopeErrorPublisher;
import app.obribex.error.ObriBexScopeErrorRelay;
import app.obribex.error.ObriBexScopeErrorReporter;
import app.obribex.error.ObriBexScopeErrorSink;

import android.annotation.SuppressLint;

import capture.utils.SchedulersUtils;

import com.rxjava.rxlife.RxLife;
import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.callback.LifecycleDownloadCallback;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.micro_video.bean.ObriBexResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

import rxhttp.RxHttp;
import rxhttp.wrapper.entity.Progress;
import rxhttp.wrapper.entity.Response;

public class ObriBexApi extends BaseHttpApi {
    /**
     * Each path is appended to API_PREFIX, and a %s is filled with the id by String.format; e.g.
     * likeUrl with id 42 ends in /news/like/42.
     */
    public static final String obriBexPageUrl = StringChartConstant.API_PREFIX + "-news/app/v2/micro/videor/page";
    public static final String likeUrl = StringChartConstant.API_PREFIX + "-news/app/news/like/%s";
    public static final String unlikeUrl = StringChartConstant.API_PREFIX + "-news/app/news/unlike/%s";
    public static final String deleteUrl = StringChartConstant.API_PREFIX + "-news/app/news/delete/%s";
    public static final String favoritesUrl = StringChartConstant.API_PREFIX + "-news/app/news/favorites/%s";
    public static final String removeConcernsUrl = StringChartConstant.API_PREFIX + "-news/app/news/favorites/removeConcerns/%s";
    /**
     * These two are private; cancelAttentionUrl puts the id before the trailing /cancel.
     */
    private static final String attentionUrl = StringChartConstant.API_PREFIX + "-news/app/post/attention/%s";
    private static final String cancelAttentionUrl = StringChartConstant.API_PREFIX + "-news/app/post/attention/%s/cancel";
    public static final String personalVideoUrl = StringChartConstant.API_PREFIX + "-news/app/query/video/personal";
    public static final String viewsUrl = StringChartConstant.API_PREFIX + "-news/app/micro/views/%s";

    /**
     * 观看计数
     */
    public Disposable recordViews(String id, ScopeCallback<Response> callback) {
        // String.format turns a null id into the text null, so the path would end in /views/null;
        // only removeFavoriteConcern and unlikeVideo replace a null id first.
        return getApi(RxHttp.get(String.format(viewsUrl, id)))
                .asObject(Response.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(response -> callback.onSuccess(response), new ObriBexScopeErrorRelay(callback));
    }

    /**
     * 下载大文件 监听下载进度
     */
    public void downloadFile(String url, String destPath, LifecycleDownloadCallback<String> downloadCallback) {
        // Progress events arrive repeatedly and each one is reported. Only the completed event
        // passes the filter and is mapped to its result, so succeedDownload runs once.
        RxHttp.get(url).asDownloadProgress(destPath)
                .observeOn(AndroidSchedulers.mainThread())//在主线程中回调
                .doOnNext(progress -> reportProgress(downloadCallback, progress))//这里是进度回调
                .filter(Progress::isCompleted)
                .map(Progress::getResult)
                .as(RxLife.as(downloadCallback.getOwner()))// 页面销毁后，前页面自动取消请求
                .subscribe(string -> succeedDownload(downloadCallback, string),
                        throwable -> failDownload(downloadCallback, throwable));
    }

    /**
     * 分页查询微视频
     */
    public Disposable fetchRecommendedVideos(Map<String, String> map, JSONArray notIds, ScopeCallback<ObriBexResponse> callback) {
        // A null map becomes empty so addAll always gets a map; notIds goes into the same JSON
        // body as the map entries.
        if (map == null) map = new HashMap<>();
        // Only the two list URLs are prefixed with getBaseUrl(); the id-based requests pass the
        // formatted path alone.
        return getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + obriBexPageUrl))
                .addAll(map)
                .add("notIds", notIds)
                .asResponse(ObriBexResponse.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(response -> succeedScope(callback, response), new ObriBexScopeErrorNotifier(callback));
    }

    /**
     * 个人中心列表
     */
    public Disposable fetchPersonalVideos(Map<String, String> map, ApiCallback<ObriBexResponse> callback) {
        if (map == null) map = new HashMap<>();
        // The map entries are added to a GET request here, and there is no lifecycle binding, so
        // callers must keep the returned Disposable to stop the request.
        return getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + personalVideoUrl))
                .addAll(map)
                .asResponse(ObriBexResponse.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> callback.onSuccess(response), new ObriBexApiErrorPublisher(callback));
    }

    /**
     * 关注
     */
    public Disposable attentionUser(String id, ScopeCallback<Response> callback) {
        // No form fields are added; the id travels only in the path.
        return getApi(RxHttp.postForm(String.format(attentionUrl, id)))
                .asObject(Response.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(response -> callback.onSuccess(response), new ObriBexScopeErrorPublisher(callback));
    }

    /**
     * 删除微视频
     */
    public void deleteVideo(String id, ScopeCallback<Response> callback) {
        // The Disposable is dropped, so this request ends only through the owner's lifecycle or on
        // completion.
        getApi(RxHttp.postForm(String.format(deleteUrl, id)))
                .asObject(Response.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(response -> succeedScopeDelete(callback, response), new ObriBexScopeErrorReporter(callback));
    }

    /**
     * 收藏视频
     */
    public void addFavorite(String id, ScopeCallback<Response> callback) {
        // As with deleteVideo, no Disposable is returned to the caller.
        getApi(RxHttp.postForm(String.format(favoritesUrl, id)))
                .asObject(Response.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(response -> callback.onSuccess(response), new ObriBexScopeErrorLogger(callback));
    }

    /**
     * 点赞
     */
    @SuppressLint("CheckResult")
    public void likeVideo(String id, ScopeCallback<Response> callback) {
        // The subscribe result is not kept, and the CheckResult suppression silences the lint
        // warning for that.
        getApi(RxHttp.postForm(String.format(likeUrl, id)))
                .asObject(Response.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(response -> succeedScopeLike(callback, response), new ObriBexScopeErrorSink(callback));
    }

    /**
     * 取消关注
     */
    public Disposable cancelAttention(String id, ScopeCallback<Response> callback) {
        // Unlike the two ApiCallback calls below, a null id is not replaced here.
        return getApi(RxHttp.postForm(String.format(cancelAttentionUrl, id)))
                .asObject(Response.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(response -> callback.onSuccess(response), new ObriBexScopeErrorDispatcher(callback));
    }

    /**
     * 移除关注
     */
    public Disposable removeFavoriteConcern(String id, ApiCallback<Response> callback) {
        // A null id becomes empty text, so the path ends in /removeConcerns/ instead of
        // /removeConcerns/null.
        if (id == null)
            id = "";
        return getApi(RxHttp.postForm(String.format(removeConcernsUrl, id)))
                .asObject(Response.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> succeedRemoveConcerns(callback, response), new ObriBexApiErrorRelay(callback));
    }

    /**
     * 取消点赞
     */
    public Disposable unlikeVideo(String id, ApiCallback<Response> callback) {
        // Same null handling as removeFavoriteConcern: for a null id the path ends in /unlike/.
        if (id == null)
            id = "";
        return getApi(RxHttp.postForm(String.format(unlikeUrl, id)))
                .asObject(Response.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> succeedUnlike(callback, response), new ObriBexApiErrorNotifier(callback));
    }

    /**
     * Every failure helper from here down has the same body, passing ErrorInfo's code and message
     * to onFailed; the success helpers pass the response to onSuccess unchanged.
     */
    private static void failScope(ScopeCallback callback, ErrorInfo e) throws Exception {
        callback.onFailed(e.getErrorCode(), e.getErrorMsg());
    }

    /**
     * Called for every progress event, including the final completed one, since doOnNext sits
     * before the filter.
     */
    private static void reportProgress(LifecycleDownloadCallback callback, Progress progress) throws Exception {
        callback.onProgress(progress);
    }

    /**
     * Receives the completed download's result string, once per download.
     */
    private static void succeedDownload(LifecycleDownloadCallback callback, String string) throws Exception {
        callback.onSuccess(string);
    }

    private static void failDownload(LifecycleDownloadCallback callback, Throwable throwable) throws Exception {
        // Every download failure is reported as code -1 with a fixed message, and the throwable
        // itself is not passed to the callback.
        callback.onFailed(-1, "下载失败");
    }

    /**
     * Used only by fetchRecommendedVideos; the response is passed through unchanged.
     */
    private static void succeedScope(ScopeCallback callback, ObriBexResponse response) throws Exception {
        callback.onSuccess(response);
    }

    private static void failScopeQuery(ScopeCallback callback, ErrorInfo e) throws Exception {
        callback.onFailed(e.getErrorCode(), e.getErrorMsg());
    }

    private static void failApiDownload(ApiCallback callback, ErrorInfo e) throws Exception {
        callback.onFailed(e.getErrorCode(), e.getErrorMsg());
    }

    private static void failScopeDelete(ScopeCallback callback, ErrorInfo e) throws Exception {
        callback.onFailed(e.getErrorCode(), e.getErrorMsg());
    }

    private static void succeedScopeDelete(ScopeCallback callback, Response response) throws Exception {
        callback.onSuccess(response);
    }

    private static void failScopeAttention(ScopeCallback callback, ErrorInfo e) throws Exception {
        callback.onFailed(e.getErrorCode(), e.getErrorMsg());
    }

    private static void failScopeFavorite(ScopeCallback callback, ErrorInfo e) throws Exception {
        callback.onFailed(e.getErrorCode(), e.getErrorMsg());
    }

    private static void succeedScopeLike(ScopeCallback callback, Response response) throws Exception {
        callback.onSuccess(response);
    }

    private static void failScopeCancelAttention(ScopeCallback callback, ErrorInfo e) throws Exception {
        callback.onFailed(e.getErrorCode(), e.getErrorMsg());
    }

    private static void failScopeHomeLike(ScopeCallback callback, ErrorInfo e) throws Exception {
        callback.onFailed(e.getErrorCode(), e.getErrorMsg());
    }

    private static void failApiRequest(ApiCallback callback, ErrorInfo e) throws Exception {
        callback.onFailed(e.getErrorCode(), e.getErrorMsg());
    }

    private static void succeedRemoveConcerns(ApiCallback callback, Response response) throws Exception {
        callback.onSuccess(response);
    }

    private static void succeedUnlike(ApiCallback callback, Response response) throws Exception {
        callback.onSuccess(response);
    }

    private static void failApi(ApiCallback callback, ErrorInfo e) throws Exception {
        callback.onFailed(e.getErrorCode(), e.getErrorMsg());
    }

    // Entry points used by the error handler classes
    public static void publishScopeError(ScopeCallback callback, ErrorInfo info) {
        // Each public entry point wraps one private helper. Because the helpers declare throws
        // Exception, anything they throw is caught and sent back out through rethrow, unchanged
        // and unwrapped.
        try {
            failScopeAttention(callback, info);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static void notifyApiError(ApiCallback callback, ErrorInfo info) {
        try {
            failApi(callback, info);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static void reportScopeError(ScopeCallback callback, ErrorInfo info) {
        try {
            failScopeDelete(callback, info);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static void relayApiError(ApiCallback callback, ErrorInfo info) {
        try {
            failApiRequest(callback, info);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Which helper an entry point uses changes nothing but the stack trace, since all failure
     * helpers share one body.
     */
    public static void consumeScopeError(ScopeCallback callback, ErrorInfo info) {
        try {
            failScopeHomeLike(callback, info);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static void publishApiError(ApiCallback callback, ErrorInfo info) {
        try {
            failApiDownload(callback, info);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static void dispatchScopeError(ScopeCallback callback, ErrorInfo info) {
        try {
            failScopeCancelAttention(callback, info);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static void relayScopeError(ScopeCallback callback, ErrorInfo info) {
        try {
            failScope(callback, info);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static void logScopeError(ScopeCallback callback, ErrorInfo info) {
        try {
            failScopeFavorite(callback, info);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static void notifyScopeError(ScopeCallback callback, ErrorInfo info) {
        try {
            failScopeQuery(callback, info);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type variable is unchecked and erased, so the original Throwable,
        // checked or not, is thrown as it is. The RuntimeException return type is never actually
        // returned; it only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

}
