/*
 * Wraps the community endpoints in RxHttp calls: hot and latest post lists, recommend block,
 * follow feed, like, vote, publish, ban history and banning, post deletion, and a chunked file
 * upload. Each request is built from getBaseUrl() plus a path constant, sent through getApi
 * (getUpApi for upload parts) from BaseHttpApi, and its result handed to a callback, with failures
 * arriving through an OnError lambda as an error code and message. ScopeCallback and
 * LifecycleCallback requests go through RxLife.asOnMain, which ties the subscription to the
 * callback's owner and delivers on the main thread. The ApiCallback requests instead switch
 * threads themselves and can only be cancelled through the returned Disposable. The first hot-list
 * page and the recommend response are cached as Gson JSON in SpUtil, so loadHotList and
 * loadRecommend can answer from that cache, while loadFirstHotPage and prefetchRecommend refill it
 * with no callback at all.
 */
package com.velvirex.android.ltty1.ui.community;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import capture.utils.SchedulersUtils;

import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.rxjava.rxlife.RxLife;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.data.bean.Vote;
import com.velvirex.android.common.data.bean.VoteItem;
import com.velvirex.android.common.data.bean.VoteResult;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.ltty1.data.CommunityPost;
import com.velvirex.android.ltty1.ui.community.bean.UpPartBean;
import com.velvirex.android.ltty1.ui.community.data.CommunityBlockBean;
import com.velvirex.android.ltty1.ui.community.data.CommunityBlockData;
import com.velvirex.android.ltty1.ui.community.data.CommunityBlockPop;
import com.velvirex.android.ltty1.ui.community.data.CommunityNew;
import com.velvirex.android.ltty1.ui.community.data.CommunityPostBean;
import com.velvirex.android.ltty1.ui.community.data.CommunityRecommendBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import rxhttp.RxHttp;

/**
 * @des 社区相关
 */
public class CommunityHttpApi extends BaseHttpApi {

    /**
     * Endpoint paths shared by every instance; each is appended to getBaseUrl() at call time
     * rather than stored as a full URL.
     */
    private static final String postIndexUrl = StringChartConstant.q1 + "-news/app/post/index";  //页面加载首页推荐数据

    private static final String postIndexListUrl = StringChartConstant.q1 + "-news/app/post/index/list/v2";  //页面加载热榜/最新数据
    private static final String followContentUrl = StringChartConstant.q1 + "-news/app/post/getFollowContent";  //获取关注列表
    private static final String likeUrl = StringChartConstant.q1 + "-news/app/post/like/"; //点赞
    private static final String postingUrl = StringChartConstant.q1 + "-news/app/post/posting";  //发送帖子
    private static final String postingV2Url = StringChartConstant.q1 + "-news/app/post/posting/v2";//发送帖子包括带投票
    private static final String freezeStatusUrl = StringChartConstant.q1 + "-news/app/post/freezeStatus";  //获取禁止发帖
    private static final String voteUrl = StringChartConstant.q1 + "-news/app/post/vote";  //提交投票
    private static final String bannedListUrl = StringChartConstant.q1 + "-news/v1/app/banned/list";  //封禁历史
    private static final String bannedPopupUrl = StringChartConstant.q1 + "-news/v1/app/banned/popup";  //封禁弹窗
    private static final String bannedUrl = StringChartConstant.q1 + "-news/v1/app/banned";  //封禁
    private static final String deleteUrl = StringChartConstant.q1 + "-news/app/v1/post/delete";  //删除帖子
    /**
     * Unlike the constants above, the three upload paths are instance fields, assembled from
     * StringChartConstant pieces when the object is constructed.
     */
    private String supportIdUrl = StringChartConstant.q1 + "-support/Get" + StringChartConstant.d2 + "Id";
    private String supportPartUrl = StringChartConstant.q1 + "-support/" + StringChartConstant.d2 + "Part";//上传分包
    private String supportPartEndUrl = StringChartConstant.q1 + "-support/" + StringChartConstant.d2 + "PartEnd";//分包结束

    /**
     * One Gson instance writes and reads both SpUtil caches, so cached JSON is parsed back with
     * the same settings it was written with.
     */
    private Gson gson = new Gson();

