/*
 * Wraps the personal-centre, news, post and report HTTP endpoints as RxHttp request chains that
 * report back to caller-supplied callbacks. Each public request method builds its URL from the
 * static endpoint constants and passes the request through getInfoApi. It then adds query, form or
 * JSON parameters, parses the body, and subscribes with a success reference plus an error handler
 * object; all but two return the Disposable so the caller can cancel. Two methods reshape server
 * JSON before delivery: anchor records are regrouped from per-key JSON strings, and comment lists
 * are flattened and given extra id fields. The static handle, notify and dispatch methods at the
 * end forward an ErrorInfo's code and message to a callback's onFailed, and the notify methods
 * rethrow anything thrown without declaring it.
 */
package com.velvirex.android.ltty1.http;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import capture.utils.SchedulersUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rxjava.rxlife.RxLife;
import com.velvirex.android.anchor.AnchorRecordBean;
import com.velvirex.android.anchor.AnchorRecordBeanList;
import com.velvirex.android.anchor.AnchorRecordGroup;
import com.velvirex.android.anchor.AnchorRecordResponse;
import com.velvirex.android.baselib.repository.UserResourceRepository;
import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.callback.OnUICallback;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.ltty1.data.PersonalInfo;
import com.velvirex.android.ltty1.ui.community.data.CommunityPostBean;
import com.velvirex.android.ltty1.ui.personal.bean.community.PostReleaseList;
import com.velvirex.android.ltty1.ui.personal.bean.community.ReportAuthorReason;
import com.velvirex.android.ltty1.ui.personal.bean.info.InfoCommentBeanEntity;
import com.velvirex.android.ltty1.ui.personal.bean.info.InfoNewsList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rxhttp.RxHttp;
import rxhttp.wrapper.entity.Response;

/**
 * 个人中心相关接口
 */
public class PersonalHttpApi extends BaseHttpApi {

    /**
     * Initialized once at class load from the inherited getLiveBaseUrl. Java runs static
     * initializers in textual order, so this field must stay above anchorRecordPageUrl, which
     * concatenates it; if it were moved below, that URL would be built from null and begin with
     * the text "null".
     */
    static final String liveBaseUrl = getLiveBaseUrl();

    // 取消关注
    private static final String focusDeleteUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/personal/focus/delete";
    // 删除足迹
    private static final String footprintDeleteUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/homepage/delete/foot/prints";
    // 收藏
    private static final String favoritesUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/favorites";
    // 个人收藏
    private static final String personalFavoritesUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/personal/favorites";
    // 足迹
    private static final String personalFootprintUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/personal/footprint";
    // 评论
    private static final String homepageCommentsUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/homepage/comments";
    // 我的评论和回复
    private static final String myCommentAndReplyUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/news/myCommentAndReply";
    // 点赞评论
    private static final String commentLikeUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/news/commentlike/%s";
    // 点赞
    private static final String newsLikeUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/news/like/%s";
    // 查询新闻列表
    private static final String homepageNewsUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/homepage/news";
    // 用户详情
    private static final String userDetailUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/homepage/userdetail/";

    // 收藏新闻
    private static final String newsFavoritesUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/news/favorites/%s";
    // 删除收藏
    private static final String removeNewsFavoritesUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/news/favorites/removeConcerns/%s";

    // 我的帖子-获取用户收藏帖子列表
    private static final String spaceFavoritesUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/post/space/favorites";
    // 空间帖子列表
    private static final String spaceListUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/post/space/list";
    // 我的帖子-回复
    private static final String spaceReplyUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/post/space/reply";
    // 我的帖子-记录
    private static final String spaceRecordUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/post/space/record";
    // 用户申请主播列表
    private static final String anchorAppListUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/post/anchor/applist";
    // 获取主播记录
    private static final String anchorRecordPageUrl = liveBaseUrl + "/anonymous/v1/app/anchor/record/page";

    // 帖子点赞
    private static final String postLikeUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/post/like/%s";
    // 获取发帖作者个人信息
    private static final String authorSpaceUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/post/author/space/";
    // 举报帖子作者-获取原因列表
    private static final String reportAuthorUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/post/report/author";
    // 举报一级帖子-获取原因列表
    private static final String reportPostUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/post/report/post";
    // 帖子举报-举报
    private static final String reportUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/post/report";
    // 资讯举报-获取原因列表
    private static final String reportInformationUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/post/report/information";
    // 资讯评论举报-获取原因列表
    private static final String reportInformationCommentUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/post/report/information/comment";

