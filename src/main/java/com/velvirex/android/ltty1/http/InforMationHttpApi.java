/*
 * Builds and sends the news and community HTTP requests: article detail, likes, favorites, comment
 * and reply lists, post deletion, follow and unfollow, space background and file upload. Each
 * method fills a URL template, passes the RxHttp builder through getApi, getUpApi or
 * applyUserHeader to attach an x-user-header JSON header, parses the body and routes the outcome
 * to a callback. Requests taking a ScopeCallback or LifecycleCallback are bound with
 * RxLife.asOnMain to the callback's owner. ApiCallback requests run on the io scheduler and
 * deliver on the main thread, so the returned Disposable is the caller's way to cancel them.
 */
package com.velvirex.android.ltty1.http;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import capture.utils.SchedulersUtils;

import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.velvirex.android.base.user.bean.AttentionResult;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.ltty1.data.ArticleBean;
import com.velvirex.android.ltty1.data.ArticleDetailBean;
import com.velvirex.android.ltty1.data.CommentList;
import com.velvirex.android.ltty1.data.SonCommentList;
import com.velvirex.android.ltty1.ui.community.bean.TopicCommentList;
import com.velvirex.android.ltty.data.FileDataBean;
import com.velvirex.android.ltty1.ui.home.bean.SonCommentBeanList;
import com.velvirex.android.utils.WebViewUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rxhttp.RxHttp;
import rxhttp.wrapper.entity.Response;

public class InforMationHttpApi extends BaseHttpApi {
    /**
     * The %s and %d slots in these templates are filled by String.format. A %d template such as
     * commentLikeUrl needs an integer argument, or format throws IllegalFormatConversionException.
     */
    private static final String newsDetailUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/news/%s";
    private static final String newsLikeUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/news/like/%s";
    private static final String newsCommentsUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/news/comments";// 评论列表
    private static final String commentLikeUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/news/commentlike/%d";// 评论 点赞
    private static final String sonCommentsUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/news/soncomments";// 子评论 列表
    private static final String newsFavoritesUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/news/favorites/%s";
    private static final String removeNewsFavoritesUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/news/favorites/removeConcerns/%s";
    private static final String removePostFavoritesUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/post/favorites/removeConcerns/%s";

    private static final String postFavoritesUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/post/favorites/%s";
    private static final String postDeleteUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/post/delete";

    /**
     * Unlike the private templates above and below, these three are public and can be read from
     * outside the class.
     */
    public static final String postReplyV2Url = StringChartConstant.SERVICE_PREFIX + "-news/app/post/reply/v2";// 回复的评论
    public static final String postReplyUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/post/reply";// 回复的评论
    public static final String postLikeUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/post/like/%s";
    private static final String attentionUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/post/attention/%s";
    private static final String cancelAttentionUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/post/attention/%s/cancel";
    /**
     * Where it is used, this path is prefixed with getBaseUrl(), as are postDeleteUrl and the
     * upload URL; the other templates are passed to RxHttp as they stand.
     */
    private static final String spaceBackgroundUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/post/author/space/background";


    /**
     * Adds the user header only for a logged-in user. LoginManager is read on every call, so a
     * login or logout takes effect on the next request.
     */
    @Override
    public RxHttp getApi(RxHttp rxHttp) {
        RxHttp value = super.getApi(rxHttp);

        // A uid of 0 or below skips the header, and the request carries only what super.getApi
        // set.
        long uid = LoginManager.getUid2();
        if (uid > 0) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("uid", uid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The header goes onto the passed builder; a uid of 123 sends the JSON {"uid":123}.
            rxHttp.addHeader("x-user-header", jsonObject.toString());//设置请求头
        }

        return value;
    }

    @Override
    public RxHttp getUpApi(RxHttp rxHttp) {
        RxHttp value = super.getUpApi(rxHttp);
        long uid = LoginManager.getUid2();
        if (uid > 0) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("uid", uid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            rxHttp.addHeader("x-user-header", jsonObject.toString());//设置请求头
        }
        return value;
    }