    /**
     * Fire-and-forget warm-up of the hot-list cache: the Disposable is dropped (hence the lint
     * suppression), nothing is delivered to a caller, and the empty error handler discards
     * failures.
     */
    @SuppressLint("CheckResult")
    public void loadFirstHotPage() {
        // Always page 1 with 15 items; requestHotList writes the same cache key for page 1 with
        // whatever pageSize its caller passed, so the last writer wins.
        getApi(RxHttp.get(getBaseUrl() + postIndexListUrl))
                .add("pageNum", 1)
                .add("pageSize", 15)//缓存15条数据
                .asResponse(CommunityPostBean.class)
                .subscribe(this::cacheHotList, (OnError) errorInfo -> {
                });
    }

    /**
     * Fetches one hot/latest page with the caller's query params, delivers it on the owner's main
     * thread, then stores it in the cache only when it is the first page.
     */
    public void requestHotList(final Map<String, String> params, final ScopeCallback<CommunityPostBean> callback) {
        getApi(RxHttp.get(getBaseUrl() + postIndexListUrl))
                .addAll(params)
                .asResponse(CommunityPostBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(new Consumer<CommunityPostBean>() {
                    @Override
                    public void accept(CommunityPostBean communityPostBean) throws Exception {
                        // The callback runs before caching, and cacheHotList catches its own
                        // exceptions, so a failed cache write never stops the caller from getting
                        // the page.
                        callback.onSuccess(communityPostBean);
                        if (params == null) return;
                        String pageNum = params.get("pageNum");
                        if (pageNum == null) return;
                        // Only the exact string "1" counts: a null map, a missing pageNum or a
                        // value such as "01" skips caching; e.g. {pageNum=2, pageSize=20} is
                        // delivered but not stored.
                        if ("1".equals(pageNum)) {  //控制只缓存第一页
                            cacheHotList(communityPostBean);
                        }
                    }
                }, (OnError) errorInfo -> callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));

    }

    /**
     * Network path of loadRecommend: delivers the recommend block to the owner, then overwrites
     * the cached copy so the next cache read sees this response.
     */
    private void requestRecommend(final ScopeCallback<CommunityRecommendBean> callback) {
        getApi(RxHttp.get(getBaseUrl() + postIndexUrl))
                .asResponse(CommunityRecommendBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(new Consumer<CommunityRecommendBean>() {
                    @Override
                    public void accept(CommunityRecommendBean communityRecommendBean) throws Exception {
                        callback.onSuccess(communityRecommendBean);
                        cacheRecommend(communityRecommendBean);
                    }
                }, (OnError) errorInfo -> callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));
    }

    /**
     * Refreshes the recommend cache with no callback; the Disposable is discarded and a failed
     * request leaves whatever was cached before untouched.
     */
    @SuppressLint("CheckResult")
    public void prefetchRecommend() {
        getApi(RxHttp.get(getBaseUrl() + postIndexUrl))
                .asResponse(CommunityRecommendBean.class)
                .subscribe(this::cacheRecommend, (OnError) errorInfo -> {
                });
    }

    /**
     * Answers from the SpUtil cache only when readCache is true and a non-empty entry exists, and
     * then sends no request at all. An empty entry, or JSON that Gson cannot parse, falls back to
     * requestRecommend, which also rewrites the cache.
     */
    public void loadRecommend(boolean readCache, final ScopeCallback<CommunityRecommendBean> callback) {
        if (readCache) {
            String s = SpUtil.getString("community_recommend");
            if (!TextUtils.isEmpty(s)) {
                try {
                    callback.onSuccess(gson.fromJson(s, CommunityRecommendBean.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    requestRecommend(callback);
                }
            } else {
                requestRecommend(callback);
            }
        } else {
            requestRecommend(callback);
        }
    }

    /**
     * Follow feed: one request per call with the caller's params, and unlike the hot list its
     * result is never cached.
     */
    public void getFollowContent(Map<String, String> params, final ScopeCallback<CommunityPostBean> callback) {
        getApi(RxHttp.get(getBaseUrl() + followContentUrl))
                .addAll(params)
                .asResponse(CommunityPostBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(new Consumer<CommunityPostBean>() {
                    @Override
                    public void accept(CommunityPostBean communityPostBean) throws Exception {
                        callback.onSuccess(communityPostBean);
                    }
                }, (OnError) errorInfo -> callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));
    }

    /**
     * Same cache-or-network choice as loadRecommend, reading the key cacheHotList writes; on a
     * cache hit params are ignored, so the cached first page comes back whatever page was asked
     * for.
     */
    public void loadHotList(boolean readCache, Map<String, String> params, final ScopeCallback<CommunityPostBean> callback) {
        if (readCache) {
            String s = SpUtil.getString("community_hot_list");
            if (!TextUtils.isEmpty(s)) {
                try {
                    callback.onSuccess(gson.fromJson(s, CommunityPostBean.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    requestHotList(params, callback);
                }

            } else {
                requestHotList(params, callback);
            }

        } else {
            requestHotList(params, callback);
        }

    }

    /**
     * postId is placed straight after likeUrl's trailing slash, which is the only path separator;
     * the raw response string reaches onSuccess unparsed.
     */
    public Disposable like(String postId, final LifecycleCallback<String> callback) {
        return getApi(RxHttp.postJson(getBaseUrl() + likeUrl + postId))
                .asString()
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        callback.onSuccess(s);
                    }
                }, (OnError) errorInfo -> callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));
    }