    // 空间-关注接口
    public static final String spaceFocusUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/post/space/focus";
    // 动态查询
    public static final String dynamicUrl = StringChartConstant.SERVICE_PREFIX + "-news/app/news/dynamic";

    /**
     * 点赞
     * @param postIds
     * @param apiCallback
     */
    public Disposable likePost(int postIds, ApiCallback<String> apiCallback) {
        // String.format puts the int id into the %s of postLikeUrl, e.g. 42 gives SERVICE_PREFIX +
        // "-news/app/post/like/42". The request is a form POST with no fields, asResponse delivers
        // a String payload, the work is subscribed on the io scheduler and the callback runs on
        // the Android main thread.
        return getInfoApi(RxHttp.postForm(String.format(postLikeUrl, postIds)))
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiCallback::onSuccess, new LikePostErrorHandler(apiCallback));
    }

    /**
     * 评论点赞
     * @param postIds
     * @param apiCallback
     */
    @SuppressLint("CheckResult")
    public void likeComment(int postIds, OnUICallback<Response> apiCallback) {
        // The Disposable from subscribe is discarded, which is what the CheckResult suppression
        // covers, so callers cannot cancel this request. asObject(Response.class) hands back the
        // whole Response object rather than an unwrapped payload, and with no subscribeOn or
        // observeOn the callback thread is not fixed by this chain.
        getInfoApi(RxHttp.postForm(String.format(commentLikeUrl, postIds)))
                .asObject(Response.class)
                .subscribe(response -> apiCallback.onSuccess(response), new LikeCommentErrorHandler(apiCallback));
    }

    /**
     * 收藏咨询列表
     * @param infoId
     * @param apiCallback
     */
    public Disposable favoriteNews(String infoId, OnUICallback<Response> apiCallback) {
        // Sent as a JSON POST with no body set, only the id in the path; like likeComment, this
        // chain applies no schedulers, so the callback thread is not chosen here.
        return getInfoApi(RxHttp.postJson(String.format(newsFavoritesUrl, infoId)))
                .asObject(Response.class)
                .subscribe(apiCallback::onSuccess, new FavoriteNewsErrorHandler(apiCallback));
    }

    /**
     * 咨询点赞
     * @param infoId
     * @param apiCallback
     */
    @SuppressLint("CheckResult")
    public void likeNews(String infoId, OnUICallback<Response> apiCallback) {
        // Same shape as likeComment but against newsLikeUrl with a String id; the Disposable is
        // again dropped.
        getInfoApi(RxHttp.postForm(String.format(newsLikeUrl, infoId)))
                .asObject(Response.class)
                .subscribe(response -> apiCallback.onSuccess(response), new LikeNewsErrorHandler(apiCallback));
    }

    /**
     * 删除收藏
     * @param infoId
     */
    public Disposable removeNewsFavorite(String infoId, OnUICallback<String> apiCallback) {

        // Posts to the removal path with the id in the URL and delivers the raw body as a String,
        // without unwrapping it through asResponse.
        return getInfoApi(RxHttp.postForm(String.format(removeNewsFavoritesUrl, infoId)))
                .asObject(String.class)
                .subscribe(value -> apiCallback.onSuccess(value), new RemoveNewsFavoriteErrorHandler(apiCallback));
    }

    /**
     * 删除收藏咨询列表
     * @param infoId
     * @param apiCallback
     */
    public Disposable removeNewsFavoriteWithResponse(String infoId, OnUICallback<Response> apiCallback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("newsId",infoId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Hits the same removal URL as removeNewsFavorite; the difference is that the body is
        // parsed into a Response object for the callback.
        return getInfoApi(RxHttp.postForm(String.format(removeNewsFavoritesUrl, infoId)))
                .asObject(Response.class)
                .subscribe(response -> apiCallback.onSuccess(response), new RemoveNewsFavoriteWithResponseErrorHandler(apiCallback));

    }

    /**
     * 删除浏览足迹
     * @param infoId
     * @param apiCallback
     */
    public Disposable deleteFootprints(String infoId, OnUICallback<String> apiCallback) {
        // The removal is sent as a GET with the id as the newsId query parameter appended to
        // footprintDeleteUrl, and the raw body is delivered as a String.
        return getInfoApi(RxHttp.get(footprintDeleteUrl))
                .add("newsId", infoId)
                .asObject(String.class)
                .subscribe(apiCallback::onSuccess, new PersonalUiErrorHandler(apiCallback));
    }

    /**
     * 举报
     * @param reason 举报原因
     * @param reportBy
     * @param reasonId
     * @param idType
     */
    public Disposable reportPost(String reason, String reportBy, int reasonId, int idType, ApiCallback<Response> apiCallback) {
        // Builds the JSON body field by field; if a put throws, the exception is only printed and
        // the request still goes out with the fields added before it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("reason",reason);
            jsonObject.put("reasonId",reasonId);
            jsonObject.put("reportBy",reportBy);
            jsonObject.put("idType",idType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // setJsonParams sends the serialized object text, holding reason, reasonId, reportBy and
        // idType; reasonId and idType stay JSON numbers because they were put as ints.
        return getInfoApi(RxHttp.postJson(reportUrl))
                .setJsonParams(jsonObject.toString())
                .asObject(Response.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> apiCallback.onSuccess(response), new ReportPostErrorHandler(apiCallback));
    }

    /**
     * 获取主播记录
     * @param page
     * @param apiCallback
     */
    public Disposable getAnchorRecords(Map<String, String> page, String anchorId, ApiCallback<AnchorRecordResponse> apiCallback) {
        // A null page map is replaced with an empty one so addAll is always given a map; most
        // other methods here pass their map straight through.
        if (page == null) {
            page = new HashMap<>();
        }
        // Page entries are added first, then anchorId; the payload is parsed as
        // AnchorRecordBeanList and converted below into AnchorRecordResponse before it reaches the
        // callback.
        return getInfoApi(RxHttp.get(anchorRecordPageUrl))
                .addAll(page)
                .add("anchorId",anchorId)
                .asResponse(AnchorRecordBeanList.class)
                .map(new Function<AnchorRecordBeanList, AnchorRecordResponse>() {
                    // Runs on the io scheduler because subscribeOn applies upstream; any exception
                    // thrown out of apply, such as a JSONException from a malformed record string,
                    // goes to AnchorRecordsErrorHandler instead of onSuccess.
                    @Override
                    public AnchorRecordResponse apply(AnchorRecordBeanList result) throws Exception {
                        // 转化数据
                        AnchorRecordResponse anchorRecordResponse = new AnchorRecordResponse();
                        // With a null result an empty AnchorRecordResponse is still returned, so
                        // the callback receives an object whose fields keep their defaults.
                        if (result != null) {
                            anchorRecordResponse.pageNum = result.pageNum;
                            anchorRecordResponse.pageSize = result.pageSize;
                            anchorRecordResponse.totalPage = result.totalPage;
                            anchorRecordResponse.totalCount = result.totalCount;
                            List<String> datas = result.list;
                            // Paging counters are copied first; the group list is only created
                            // when there is at least one record string, otherwise list is left as
                            // AnchorRecordResponse initializes it.
                            if (datas != null && datas.size() > 0) {
                                Gson gson = new Gson();
                                List<AnchorRecordGroup> list = new ArrayList<>();
                                // The list is attached before it is filled, so the early return
                                // below still delivers a non-null empty list together with the
                                // paging values.
                                anchorRecordResponse.list = list;

                                // When this repository check is true the loop is skipped entirely
                                // and the callback gets the paging values with zero groups.
                                if (UserResourceRepository.hasResource("")) {
                                    return anchorRecordResponse;
                                }

                                // 每条数据以日期为键，值为当天的记录数组
                                for (String data : result.list) {
                                    // Each element of result.list is itself JSON object text. This
                                    // parse sits outside the inner try, so one malformed element
                                    // aborts the whole conversion and reaches the error handler,
                                    // while failures inside the per-key block below are only
                                    // printed.
                                    JSONObject jsonObject = new JSONObject(data);
                                    Iterator<String> iterator = jsonObject.keys();
                                    while (iterator.hasNext()) {
                                        try {
                                            String key = iterator.next();
                                            AnchorRecordGroup group = new AnchorRecordGroup();
                                            // The group is appended before its records are parsed,
                                            // so if Gson fails on the value the group stays in the
                                            // list with its key but no records. For example an
                                            // element with keys k1 and k2 yields two groups, in
                                            // the order keys() returns them.
                                            list.add(group);

                                            group.setDate(key);

                                            // optString turns a JSON array value back into its
                                            // text for Gson; a missing or empty value leaves the
                                            // group's list unset rather than empty.
                                            String array = jsonObject.optString(key);
                                            if (!TextUtils.isEmpty(array)) {
                                                // The anonymous TypeToken subclass keeps the
                                                // ArrayList<AnchorRecordBean> type argument at
                                                // runtime so Gson builds typed beans instead of
                                                // generic maps.
                                                group.setList(gson.fromJson(array, new TypeToken<ArrayList<AnchorRecordBean>>() {
                                                }.getType()));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                        return anchorRecordResponse;
                    }
                })
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiCallback::onSuccess, new AnchorRecordsErrorHandler(apiCallback));
    }

    /**
     * Fetches a user's news page into InfoNewsList via asResponse; unlike getHomeNewsByUser it
     * also sends userId and a fixed reviewStatus, and it applies no schedulers, so the threads are
     * not fixed by this chain.
     */
    public Disposable getHomeNews(String userId, Map<String, String> page, ScopeCallback<InfoNewsList> callback) {
        // The current user's id is sent as currentUserId, and the userId argument as userId.
        RxHttp rxHttp = getInfoApi(RxHttp.get(homepageNewsUrl));
        rxHttp.add("currentUserId", loadUserId());
        // add returns the same builder, so this chain and the separate call above all configure
        // rxHttp; page entries come after userId and reviewStatus is appended last as the int 0.
        rxHttp.add("userId", userId)
                .addAll(page)
                .add("reviewStatus", 0);
        return rxHttp.asResponse(InfoNewsList.class)
                .subscribe(callback::onSuccess, new HomeNewsErrorHandler(callback));
    }

    /**
     * 查询动态
     * @param key
     * @param currentPage
     * @param pageSize
     * @param callback
     */
    public Disposable searchDynamic(String key, int currentPage, int pageSize, OnUICallback<InfoNewsList> callback) {
        // Sends the search text as key plus explicit pageNum and pageSize ints instead of a page
        // map, e.g. key=foo&pageNum=1&pageSize=20.
        RxHttp rxHttp = getInfoApi(RxHttp.get(dynamicUrl));
        rxHttp.add("key", key)
                .add("pageNum", currentPage)
                .add("pageSize", pageSize);
        return rxHttp.asResponse(InfoNewsList.class)
                .subscribe(callback::onSuccess, new SearchDynamicErrorHandler(callback));
    }

    /**
     * 查询新闻列表
     */
    public Disposable getHomeNewsByUser(Map<String, String> page, ApiCallback<InfoNewsList> callback) {
        // Sends only currentUserId plus the page map, with no userId or reviewStatus, and pins
        // work to the io scheduler and delivery to the main thread.
        return getInfoApi(RxHttp.get(homepageNewsUrl))
                .add("currentUserId", loadUserId())
                .addAll(page)
                .asResponse(InfoNewsList.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new HomeNewsByUserErrorHandler(callback));
    }


    /**
     * 获取收藏的咨询列表/获取个人收藏列表
     * @param shared
     * @param map
     * @param callback
     */
    public Disposable getFavoriteList(boolean shared, Map<String, String> map, ApiCallback<InfoNewsList> callback) {
        // shared selects the endpoint: true reads favoritesUrl, false reads personalFavoritesUrl;
        // the same map supplies the query for both.
        return getInfoApi(RxHttp.get(shared ? favoritesUrl : personalFavoritesUrl))
                .addAll(map)
                .asResponse(InfoNewsList.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new FavoriteListErrorHandler(callback));
    }

    /**
     * 获取留言列表/获取回复列表
     * @param map
     * @param shared
     * @param callback
     */
    public Disposable getCommentList(Map<String, String> map, boolean shared, ApiCallback<InfoCommentBeanEntity> callback) {
        // shared true reads myCommentAndReplyUrl, false reads homepageCommentsUrl. The body is
        // taken as a raw String because the conversion below reshapes the JSON before Gson binds
        // it to InfoCommentBeanEntity.
        return getInfoApi(RxHttp.get(shared ? myCommentAndReplyUrl : homepageCommentsUrl))
                .addAll(map)
                .asObject(String.class)
                .map(new Function<String, InfoCommentBeanEntity>() {
                    @Override
                    public InfoCommentBeanEntity apply(@NonNull String result) throws Exception {
                        // Every exception in the reshaping is caught and printed, after which the
                        // function falls through to return null.
                        try {
                            JSONObject entity = new JSONObject(result);
                            // optString renders the code as text, so both a numeric 200 and the
                            // string "200" match; any other code, or none at all, skips straight
                            // to the null return.
                            if ("200".equals(entity.optString("code"))) {

                                // optJSONObject returns null when "data" is absent or not an
                                // object, so the top-level "list" is read instead.
                                JSONObject data = entity.optJSONObject("data");
                                JSONArray list;
                                if (data == null) {
                                    // getJSONArray throws when list is missing or not an array,
                                    // which lands in the catch and yields null.
                                    list = entity.getJSONArray("list");
                                } else {
                                    list = data.getJSONArray("list");

                                    // Paging fields are lifted from data onto the top level, e.g.
                                    // {"code":200,"data":{"list":[...],"totalCount":35,"pageNum":2,"pageSize":10,"totalPage":4}}
                                    // becomes
                                    // {"code":200,"list":[...],"totalCount":35,"pageNum":2,"pageSize":10,"totalPage":4}.
                                    // Each getInt throws if its field is absent, sending the
                                    // response down the null path.
                                    entity.put("totalCount", data.getInt("totalCount"));
                                    entity.put("pageNum", data.getInt("pageNum"));
                                    entity.put("pageSize", data.getInt("pageSize"));
                                    entity.put("totalPage", data.getInt("totalPage"));
                                    entity.put("list", list);

                                    // data is removed so Gson sees one flat shape whichever layout
                                    // the server sent.
                                    entity.remove("data");
                                }

                                // 特殊处理 多个id
                                for (int i = 0; i < list.length(); i++) {
                                    // getJSONObject throws if an element is not an object, which
                                    // also ends in the null return.
                                    JSONObject jsonObject = list.getJSONObject(i);
                                    // get throws when an element has no id; otherwise the id's
                                    // runtime type decides which extra field is written.
                                    Object id = jsonObject.get("id");
                                    // A numeric id that org.json parsed as Integer is copied as
                                    // text into commenId, e.g. 15 becomes "15"; a String id such
                                    // as "15" is copied into originalId instead. Other types, such
                                    // as a Long for a value beyond int range, add neither field.
                                    if (id instanceof Integer) {
                                        jsonObject.put("commenId", String.valueOf(id));
                                    } else if (id instanceof String) {
                                        jsonObject.put("originalId", String.valueOf(id));
                                    }
                                }
                                // Serialization happens after all edits so Gson binds the modified
                                // tree, including the added id fields.
                                String json = entity.toString();
                                InfoCommentBeanEntity infoCommentBeanEntity = new Gson().fromJson(json, InfoCommentBeanEntity.class);
                                // This fallback keeps onSuccess from receiving null when Gson
                                // yields nothing.
                                if (infoCommentBeanEntity == null) {
                                    return new InfoCommentBeanEntity();
                                }
                                return infoCommentBeanEntity;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // An RxJava 2 map function may not return null, so this result reaches
                        // CommentListErrorHandler as a NullPointerException instead of onSuccess.
                        return null;
                    }
                })
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new CommentListErrorHandler(callback));
    }

    /**
     * 获取足迹列表
     * @param map
     * @param callback
     */
    public Disposable getFootprintList(Map<String, String> map, ApiCallback<InfoNewsList> callback) {
        // Plain paged query: the map becomes query parameters and the payload is parsed as
        // InfoNewsList, with io and main-thread scheduling.
        return getInfoApi(RxHttp.get(personalFootprintUrl))
                .addAll(map)
                .asResponse(InfoNewsList.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new FootprintListErrorHandler(callback));
    }

    /**
     * 帖子-获取用户收藏的帖子列表切换
     * @param authorId
     * @param page
     * @param callback
     */
    public Disposable getPostFavorites(int authorId, Map<String, String> page, ApiCallback<PostReleaseList> callback) {
        // authorId is added before the page entries; getPostRecords, getPostList and
        // getPostReplies build the same request and differ only in URL and error handler.
        return getInfoApi(RxHttp.get(spaceFavoritesUrl))
                .add("authorId", authorId)
                .addAll(page)
                .asResponse(PostReleaseList.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new PostFavoritesErrorHandler(callback));
    }

    /**
     * 获取发帖作者个人信息
     * @param authorId
     * @param apiCallback
     */
    public Disposable getAuthorInfo(String authorId, ApiCallback<PersonalInfo> apiCallback) {
        // The author id is concatenated directly onto the path, e.g. authorSpaceUrl + "7" ends in
        // /author/space/7, and the payload is parsed as PersonalInfo.
        return getInfoApi(RxHttp.get(authorSpaceUrl + authorId))
                .asResponse(PersonalInfo.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiCallback::onSuccess, new AuthorInfoErrorHandler(apiCallback));
    }

    /**
     * 用户申请主播列表
     * @param page
     * @param userId
     * @param type
     * @param order
     * @param orderField
     * @param apiCallback
     */
    public Disposable getUserPostList(Map<String, String> page, String userId, String type, String order, String orderField, ApiCallback<CommunityPostBean> apiCallback) {
        // A null page is replaced by an empty map as in getAnchorRecords; userId, type, order and
        // orderField are then appended after the page entries.
        if (page == null) {
            page = new HashMap<>();
        }
        return getInfoApi(RxHttp.get(anchorAppListUrl))
                .addAll(page)
                .add("userId", userId)
                .add("type", type)
                .add("order", order)
                .add("orderField", orderField)
                .asResponse(CommunityPostBean.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiCallback::onSuccess, new UserPostListErrorHandler(apiCallback));
    }

    /**
     * 帖子-获取我的发布的帖子列表切换
     * @param authorId
     * @param page
     * @param callback
     */
    public Disposable getPostRecords(int authorId, Map<String, String> page, ApiCallback<PostReleaseList> callback) {
        // Same request shape as getPostFavorites, but against spaceRecordUrl.
        return getInfoApi(RxHttp.get(spaceRecordUrl))
                .add("authorId", authorId)
                .addAll(page)
                .asResponse(PostReleaseList.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new PersonalApiErrorHandler(callback));
    }

    /**
     * 帖子-获取空间帖子列表切换
     * @param authorId
     * @param page
     * @param callback
     */
    public Disposable getPostList(int authorId, Map<String, String> page, ApiCallback<PostReleaseList> callback) {
        // Same request shape as getPostFavorites, but against spaceListUrl.
        return getInfoApi(RxHttp.get(spaceListUrl))
                .add("authorId", authorId)
                .addAll(page)
                .asResponse(PostReleaseList.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new PostListErrorHandler(callback));
    }

    /**
     * 我的帖子-回复
     * @param authorId
     * @param page
     * @param callback
     */
    public Disposable getPostReplies(int authorId, Map<String, String> page, ApiCallback<PostReleaseList> callback) {
        // Same request shape as getPostFavorites, but against spaceReplyUrl.
        return getInfoApi(RxHttp.get(spaceReplyUrl))
                .add("authorId", authorId)
                .addAll(page)
                .asResponse(PostReleaseList.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new PostRepliesErrorHandler(callback));
    }

    /**
     * 举报帖子作者-获取原因列表
     * @param apiCallback
     */
    public Disposable getReportAuthorReasons(ApiCallback<List<ReportAuthorReason>> apiCallback) {
        // asResponseList parses the payload as a List<ReportAuthorReason>; the three other reason
        // endpoints below reuse this bean type.
        return getInfoApi(RxHttp.get(reportAuthorUrl))
                .asResponseList(ReportAuthorReason.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiCallback::onSuccess, new PersonalApiErrorHandlerAlt(apiCallback));
    }

    /**
     * 资讯举报-获取原因列表
     * @param callback
     */
    public Disposable getReportInformationReasons(ScopeCallback<List<ReportAuthorReason>> callback) {
        // Instead of explicit schedulers, RxLife.asOnMain observes on the main thread and ties the
        // subscription to callback.getOwner(), so it is disposed when that owner's lifecycle ends.
        return getInfoApi(RxHttp.get(reportInformationUrl))
                .asResponseList(ReportAuthorReason.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(list -> callback.onSuccess(list), new ReportInformationReasonsErrorHandler(callback));
    }

    /**
     * 资讯评论举报-获取原因列表
     * @param apiCallback
     */
    public Disposable getReportCommentReasons(ApiCallback<List<ReportAuthorReason>> apiCallback) {
        // Same chain as getReportAuthorReasons, but against the information-comment reason
        // endpoint.
        return getInfoApi(RxHttp.get(reportInformationCommentUrl))
                .asResponseList(ReportAuthorReason.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiCallback::onSuccess, new ReportCommentReasonsErrorHandler(apiCallback));
    }

    /**
     * 举报一级帖子-获取原因列表
     * @param apiCallback
     */
    public Disposable getReportPostReasons(ApiCallback<List<ReportAuthorReason>> apiCallback) {
        // Same chain as getReportAuthorReasons, but against the top-level post reason endpoint.
        return getInfoApi(RxHttp.get(reportPostUrl))
                .asResponseList(ReportAuthorReason.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiCallback::onSuccess, new ReportPostReasonsErrorHandler(apiCallback));
    }

    // 错误回调：把错误码和错误信息转给回调

    private static void handleLikePostFailure(ApiCallback callback, ErrorInfo info) throws Exception {
        // Declared throws Exception although it only forwards the code and message; the notify
        // wrappers below absorb that declaration.
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    /**
     * Every handle method has this same one-line body; they differ only in name and in whether the
     * raw-typed callback is an ApiCallback, OnUICallback or ScopeCallback.
     */
    private static void handleLikeCommentFailure(OnUICallback callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void handleFavoriteNewsFailure(OnUICallback callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void handleLikeNewsFailure(OnUICallback callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void handleRemoveNewsFavoriteFailure(OnUICallback callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void handleRemoveNewsFavoriteWithResponseFailure(OnUICallback callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void handleDeleteFootprintsFailure(OnUICallback callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void handleReportPostFailure(ApiCallback callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void handleAnchorRecordsFailure(ApiCallback callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    /**
     * The ScopeCallback overloads take the callback raw, so onFailed is called without any check
     * of the callback's result type.
     */
    private static void handleHomeNewsFailure(ScopeCallback callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void handleSearchDynamicFailure(OnUICallback callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void handleHomeNewsByUserFailure(ApiCallback callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void handleFavoriteListFailure(ApiCallback callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void handleCommentListFailure(ApiCallback callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void handleFootprintListFailure(ApiCallback callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void handlePostFavoritesFailure(ApiCallback callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void handleAuthorInfoFailure(ApiCallback callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void handleUserPostListFailure(ApiCallback callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void handlePostRecordsFailure(ApiCallback callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void handlePostListFailure(ApiCallback callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void handlePostRepliesFailure(ApiCallback callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void handleReportAuthorReasonsFailure(ApiCallback callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void handleReportInformationReasonsFailure(ScopeCallback callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void handleReportCommentReasonsFailure(ApiCallback callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void handleReportPostReasonsFailure(ApiCallback callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    /**
     * Public entry point with no throws clause: it calls the matching handle method and rethrows
     * whatever that throws, checked exceptions included, without wrapping.
     */
    public static void notifyLikePostFailure(ApiCallback callback, ErrorInfo info) {
        try {
            handleLikePostFailure(callback, info);
        } catch (Throwable thrown) {
            // rethrowUnchecked never returns normally; the throw in front lets the compiler treat
            // the catch block as ending the method.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Same wrapper pattern, for the OnUICallback handle method of the comment like.
     */
    public static void notifyLikeCommentFailure(OnUICallback callback, ErrorInfo info) {
        try {
            handleLikeCommentFailure(callback, info);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static void notifyFavoriteNewsFailure(OnUICallback callback, ErrorInfo info) {
        try {
            handleFavoriteNewsFailure(callback, info);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static void notifyLikeNewsFailure(OnUICallback callback, ErrorInfo info) {
        try {
            handleLikeNewsFailure(callback, info);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static void notifyRemoveNewsFavoriteFailure(OnUICallback callback, ErrorInfo info) {
        try {
            handleRemoveNewsFavoriteFailure(callback, info);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static void notifyRemoveNewsFavoriteWithResponseFailure(OnUICallback callback, ErrorInfo info) {
        try {
            handleRemoveNewsFavoriteWithResponseFailure(callback, info);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static void notifyDeleteFootprintsFailure(OnUICallback callback, ErrorInfo info) {
        try {
            handleDeleteFootprintsFailure(callback, info);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static void notifyReportPostFailure(ApiCallback callback, ErrorInfo info) {
        try {
            handleReportPostFailure(callback, info);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static void notifyAnchorRecordsFailure(ApiCallback callback, ErrorInfo info) {
        try {
            handleAnchorRecordsFailure(callback, info);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Same wrapper pattern, over the ScopeCallback handle method for the home news page.
     */
    public static void notifyHomeNewsFailure(ScopeCallback callback, ErrorInfo info) {
        try {
            handleHomeNewsFailure(callback, info);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static void notifySearchDynamicFailure(OnUICallback callback, ErrorInfo info) {
        try {
            handleSearchDynamicFailure(callback, info);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static void notifyHomeNewsByUserFailure(ApiCallback callback, ErrorInfo info) {
        try {
            handleHomeNewsByUserFailure(callback, info);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static void notifyFavoriteListFailure(ApiCallback callback, ErrorInfo info) {
        try {
            handleFavoriteListFailure(callback, info);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static void notifyCommentListFailure(ApiCallback callback, ErrorInfo info) {
        try {
            handleCommentListFailure(callback, info);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static void notifyFootprintListFailure(ApiCallback callback, ErrorInfo info) {
        try {
            handleFootprintListFailure(callback, info);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static void notifyPostFavoritesFailure(ApiCallback callback, ErrorInfo info) {
        try {
            handlePostFavoritesFailure(callback, info);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static void notifyAuthorInfoFailure(ApiCallback callback, ErrorInfo info) {
        try {
            handleAuthorInfoFailure(callback, info);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static void notifyUserPostListFailure(ApiCallback callback, ErrorInfo info) {
        try {
            handleUserPostListFailure(callback, info);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static void notifyPostRecordsFailure(ApiCallback callback, ErrorInfo info) {
        try {
            handlePostRecordsFailure(callback, info);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static void notifyPostListFailure(ApiCallback callback, ErrorInfo info) {
        try {
            handlePostListFailure(callback, info);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static void notifyPostRepliesFailure(ApiCallback callback, ErrorInfo info) {
        try {
            handlePostRepliesFailure(callback, info);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static void notifyReportAuthorReasonsFailure(ApiCallback callback, ErrorInfo info) {
        try {
            handleReportAuthorReasonsFailure(callback, info);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Same wrapper pattern, over the ScopeCallback handle method for information report reasons.
     */
    public static void notifyReportInformationReasonsFailure(ScopeCallback callback, ErrorInfo info) {
        try {
            handleReportInformationReasonsFailure(callback, info);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static void notifyReportCommentReasonsFailure(ApiCallback callback, ErrorInfo info) {
        try {
            handleReportCommentReasonsFailure(callback, info);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Last of the notify wrappers; each one pairs with the handle method of the same suffix.
     */
    public static void notifyReportPostReasonsFailure(ApiCallback callback, ErrorInfo info) {
        try {
            handleReportPostReasonsFailure(callback, info);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // 不声明受检异常地重新抛出原异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site and the cast is erased at runtime,
        // so the original throwable, checked or not, propagates unchanged with its own stack
        // trace.
        throw (T) thrown;
    }

    /**
     * Failure dispatch for PersonalApiErrorHandler, PersonalApiErrorHandlerAlt and
     * PersonalUiErrorHandler: the error code and message go to the callback they hold.
     */
    public static void dispatchFailure(ApiCallback callback, ErrorInfo info) {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    /**
     * Identical body to dispatchFailure; callers choose between the two by name only.
     */
    public static void dispatchFailureAlt(ApiCallback callback, ErrorInfo info) {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    /**
     * OnUICallback counterpart of dispatchFailure; unlike the notify methods, none of the dispatch
     * methods go through a try block, so an exception from onFailed propagates as thrown.
     */
    public static void dispatchUiFailure(OnUICallback callback, ErrorInfo info) {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }
}
