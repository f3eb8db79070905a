/*
 * Builds the news-section requests on RxHttp and adds a JSON uid header for logged-in users
 * through the getApi override. The hot list's first page and the tab config are fetched in advance
 * into SpUtil as Gson JSON. loadTabs falls back to that cache on failure, while loadHotList and
 * loadList return it early when asked. The Scope and Lifecycle methods bind to the callback owner
 * through RxLife on the main thread. The ApiCallback methods subscribe on an IO scheduler, observe
 * on the main thread and return a Disposable that the caller owns.
 */
package com.velvirex.android.ltty1.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import capture.utils.SchedulersUtils;

import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.velvirex.android.base.user.bean.ActRule;
import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.callback.OnUICallback;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.ltty.data.FileDataBean;
import com.velvirex.android.ltty1.ui.community.data.CommunityPostBean;
import com.velvirex.android.ltty1.ui.home.bean.CommentBean;
import com.velvirex.android.ltty1.ui.home.bean.IndexLableLetterBean;
import com.velvirex.android.ltty1.ui.home.bean.InfoPublishCategoryBean;
import com.velvirex.android.ltty1.ui.home.bean.PublishCommentReqBean;
import com.velvirex.android.ltty1.ui.home.bean.PublishCommentResBean;
import com.velvirex.android.ltty1.ui.home.bean.TabEntity;
import com.velvirex.android.ltty1.ui.home.bean.hot.InfoHotList;
import com.velvirex.android.ltty1.ui.personal.bean.info.InfoNewsList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rxhttp.RxHttp;
import rxhttp.wrapper.entity.Response;

/**
 * 资讯首页的请求：标签页、热点/资讯/视频列表、活动规则、评论、点赞、收藏的帖子、上传文件。
 * 热点首页和标签页在启动时预取并缓存，首页首次展示时可直接读缓存。
 */
public class InfoHttpApi extends BaseHttpApi {

    private static final String tabsUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/news/custom/lables";//资讯标签页
    private static final String hotListUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/news/hot/list";//热点
    private static final String newsListUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/news/list";//资讯列表
    private static final String videoListUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/news/video/list";//视频列表
    private static final String actRuleUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/news/act/rule";//活动规则
    private static final String commentsUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/news/comments";//评论列表
    private static final String publishCommentUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/news/comment";//发表评论
    /**
     * The %s is filled with the news id by praiseNews through String.format.
     */
    private static final String newsLikeUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/news/like/%s";//资讯点赞
    private static final String postFavoritesListUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/post/space/favorites";//收藏的帖子
    private static final String publishCategoryUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/news/publish/category";//发布资讯可选的分区
    private static final String publishLabelsUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/news/publish/labels";//发布资讯可选的标签
    private static final String publishNewsUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/news/publish";//发布资讯

    /**
     * 缓存的键：热点首页、标签页
     */
    private static final String KEY_HOT_LIST = "info_hot_list";
    private static final String KEY_TABS = "info_tabs";

    /**
     * One Gson instance serves cache, readCache and the JSON body of the PublishCommentReqBean
     * overload of publishComment.
     */
    private Gson gson = new Gson();