    /**
     * Submits one vote; the three ids are converted with StringParser.toLong before being added to
     * the JSON body.
     */
    public Disposable votePost(String userId, String voteId, String voteOptionId, final LifecycleCallback<VoteResult> callback) {
        return getApi(RxHttp.postJson(getBaseUrl() + voteUrl))
                .add("userId", StringParser.toLong(userId))
                .add("voteId", StringParser.toLong(voteId))
                .add("voteOptionId", StringParser.toLong(voteOptionId))
                .asObject(String.class)
                .map(new Function<String, VoteResult>() {
                    @Override
                    public VoteResult apply(String s) {
                        // The body is read as a plain string and parsed here, so whatever code the
                        // server returns is copied into the result and still goes to onSuccess;
                        // callers must inspect getCode. E.g. {"code":500,"msg":"x"} yields code
                        // 500, msg "x" and no vote data.
                        VoteResult voteResult = new VoteResult();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // optInt and optString do not throw on missing keys: an absent code
                            // becomes 0 and an absent msg or data an empty string.
                            int code = jsonObject.optInt("code");
                            String msg = jsonObject.optString("msg");
                            String data = jsonObject.optString("data");
                            voteResult.setCode(code);
                            voteResult.setMsg(msg);
                            // An empty data string leaves the vote unset; any JSON or Gson failure
                            // is only printed, and the partly filled result is still returned and
                            // delivered.
                            if (!TextUtils.isEmpty(data)) {
                                voteResult.setDate(new Gson().fromJson(data, Vote.class));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return voteResult;
                    }
                })
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(new Consumer<VoteResult>() {
                    @Override
                    public void accept(VoteResult voteResult) throws Exception {
                        callback.onSuccess(voteResult);
                    }
                }, (OnError) errorInfo -> callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));
    }

    /**
     * Post without vote: every communityNew field is sent as it is, replyId included whatever its
     * value, and type is fixed to "1".
     */
    public Disposable publishPost(CommunityNew communityNew, final ScopeCallback<CommunityPost> callback) {
        return getApi(RxHttp.postJson(getBaseUrl() + postingUrl))
                .add("content", communityNew.content)
                .add("imgUrl", communityNew.imgUrl)
                .add("postImgLists", communityNew.postImgLists)
                .add("userId", communityNew.userId)
                .add("videoUrl", communityNew.videoUrl)
                .add("replyId", communityNew.replyId)
                .add("type", "1")
                .asResponse(CommunityPost.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(new Consumer<CommunityPost>() {
                    @Override
                    public void accept(CommunityPost post) throws Exception {
                        callback.onSuccess(post);
                    }
                }, (OnError) errorInfo -> callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));
    }