    /**
     * Unlike getApi, this method always sends the header, even with no login, so uid may be 0. The
     * header holds both uid and the device id from AppUtils. It builds on super.getUpApi, not
     * super.getApi.
     */
    public RxHttp applyUserHeader(RxHttp rxHttp) {
        RxHttp value = super.getUpApi(rxHttp);
        long uid = LoginManager.getUid2();
        String deviceId = AppUtils.getDeviceId32();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", uid);
            jsonObject.put("deviceId", deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        rxHttp.addHeader("x-user-header", jsonObject.toString());//设置请求头
        return value;
    }

    /**
     * 加载文章详情
     */
    public Observable<ArticleDetailBean> fetchArticleDetail(String id) {
        // Uses getApi, so the header is sent only when logged in. The body comes back as a String
        // and is parsed here with Gson.
        return getApi(RxHttp.get(String.format(newsDetailUrl, id)))
                .asResponse(String.class)
                .map(new Function<String, ArticleDetailBean>() {
                    @Override
                    public ArticleDetailBean apply(String json) throws Exception {

                        // A null or empty body skips Gson and leaves value null.
                        ArticleDetailBean value = null;
                        if (!TextUtils.isEmpty(json)) {
                            Gson gson = new Gson();
                            value = gson.fromJson(json, ArticleDetailBean.class);
                        }

                        // HTML is built only when the news item exists and has non-empty content;
                        // otherwise htmlParseData stays as Gson left it.
                        if (value != null && value.getNews() != null) {
                            if (!TextUtils.isEmpty(value.getNews().getContent())) {
                                ArticleBean articleBean = value.getNews();
                                String htmlParseStringData = WebViewUtils.buildArticleHtml(articleBean.getNickName()
                                        , articleBean.getCreatedDate()
                                        , articleBean.getTitle()
                                        , articleBean.getContent());
                                value.setHtmlParseData(htmlParseStringData);
                            }
                        }
                        // Returns an empty bean instead of null, because RxJava 2 rejects a null
                        // from map and would turn it into an error.
                        return value == null ? new ArticleDetailBean() : value;
                    }
                });
    }

    /**
     * 加载文章详情
     */
    @SuppressLint("DefaultLocale")
    public Disposable fetchArticleDetailCallback(String id, ScopeCallback<ArticleDetailBean> callback) {
        // RxLife.asOnMain delivers on the main thread and disposes the request when the callback's
        // owner ends, so neither callback fires after that.
        return fetchArticleDetail(id)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * 收藏文章
     */
    public Disposable favoriteNews(String id, ApiCallback<Response> callback) {
        // asObject(Response.class) parses the whole body into a Response and passes it to
        // onSuccess. Failures in the request or in parsing go to ApiErrorHandler.
        return applyUserHeader(RxHttp.postForm(String.format(newsFavoritesUrl, id)))
                .asObject(Response.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new ApiErrorHandler(callback));
    }

    /**
     * 点赞文章
     */
    public Disposable likeNews(String id, ScopeCallback<String> callback) {
        // A form POST with the always-present user header, bound to the callback owner's
        // lifecycle.
        return applyUserHeader(RxHttp.postForm(String.format(newsLikeUrl, id)))
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * 点赞评论
     */
    @SuppressLint("DefaultLocale")
    public Disposable likeComment(int commentId, ApiCallback<String> callback) {
        return applyUserHeader(RxHttp.postForm(String.format(commentLikeUrl, commentId)))
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new ApiErrorHandler(callback));
    }

    /**
     * 点赞评论
     */
    public Disposable likeCommentInScope(int commentId, ScopeCallback<String> callback) {
        // Sends the same request as likeComment, but binds it to the owner's lifecycle instead of
        // using an explicit subscribeOn/observeOn.
        return applyUserHeader(RxHttp.postForm(String.format(commentLikeUrl, commentId)))
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * 点赞帖子
     */
    @SuppressLint("DefaultLocale")
    public Disposable likePost(int postId, ScopeCallback<String> callback) {
        // postId fills a %s slot, so 12 becomes like/12.
        return applyUserHeader(RxHttp.postForm(String.format(postLikeUrl, postId)))
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }


    /**
     * 文章评论列表
     */
    public Disposable loadComments(String newsId, boolean asc, Map<String, String> map, ScopeCallback<CommentList> callback) {
        // An asc of true sends orderField=heat and false sends time. The entries of map are added
        // after newsId and orderField.
        return applyUserHeader(RxHttp.get(newsCommentsUrl))
                .add("newsId", newsId)
                .add("orderField", asc ? "heat" : "time")
                .addAll(map)
                .asResponse(CommentList.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                // 出错时返回空列表
                .subscribe(callback::onSuccess, (OnError) error -> callback.onSuccess(new CommentList()));
    }


    /**
     * 加载评论回复列表
     */
    public Disposable loadSonComments(int commentId
            , int pageNum
            , int pageSize
            , boolean asc
            , String targetId
            , ScopeCallback<SonCommentList> callback) {
        // Sends an int commentId, the paging values and targetId as query parameters, with the
        // same heat/time rule as loadComments.
        return applyUserHeader(RxHttp.get(sonCommentsUrl))
                .add("commentId", commentId)
                .add("pageNum", pageNum)
                .add("pageSize", pageSize)
                .add("targetId", targetId)
                .add("orderField", asc ? "heat" : "time")
                .asResponse(SonCommentList.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * 加载评论回复列表
     */
    public Disposable loadSonCommentBeans(String commentId
            , int pageNum
            , int pageSize
            , boolean asc
            , String targetId
            , ApiCallback<SonCommentBeanList> callback) {
        // Targets the same endpoint as loadSonComments, but takes commentId as a String, parses
        // into SonCommentBeanList and is not tied to a lifecycle.
        return applyUserHeader(RxHttp.get(sonCommentsUrl))
                .add("commentId", commentId)
                .add("pageNum", pageNum)
                .add("pageSize", pageSize)
                .add("targetId", targetId)
                .add("orderField", asc ? "heat" : "time")
                .asResponse(SonCommentBeanList.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new ApiErrorHandler(callback));
    }

    /**
     * 取消收藏文章
     */
    public Disposable removeNewsFavorite(String id, ApiCallback<Response> callback) {
        // Mirrors favoriteNews on the removeConcerns path; the caller receives the full parsed
        // Response.
        return applyUserHeader(RxHttp.postForm(String.format(removeNewsFavoritesUrl, id)))
                .asObject(Response.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new ApiErrorHandler(callback));
    }

    /**
     * 收藏帖子
     */
    public Disposable favoritePost(String id, LifecycleCallback<String> callback) {
        // The body is taken as a raw String and its code is checked here, so onSuccess only ever
        // receives the raw JSON text.
        return applyUserHeader(RxHttp.postForm(String.format(postFavoritesUrl, id)))
                .asObject(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String value) throws Exception {
                        try {
                            JSONObject jsonObject = new JSONObject(value);
                            // optString turns a numeric 200 into "200", so both {"code":200} and
                            // {"code":"200"} succeed. A missing code yields an empty string and
                            // fails.
                            String code = jsonObject.optString("code");
                            String msg = jsonObject.optString("msg");
                            if ("200".equals(code)) {
                                callback.onSuccess(value);
                            } else {
                                // For example, {"code":500,"msg":""} ends in onFailed(0, 网络异常).
                                // Failures read from the body always report code 0.
                                if (TextUtils.isEmpty(msg)) {
                                    msg = "网络异常";
                                }
                                callback.onFailed(0, msg);
                            }
                        } catch (Exception e) {
                            // A body that is not JSON throws in the JSONObject constructor and is
                            // reported as onFailed(0, 网络异常).
                            e.printStackTrace();
                            callback.onFailed(0, "网络异常");
                        }
                    }
                }, new OnError() {
                    // Errors from the request or from parsing keep their own ErrorInfo code and
                    // message.
                    @Override
                    public void handleErrorInfo(ErrorInfo errorInfo) throws Exception {
                        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
                    }
                });
    }

    /**
     * 取消收藏帖子
     */
    public Disposable removePostFavorite(String id, LifecycleCallback<String> callback) {
        // Applies the same body check as favoritePost, with the code-200 rule and code 0 on
        // failure. Request errors go through LifecycleErrorHandler.
        return applyUserHeader(RxHttp.postForm(String.format(removePostFavoritesUrl, id)))
                .asObject(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String value) throws Exception {
                        try {
                            JSONObject jsonObject = new JSONObject(value);
                            String code = jsonObject.optString("code");
                            String msg = jsonObject.optString("msg");
                            if ("200".equals(code)) {
                                callback.onSuccess(value);
                            } else {
                                if (TextUtils.isEmpty(msg)) {
                                    msg = "网络异常";
                                }
                                callback.onFailed(0, msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFailed(0, "网络异常");
                        }
                    }
                }, new LifecycleErrorHandler(callback));
    }

    /**
     * 删除帖子
     */
    public Disposable deletePost(String id, ApiCallback<String> callback) {
        // The value from DefaultV.stringValue(id) is used both as the last path segment and as the
        // JSON body field "id".
        String postId = DefaultV.stringValue(id);
        // Uses getApi, so the header is sent only when logged in. An id of "15" posts to
        // getBaseUrl() + SERVICE_PREFIX + "-news/app/post/delete/15".
        return getApi(RxHttp.postJson(getBaseUrl() + postDeleteUrl + "/" + postId))
                .add("id", postId)
                .asObject(String.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new ApiErrorHandler(callback));
    }

    /**
     * 关注
     */
    public Disposable attendAuthor(int authorId
            , ApiCallback<AttentionResult> callback) {
        // authorId fills a %s slot. The result is parsed as AttentionResult and delivered on the
        // main thread.
        return applyUserHeader(RxHttp.postForm(String.format(attentionUrl, authorId)))
                .asResponse(AttentionResult.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new ApiErrorHandler(callback));
    }

    /**
     * 取消关注
     */
    public Disposable cancelAttendAuthor(int authorId
            , ApiCallback<AttentionResult> callback) {
        // Sends the same kind of request as attendAuthor on the .../cancel path. In the shown code
        // InfoApiErrorHandlerAlt reports errors the same way as ApiErrorHandler.
        return applyUserHeader(RxHttp.postForm(String.format(cancelAttentionUrl, authorId)))
                .asResponse(AttentionResult.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new InfoApiErrorHandlerAlt(callback));
    }

    /**
     * 修改空间背景图
     */
    public void updateSpaceBackground(String imgUrl, LifecycleCallback<String> callback) {
        // Returns no Disposable, so only the owner's lifecycle, through RxLife, ends this request.
        // The image URL goes in as the background query parameter.
        getApi(RxHttp.get(getBaseUrl() + spaceBackgroundUrl))
                .add("background", imgUrl)
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, new LifecycleErrorHandler(callback));
    }


    /**
     * Uploads one file as a multipart form to getUpBaseUrl().
     */
    public void uploadFile(File file, LifecycleCallback<FileDataBean> callback) {
        // The uid form field is always added, even when it is 0, while getUpApi adds the header
        // only for uid above 0. The type value is fixed at 2.
        getUpApi(RxHttp.postForm(getUpBaseUrl()))
                .addFile("file", file)
                .add("uid", LoginManager.getUid2())
                .add("type", 2)

                .asResponse(FileDataBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, new LifecycleErrorHandler(callback));
    }


    /**
     * keyword is sent as targetId and the sort field is fixed to created_date.
     */
    public Disposable loadTopicComments(int postId, int pageNum, int pageSize, boolean asc, String keyword, ScopeCallback<TopicCommentList> callback) {
        // An asc of true sends order=desc, and false sends order=asc.
        return applyUserHeader(RxHttp.get(postReplyUrl))
                .add("postId", postId)
                .add("pageNum", pageNum)
                .add("pageSize", pageSize)
                .add("targetId", keyword)
                .add("order", asc ? "desc" : "asc")//倒序：desc, 正序: asc
                .add("orderField", "created_date")
                .asResponse(TopicCommentList.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

}