    /**
     * 登录后带上 uid 头
     */
    @Override
    public RxHttp getApi(RxHttp rxHttp) {
        // The header goes onto the rxHttp argument, while the value from super is what is
        // returned; a uid of zero or less sends no header at all.
        RxHttp value = super.getApi(rxHttp);
        long uid = LoginManager.getUid2();
        if (uid > 0) {
            JSONObject jsonObject = new JSONObject();
            try {
                // Example: uid 1024 gives the header value {"uid":1024}; if put threw, the header
                // would carry an empty object, {}.
                jsonObject.put("uid", uid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            rxHttp.addHeader("x-user-header", jsonObject.toString());//设置请求头
        }
        return value;
    }

    /**
     * Scope 请求失败时把错误码和信息交给回调
     */
    public static void dispatchScopeFailure(ScopeCallback callback, ErrorInfo errorInfo) {
        // Unwraps ErrorInfo into code and message for the ScopeCallback; in this class only the
        // loadTabs fallback calls it.
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    // ---------------------------------------------------------------- 预取

    /**
     * 启动时预取热点首页（第 1 页 15 条）并缓存，失败时保留之前的缓存
     */
    @SuppressLint("CheckResult")
    public void preloadInfoData() {
        // The Disposable is dropped and bound to no lifecycle, hence the CheckResult suppression,
        // and the empty error consumer swallows every failure. No category filters are sent, so
        // the cached page is the unfiltered hot list that loadHotList serves when readCache is
        // true.
        getApi(RxHttp.get(getBaseUrl() + hotListUrl))
                .add("pageNum", 1)
                .add("pageSize", 15)//缓存15条数据
                .asResponse(InfoHotList.class)
                .subscribe(bean -> cache(KEY_HOT_LIST, bean), (OnError) errorInfo -> {
                });
    }

    /**
     * 启动时预取资讯标签页配置并缓存，标签页加载失败时用它
     */
    @SuppressLint("CheckResult")
    public void preloadInfoConfig(Context context) {
        // Unlike loadTabs, this request carries packageName, yet both write the same KEY_TABS
        // entry, so the fallback reads whichever succeeded last.
        getApi(RxHttp.get(getBaseUrl() + tabsUrl))
                .add("packageName", context.getPackageName())
                .asResponse(TabEntity.class)
                .subscribe(bean -> cache(KEY_TABS, bean), (OnError) errorInfo -> {
                });
    }

    /**
     * 空结果不覆盖缓存；序列化失败只打印
     */
    private void cache(String key, Object bean) {
        // A null bean leaves the stored entry as it was, so an empty success never wipes a good
        // cache; Gson errors are only printed.
        if (bean != null) {
            try {
                SpUtil.putString(key, gson.toJson(bean));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 读缓存，没有或解析失败时返回 null
     */
    private <T> T readCache(String key, Class<T> type) {
        String s = SpUtil.getString(key);
        // A missing or empty string counts as no cache, and a Gson parse error also yields null,
        // so callers then go to the network or report failure.
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        try {
            return gson.fromJson(s, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // ---------------------------------------------------------------- 标签页

    /**
     * 请求标签页并更新缓存；请求失败时有缓存就给缓存，否则报失败
     */
    public void loadTabs(ScopeCallback<TabEntity> callback) {
        getApi(RxHttp.get(getBaseUrl() + tabsUrl))
                .asResponse(TabEntity.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> {
                    // The fresh result is delivered before it is cached, so the callback does not
                    // wait on the cache write.
                    callback.onSuccess(data);
                    cache(KEY_TABS, data);
                }, (OnError) errorInfo -> {
                    TabEntity cached = readCache(KEY_TABS, TabEntity.class);
                    if (cached != null) {
                        // Cached tabs arrive through onSuccess, so the caller cannot tell them
                        // from a fresh response.
                        callback.onSuccess(cached);
                    } else {
                        dispatchScopeFailure(callback, errorInfo);
                    }
                });
    }

    // ---------------------------------------------------------------- 列表

    /**
     * 热点列表。readCache 时先给预取的首页缓存（不再请求）；没有缓存或不读缓存时请求网络，第 1 页的结果写入缓存。
     */
    public void loadHotList(boolean readCache, String categoryId, String mediaType, String sportType, String targetId,
                            Map<String, String> params, ScopeCallback<InfoHotList> callback) {
        // On a cache hit no request is made and the filters passed in are ignored; the single
        // KEY_HOT_LIST entry is not keyed by categoryId, mediaType, sportType or targetId.
        if (readCache) {
            InfoHotList cached = readCache(KEY_HOT_LIST, InfoHotList.class);
            if (cached != null) {
                callback.onSuccess(cached);
                return;
            }
        }
        getApi(RxHttp.get(getBaseUrl() + hotListUrl))
                .add("categoryId", categoryId)
                .add("mediaType", mediaType)
                .add("sportType", sportType)
                .add("targetId", targetId)
                .addAll(params)
                .asResponse(InfoHotList.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> {
                    callback.onSuccess(data);
                    // Only a page given as the string "1" is cached; pageNum "2", an int value or
                    // a null map skips the write, so the stored copy stays a first page.
                    if (params != null && "1".equals(params.get("pageNum"))) {
                        cache(KEY_HOT_LIST, data);
                    }
                }, new ScopeErrorHandler(callback));
    }

    /**
     * 某个标签页的资讯列表
     */
    public void loadNewsList(boolean readCache, String tabId, String categoryId, String sportType, String targetId,
                             String mediaType, Map<String, String> params, ScopeCallback<InfoNewsList> callback) {
        loadList(readCache, newsListUrl, tabId, categoryId, sportType, targetId, mediaType, params, callback);
    }

    /**
     * 某个标签页的视频列表
     */
    public void loadVideoList(boolean readCache, String tabId, String categoryId, String sportType, String targetId,
                              String mediaType, Map<String, String> params, ScopeCallback<InfoNewsList> callback) {
        loadList(readCache, videoListUrl, tabId, categoryId, sportType, targetId, mediaType, params, callback);
    }

    /**
     * 资讯/视频列表：每个标签页第 1 页的结果按标签缓存，readCache 时先用缓存
     */
    private void loadList(boolean readCache, String url, String tabId, String categoryId, String sportType, String targetId,
                          String mediaType, Map<String, String> params, ScopeCallback<InfoNewsList> callback) {
        // Example: tabId "7" gives newsListUrl + "_7" for news and videoListUrl + "_7" for video,
        // so the two lists of one tab never share an entry. A null tabId gives a "_null" suffix,
        // and the other filters are not part of the key.
        String key = url + "_" + tabId;
        if (readCache) {
            InfoNewsList cached = readCache(key, InfoNewsList.class);
            if (cached != null) {
                callback.onSuccess(cached);
                return;
            }
        }
        // The tab id is sent under the parameter name lableId.
        getApi(RxHttp.get(getBaseUrl() + url))
                .add("lableId", tabId)
                .add("categoryId", categoryId)
                .add("sportType", sportType)
                .add("targetId", targetId)
                .add("mediaType", mediaType)
                .addAll(params)
                .asResponse(InfoNewsList.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> {
                    callback.onSuccess(data);
                    // Same first-page rule as loadHotList: only pageNum "1" as a string writes the
                    // per-tab entry.
                    if (params != null && "1".equals(params.get("pageNum"))) {
                        cache(key, data);
                    }
                }, new ScopeErrorHandler(callback));
    }

    /**
     * 热点页的活动规则
     */
    public void loadActRule(ScopeCallback<ActRule> callback) {
        // No cache here; the result comes back on the main thread through RxLife and failures go
        // to ScopeErrorHandler.
        getApi(RxHttp.get(getBaseUrl() + actRuleUrl))
                .asResponse(ActRule.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, new ScopeErrorHandler(callback));
    }

    /**
     * 我收藏的帖子
     */
    public void getCollectionPostList(Map<String, String> params, ScopeCallback<CommunityPostBean> callback) {
        // params goes into the query as given, with paging left to the caller; nothing is cached.
        getApi(RxHttp.get(getBaseUrl() + postFavoritesListUrl))
                .addAll(params)
                .asResponse(CommunityPostBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, new ScopeErrorHandler(callback));
    }

    // ---------------------------------------------------------------- 评论、点赞

    /**
     * 资讯的评论列表；commentId 不为空时取这条评论下的回复
     */
    public Disposable loadComments(String newsId, String commentId, int pageNum, int pageSize, ApiCallback<CommentBean> callback) {
        // Object values let pageNum and pageSize go in as ints, unlike the String maps of the list
        // methods.
        Map<String, Object> params = new HashMap<>();
        params.put("newsId", newsId);
        // An empty or null commentId is left out, so the request asks for the comments on newsId
        // itself rather than replies under one comment.
        if (!TextUtils.isEmpty(commentId)) {
            params.put("commentId", commentId);
        }
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        // The returned Disposable is the caller's to dispose; nothing here ties it to a lifecycle.
        return getApi(RxHttp.get(getBaseUrl() + commentsUrl))
                .addAll(params)
                .asResponse(CommentBean.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new ApiErrorHandler(callback));
    }

    /**
     * 发表评论；commentId、toUserId 为回复的评论和被回复的人，直接评论资讯时为空
     */
    public Disposable publishComment(String newsId, String commentId, String toUserId, String content, ApiCallback<PublishCommentResBean> callback) {
        // commentId and toUserId are added even when they are empty, which is the case for a
        // direct comment on the news item.
        return getApi(RxHttp.postJson(getBaseUrl() + publishCommentUrl))
                .add("newsId", newsId)
                .add("commentId", commentId)
                .add("toUserId", toUserId)
                .add("content", content)
                .asResponse(PublishCommentResBean.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new ApiErrorHandler(callback));
    }

    /**
     * 按完整请求体发表评论（可带图片、视频）
     */
    public Disposable publishComment(PublishCommentReqBean req, ApiCallback<PublishCommentResBean> callback) {
        // The body is the Gson JSON of req, so its field names decide the body keys.
        return getApi(RxHttp.postJson(getBaseUrl() + publishCommentUrl))
                .setJsonParams(gson.toJson(req))
                .asResponse(PublishCommentResBean.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new ApiErrorHandler(callback));
    }

    /**
     * 资讯点赞，回调拿到整个响应（code 为 200 才算成功）
     */
    @SuppressLint("CheckResult")
    public void praiseNews(String newsId, OnUICallback<Response> callback) {
        // Example: newsId "88" makes the path end in like/88. asObject parses the body into
        // Response as a whole rather than unwrapping it, and no observeOn or RxLife is applied
        // here.
        getApi(RxHttp.postForm(getBaseUrl() + String.format(newsLikeUrl, newsId)))
                .asObject(Response.class)
                .subscribe(callback::onSuccess, (OnError) errorInfo -> callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));
    }

    // ---------------------------------------------------------------- 上传

    /**
     * 上传文件，结果在主线程回调；type 为文件类型（"image"、"video"）
     */
    public Disposable uploadFile(File file, String type, ApiCallback<FileDataBean> callback) {
        // Goes through getUpApi and getUpBaseUrl instead of the getApi override and sends the uid
        // as a form field next to the file.
        return getUpApi(RxHttp.postForm(getUpBaseUrl()))
                .addFile("file", file)
                .add("uid", LoginManager.getUid2())
                .add("fileType", type)
                .asResponse(FileDataBean.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new ApiErrorHandler(callback));
    }

    /**
     * 上传图片或视频；imageVideoType 为文件类型，typeSub 为用途
     */
    public Disposable uploadFile(File file, String imageVideoType, int typeSub, LifecycleCallback<FileDataBean> callback) {
        // Same upload plus the type field, but bound through RxLife to the callback owner's
        // lifecycle, with failures handled by LifecycleErrorHandler.
        return getUpApi(RxHttp.postForm(getUpBaseUrl()))
                .addFile("file", file)
                .add("uid", LoginManager.getUid2())
                .add("type", typeSub)
                .add("fileType", imageVideoType)
                .asResponse(FileDataBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, new LifecycleErrorHandler(callback));
    }

    // ---------------------------------------------------------------- 发布资讯

    /**
     * 发布资讯时可选的分区
     */
    public Disposable loadPublishCategories(ApiCallback<List<InfoPublishCategoryBean>> callback) {
        // asResponseList parses the data into a List of InfoPublishCategoryBean.
        return getApi(RxHttp.get(getBaseUrl() + publishCategoryUrl))
                .asResponseList(InfoPublishCategoryBean.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new ApiErrorHandler(callback));
    }

    /**
     * 发布资讯时可选的标签
     */
    public Disposable loadPublishLabels(ApiCallback<List<IndexLableLetterBean>> callback) {
        // asResponseList parses the data into a List of IndexLableLetterBean.
        return getApi(RxHttp.get(getBaseUrl() + publishLabelsUrl))
                .asResponseList(IndexLableLetterBean.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new ApiErrorHandler(callback));
    }

    /**
     * 发布资讯（文章或视频）；params 为请求体的各字段
     */
    public Disposable publishNews(Map<String, Object> params, ApiCallback<String> callback) {
        // With postJson, addAll puts each params entry into the JSON body, and the response data
        // is read as a String.
        return getApi(RxHttp.postJson(getBaseUrl() + publishNewsUrl))
                .addAll(params)
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new ApiErrorHandler(callback));
    }
}