    /**
     * Publish with optional vote: replyId and circleId are only added when positive, and the vote
     * fields only when vote is non-null.
     */
    public Disposable publishPostV2(CommunityNew communityNew, Vote vote, final LifecycleCallback<CommunityPost> callback) {
        RxHttp param = getApi(RxHttp.postJson(getBaseUrl() + postingV2Url))
                .add("content", communityNew.content)
                .add("imgUrl", communityNew.imgUrl)
                .add("postImgLists", communityNew.postImgLists)
                .add("userId", communityNew.userId)
                .add("videoUrl", communityNew.videoUrl);
        if (communityNew.replyId > 0) {
            param.add("replyId", communityNew.replyId);
        }
        if (communityNew.circleId > 0) {
            param.add("circleId", communityNew.circleId);
        }
        // With a vote, getOptionList must not be null; each option's getVoteOption value becomes
        // one array element, e.g. options "A" and "B" send voteOptionList ["A","B"], and endDate
        // goes through StringParser.toLong.
        if (vote != null) {
            param.add("endDate", StringParser.toLong(vote.getEndDate()));
            param.add("voteTitle", vote.getVoteTitle());
            JSONArray jsonArr = new JSONArray();
            List<VoteItem> optionList = vote.getOptionList();
            for (VoteItem voteItem : optionList) {
                jsonArr.put(voteItem.getVoteOption());
            }
            param.add("voteOptionList", jsonArr);
        }
        return param
                .asResponse(CommunityPost.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(new Consumer<CommunityPost>() {
                    @Override
                    public void accept(CommunityPost post) throws Exception {
                        // onSuccess runs first; the key_author_replay_tie event is then posted
                        // only for top-level posts (replyId <= 0), the same test that decided
                        // whether replyId was sent.
                        callback.onSuccess(post);
                        if (communityNew.replyId > 0) return;
                        LiveEventBus.get("key_author_replay_tie").post(post);
                    }
                }, (OnError) errorInfo -> callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));
    }

    /**
     * No lifecycle owner here: an empty form post runs on SchedulersUtils.async(), its body is
     * decoded as Boolean, and the result is reported on the main thread.
     */
    public Disposable getFreezeStatus(final ApiCallback<Boolean> callback) {
        return getApi(RxHttp.postForm(getBaseUrl() + freezeStatusUrl))
                .asResponse(Boolean.class)
                .subscribeOn(SchedulersUtils.async())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean freezeResult) throws Exception {
                        callback.onSuccess(freezeResult);
                    }
                }, (OnError) errorInfo -> callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));
    }


    /**
     * Paged ban history for one user; pageNum and pageSize are passed as strings exactly as the
     * caller gives them.
     */
    public Disposable getBlockList(String userId, String pageNum, String pageSize, final ScopeCallback<CommunityBlockData> callback) {
        return getApi(RxHttp.get(getBaseUrl() + bannedListUrl))
                .add("userId", userId)
                .add("pageNum", pageNum)
                .add("pageSize", pageSize)
                .asResponse(CommunityBlockData.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(new Consumer<CommunityBlockData>() {
                    @Override
                    public void accept(CommunityBlockData blockDate) throws Exception {
                        callback.onSuccess(blockDate);
                    }
                }, (OnError) errorInfo -> callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));
    }

    /**
     * Fetches the ban popup data for userId; the response is decoded as CommunityBlockPop and
     * delivered to the owner.
     */
    public Disposable getBlockPopup(String userId, final LifecycleCallback<CommunityBlockPop> callback) {
        return getApi(RxHttp.get(getBaseUrl() + bannedPopupUrl))
                .add("userId", userId)
                .asResponse(CommunityBlockPop.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(new Consumer<CommunityBlockPop>() {
                    @Override
                    public void accept(CommunityBlockPop result) throws Exception {
                        callback.onSuccess(result);
                    }
                }, (OnError) errorInfo -> callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));
    }

    /**
     * getDayNum must be non-null. When it equals the fixed marker string below, the ban length is
     * sent as Integer.MAX_VALUE, i.e. "2147483647"; any other value is forwarded unchanged, e.g.
     * "7" stays "7".
     */
    public Disposable banUser(CommunityBlockBean blockBean, final LifecycleCallback<String> callback) {
        String dayNum;
        if (blockBean.getDayNum().equals("\u6c38\u4e45")) {
            dayNum = String.valueOf(Integer.MAX_VALUE);
        } else {
            dayNum = blockBean.getDayNum();
        }
        return getApi(RxHttp.postJson(getBaseUrl() + bannedUrl))
                .add("bannedType", blockBean.getBannedType())
                .add("dayNum", dayNum)
                .add("userId", blockBean.getUserId())
                .asObject(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        callback.onSuccess(result);
                    }
                }, (OnError) errorInfo -> callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));

    }

    /**
     * A null postId leaves the path ending in "/" instead of inserting "null"; the raw response
     * string goes to onSuccess without parsing.
     */
    public Disposable deletePost(String postId, String deletedReason, String deletedType, final LifecycleCallback<String> callback) {
        return getApi(RxHttp.postJson(getBaseUrl() + deleteUrl + "/" + (postId == null ? "" : postId)))
                .add("deletedReason", deletedReason)
                .add("deletedType", deletedType)
                .asObject(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        callback.onSuccess(s);
                    }
                }, (OnError) errorInfo -> callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));
    }

    /**
     * Requests an id for the given file suffix; like the other ApiCallback requests it switches
     * threads itself and has no owner binding.
     */
    public Disposable getSupportId(String suffix, final ApiCallback<String> callback) {
        return getApi(RxHttp.postForm(getBaseUrl() + supportIdUrl))
                .add("suffix", suffix)
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.async())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        callback.onSuccess(s);
                    }
                }, (OnError) errorInfo -> callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));

    }

    /**
     * 上传分包
     */
    public Observable<UpPartBean> uploadPart(File file, long len, String md5, int i, String id) {
        // Returns a cold Observable, so nothing is sent until the caller subscribes, and the
        // caller decides how parts are ordered and retried. The millis query parameter gives every
        // part request a distinct URL, and the id is sent under StringChartConstant.e2, the same
        // key completeUpload uses.
        return getUpApi(RxHttp.postForm(getBaseUrl() + supportPartUrl + "?_tt=" + System.currentTimeMillis()))
                .addFile("file", file)
                .add("len", len)
                .add("md5", "")
                .add("partNumber", i)
                .add(StringChartConstant.e2, id)
                .asResponse(UpPartBean.class)
                .subscribeOn(SchedulersUtils.async())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Ends the upload for id by sending the collected tags list under the same id key as
     * uploadPart, with results reported on the main thread.
     */
    public Disposable completeUpload(List<String> list, String id, final ApiCallback<String> callback) {
        return getApi(RxHttp.postForm(getBaseUrl() + supportPartEndUrl))
                .add("tags", list)
                .add(StringChartConstant.e2, id)
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.async())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        callback.onSuccess(s);
                    }
                }, (OnError) errorInfo -> callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));

    }

    /**
     * Null beans are skipped and serialization errors only printed, so a failed write never
     * reaches the request callbacks; the key must stay equal to the one loadHotList reads.
     */
    private void cacheHotList(CommunityPostBean bean) {
        if (bean != null) {
            try {
                SpUtil.putString("community_hot_list", gson.toJson(bean));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same rules as cacheHotList, for the key loadRecommend reads.
     */
    private void cacheRecommend(CommunityRecommendBean bean) {
        if (bean != null) {
            try {
                SpUtil.putString("community_recommend", gson.toJson(bean));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Failure dispatch for the OnError adapters of this class (ApiCallbackErrorHandler and
     * friends): each hands the error code and message to the callback it holds.
     */
    public static void dispatchApiFailureA(ApiCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    /**
     * Same body as dispatchApiFailureA; the Lifecycle and Scope variants below differ from these
     * only in the callback type they accept.
     */
    public static void dispatchApiFailureB(ApiCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    public static void dispatchApiFailureC(ApiCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    public static void dispatchLifecycleFailureA(LifecycleCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    public static void dispatchLifecycleFailureB(LifecycleCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    public static void dispatchLifecycleFailureC(LifecycleCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    public static void dispatchLifecycleFailureD(LifecycleCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    public static void dispatchLifecycleFailureE(LifecycleCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    public static void dispatchLifecycleFailureF(LifecycleCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    public static void dispatchScopeFailureA(ScopeCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    public static void dispatchScopeFailureB(ScopeCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    public static void dispatchScopeFailureC(ScopeCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    public static void dispatchScopeFailureD(ScopeCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    public static void dispatchScopeFailureE(ScopeCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    /**
     * For warm-up requests that have no callback: the error is only logged.
     */
    public static void ignoreFailureA(ErrorInfo errorInfo) {
        // errorInfo is joined through string concatenation, so the log shows its toString output,
        // and a null errorInfo logs "null" instead of throwing.
        Log.w("CommunityHttpApi", "request failed: " + errorInfo);
    }

    public static void ignoreFailureB(ErrorInfo errorInfo) {
        Log.w("CommunityHttpApi", "request failed: " + errorInfo);
    }

}
