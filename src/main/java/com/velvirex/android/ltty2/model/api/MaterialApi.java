/*
 * Issues the app's HTTP calls for published paid picks, their matches, authors, purchases and
 * likes, as well as expert verification, SMS codes and chat rooms, and passes each parsed result
 * to a callback the caller supplies. Most request methods follow one pattern. They build an RxHttp
 * request from a path constant, wrap it with getApi or getMaterialApi from BaseHttpApi, pick a
 * parser, set the threads (explicit schedulers or RxLife.asOnMain), subscribe, and return the
 * Disposable so the caller can cancel. Where a method subscribes, errors go through OnError to a
 * static handler that forwards the error code and message to callback.onFailed. Several success
 * paths first rewrite odds values with YPanTransformation, and the publish and verification calls
 * assemble JSON bodies from beans before sending. The class holds no instance state; per-user
 * values come from LoginManager and the base class.
 */
package com.velvirex.android.ltty2.model.api;

import capture.utils.SchedulersUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rxjava.rxlife.RxLife;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.data.live.CommonBannerInfo;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.callback.OnUICallback;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.ltty.utils.YPanTransformation;
import com.velvirex.android.ltty1.ui.auth.data.SpecialReviewBean;
import com.velvirex.android.ltty2.entity.OdsBean;
import com.velvirex.android.ltty2.model.entity.BeforePublishDetailBean;
import com.velvirex.android.ltty2.model.entity.FocusListBean;
import com.velvirex.android.ltty2.model.entity.MatchItemBeanList;
import com.velvirex.android.ltty2.model.entity.MatchItemBeanList2;
import com.velvirex.android.ltty2.model.entity.MatchItemWholeBean;
import com.velvirex.android.ltty2.model.entity.MaterialAuthorSchemeList;
import com.velvirex.android.ltty2.model.entity.MaterialBuyList;
import com.velvirex.android.ltty2.model.entity.MaterialDetail;
import com.velvirex.android.ltty2.model.entity.MaterialDetailMatch;
import com.velvirex.android.ltty2.model.entity.MaterialDetailOdd;
import com.velvirex.android.ltty2.model.entity.MaterialFilterGroup;
import com.velvirex.android.ltty2.model.entity.MaterialMatchData;
import com.velvirex.android.ltty2.model.entity.MaterialPublishMatchViewModel;
import com.velvirex.android.ltty2.model.entity.MaterialPublishReq;
import com.velvirex.android.ltty2.model.entity.MaterialPublishReqBody;
import com.velvirex.android.ltty2.model.entity.MaterialPublishReqList;
import com.velvirex.android.ltty2.model.entity.MaterialPublishReqMatch;
import com.velvirex.android.ltty2.model.entity.MaterialPublishReqMatchOdd;
import com.velvirex.android.ltty2.model.entity.MaterialPublishRule;
import com.velvirex.android.ltty2.model.entity.MaterialRankRule;
import com.velvirex.android.ltty2.model.entity.MaterialResponseData;
import com.velvirex.android.ltty2.model.entity.MaterialSpecialSearch;
import com.velvirex.android.ltty2.model.entity.MaterialTrend;
import com.velvirex.android.ltty2.model.entity.MtlRecommendResBean;
import com.velvirex.android.ltty2.model.entity.OddInfoBean;
import com.velvirex.android.ltty2.model.entity.ProphecyListBean;
import com.velvirex.android.ltty2.model.entity.ProphecyOdsRequestBean;
import com.velvirex.android.ltty2.model.entity.PublishReqBody;
import com.velvirex.android.ltty2.model.entity.SpaceAnalysisBean;
import com.velvirex.android.ltty2.model.entity.TempFilter;
import com.velvirex.android.ltty2.model.entity.TopicChatConversation;
import com.velvirex.android.ltty2.model.entity.TopicChatConversationWrap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import rxhttp.RxHttp;
import rxhttp.wrapper.entity.Response;

/**
 * Adds only request methods and constants on top of BaseHttpApi; getApi, getMaterialApi,
 * getBaseUrl, getUid and fillQuery, used throughout, all come from the base class.
 */
public class MaterialApi extends BaseHttpApi {
    /**
     * Builds a fresh map from endpoint path to a Chinese label on every call. The keys are the raw
     * constants, so entries such as URL_PROPHECY keep their literal %s and none carry
     * getBaseUrl(). The three auth paths (get, save, update) share one label. Only the eighteen
     * paths put here are covered, so a lookup for any other constant returns null.
     */
    public static HashMap<String, String> getApiMap() {
        HashMap<String, String> data = new HashMap<>();
        data.put(URL_PROPHECY_INDEX_PAGE, "有料首页");
        data.put(URL_PROPHECY_FOCUS, "有料关注列表");
        data.put(URL_PROPHECY_HOME_HOT_MATCH, "获取子弹赛事推送");
        data.put(URL_PROPHECY_LIST_MATCH, "有料赛事落地页");
        data.put(URL_PUBLISH, "发布有料");
        data.put(URL_BEFORE_PUBLISH, "获取赛事详情以及有料详情");
        data.put(URL_MATERIAL_SPACE_PUBLISH, "有料个人空间");
        data.put(URL_MATERIAL_SPACE_CONSUME, "有料个人空间消费数据");
        data.put(URL_MATERIAL_SPACE_SUBSCRIBE, "有料个人空间订阅数据");
        data.put(URL_MATERIAL_SPACE_ANALYSIS, "有料个人空间分析");
        data.put(URL_PROPHECY, "获取有料详情");
        data.put(URL_PROPHECY_BUY, "有料购买");
        data.put(URL_PROPHECY_RECOMMEND, "有料推荐列表");
        data.put(URL_INSPECTION, "有料敏感词高亮");
        data.put(URL_MATERIAL_AUTH_GET, "有料专家认证");
        data.put(URL_MATERIAL_AUTH_SAVE, "有料专家认证");
        data.put(URL_MATERIAL_AUTH_UPDATE, "有料专家认证");
        data.put(SMS_SEND_CODE, "发送验证码");
        return data;
    }
    
    /**
     * Every path below is SERVICE_PREFIX plus a service-relative path. Most methods put
     * getBaseUrl() in front, but a few send the constant alone, so the full URL depends on which
     * method uses it.
     */
    public static final String URL_HOT_RECOMMEND = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/hot";
    public static final String URL_MATERIAL_NEW_HOME_LIST = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/2c1/home/list";
    
    public static final String URL_MATERIAL_BANNER = StringChartConstant.SERVICE_PREFIX + "-news/prophecy/banner/top";
    public static final String URL_MATERIAL_HOME_FILTER = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/2c1/leagueList";
    public static final String URL_MATERIAL_SELECT_MATCH__FILTER = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/match/filter";
    public static final String URL_MATERIAL_SELECT_MATCH__FILTER2 = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/2c1/match/filter";
    public static final String URL_PROPHECY_RANK_PAGE = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/rank/page";
    public static final String URL_PROPHECY_INDEX_PAGE = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/rank/index/page";
    public static final String URL_PROPHECY_INDEX_PAGE_NEW = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/rank/chosen/page";
    public static final String URL_PROPHECY_FOCUS = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/focus";
    public static final String URL_PROPHECY_HOME_HOT_MATCH = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/bullet/list";
    public static final String URL_PROPHECY_HOME_MATCH_COUNT = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/match/count";
    public static final String URL_PROPHECY_HOME_HOT_NEWS = StringChartConstant.SERVICE_PREFIX + "-news/app/news/headlinebroadcast";
    public static final String URL_PROPHECY_LIST_MATCH = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/2c1/match/prophecy/list";
    public static final String URL_PROPHECY_LIST_LIVE = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/2c1/match/prophecy/anchor/list";
    public static final String URL_PUBLISH = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/publish";
    /**
     * Contains a %s slot for String.format; in this class it appears only as a getApiMap key.
     */
    private static final String URL_BEFORE_PUBLISH = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/match/detail/%s";
    public static final String URL_MATERIAL_SPACE_PUBLISH = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/2c1/space/list";
    public static final String URL_MATERIAL_SPACE_TREND = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/space/trend";
    public static final String URL_MATERIAL_SPACE_CONSUME = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/2c1/space/consumption/list";
    public static final String URL_MATERIAL_SPACE_SUBSCRIBE = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/2c1/space/subscription/list";
    public static final String URL_MATERIAL_SPACE_ANALYSIS = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/2c1/space/analysis";
    /**
     * Both this path and URL_PROPHECY_BUY contain a %s slot that must be filled with String.format
     * before a request; in this class they appear only as getApiMap keys.
     */
    public static final String URL_PROPHECY = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/%s";
    public static final String URL_PROPHECY_BUY = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/buy/%s";
    public static final String URL_PROPHECY_RECOMMEND = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/prophecy/recommend";
    /**
     * The {userId} segment is filled by fillQuery in getUserInfoAmount, unlike the %s constants,
     * which go through String.format.
     */
    private static final String MOCK_GET_USER_INFO = StringChartConstant.SERVICE_PREFIX + "-usercenter/v1/user/info/{userId}";
    public static final String URL_INSPECTION = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/inspection/comment";
    public static final String URL_MATERIAL_AUTH_GET = StringChartConstant.SERVICE_PREFIX + "-news/special_review/get";
    public static final String URL_MATERIAL_AUTH_SAVE = StringChartConstant.SERVICE_PREFIX + "-news/special_review/save";
    public static final String URL_MATERIAL_AUTH_UPDATE = StringChartConstant.SERVICE_PREFIX + "-news/special_review/update";
    //发送验证码
    private static final String SMS_SEND_CODE = StringChartConstant.SERVICE_PREFIX + "-sms/sms/send/code";
    /**
     * Shared by getSelectMatchList, getSelectMatchList2 and getSelectMatchList3, which differ only
     * in how parameters are passed, the parser type and post-processing.
     */
    private static final String SELECT_MATCH_LIST = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/match/list";
    
    public static final String URL_POST_MATERIAL_PUBLISH = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/2c1/publish";
    public static final String URL_GET_MATERIAL_DETAIL = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/2c1/info";
    public static final String URL_GET_MATERIAL_AUTHOR_SCHEME_LIST = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/2c1/author/other/prophecy/list";
    public static final String URL_GET_MATERIAL_BUY_LIST = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/buyList";
    public static final String URL_GET_MATERIAL_ATTENTION_COUNT = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/2c1/subscription/count";
    public static final String URL_GET_MATERIAL_PUBLISH_MATCH = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/2c1/match/detail";
    public static final String URL_POST_MATERIAL_BUY = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/2c1/buy";
    /**
     * postMaterialLike fills the %s with the item id via String.format; for id "42" the path ends
     * in like/42.
     */
    public static final String URL_POST_MATERIAL_LIKE = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/like/%s";
    public static final String URL_GET_MATERIAL_PUBLISH_PRICE_RULE = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/2c1/rule";
    public static final String URL_GET_MATERIAL_RANK_RULE = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/2c1/leaderboard/rule";
    public static final String URL_GET_MATERIAL_HOT_SPECIAL = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/rank/hot";
    public static final String URL_GET_MATERIAL_SPECIAL_SEARCH = StringChartConstant.SERVICE_PREFIX + "-news/app/prophecy/rank/search";
    public static final String URL_GET_CHATROOMS_TOP = StringChartConstant.SERVICE_PREFIX + "-usercenter/ry/chatRooms/top10";
    public static final String URL_GET_CHATROOMS_GROUP = StringChartConstant.SERVICE_PREFIX + "-usercenter/ry/chatRooms/group";
    /**
     * checkTopicChatRoomStatus fills the %s with the conversation id, running String.format over
     * the base URL and this path together.
     */
    public static final String URL_CHECK_CHAT_ROOMS_STATUS =
            StringChartConstant.SERVICE_PREFIX + "-usercenter/ry/chatRooms/%s/status";
    
    /**
     * 获取赛事详情以及有料详情
     */
    public Disposable beforePublishGetDetail(String matchId, ApiCallback<BeforePublishDetailBean> callback) {
        // Hits the same match-detail path as getMaterialPublishMatchInfo, but through
        // getMaterialApi and parsed into BeforePublishDetailBean. The success lambda changes the
        // parsed odds in place before the callback sees them.
        return getMaterialApi(RxHttp.get(getBaseUrl() + URL_GET_MATERIAL_PUBLISH_MATCH))
                .add("matchId", matchId)
                .asResponse(BeforePublishDetailBean.class)
                .subscribeOn(SchedulersUtils.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((data) -> {
                    // Walks every odds entry. getOds() is read again on each pass, so it has to
                    // return a non-null list. RxJava routes an exception thrown inside this
                    // success lambda to the error consumer, so the caller then gets onFailed
                    // instead of onSuccess.
                    for (int i = 0; i < data.getOds().size(); i++) {
                        OddInfoBean oddsBean = data.getOds().get(i);
                        // Only entries whose string typeId equals one of the four listed ids are
                        // rewritten. equals is called on getTypeId(), so a null typeId throws
                        // instead of being skipped.
                        if (oddsBean.getTypeId().equals("1") ||
                                oddsBean.getTypeId().equals("121") ||
                                oddsBean.getTypeId().equals("13") ||
                                oddsBean.getTypeId().equals("132")) {
                            // Both ovalue and ovalue0 go through YPanTransformation.transform, and
                            // the result replaces the field. The bean the callback receives
                            // therefore already holds transformed values, and transforming them
                            // again elsewhere would apply it twice.
                            oddsBean.setOvalue(YPanTransformation.transform(oddsBean.getOvalue()));
                            oddsBean.setOvalue0(YPanTransformation.transform(oddsBean.getOvalue0()));
                        }
                    }
                    // Runs on the main thread because of observeOn, and only after every matching
                    // entry has been rewritten.
                    callback.onSuccess(data);
                }, (OnError) errorInfo -> onBeforePublishDetailFailed(callback, errorInfo));
    }
    
    /**
     * Every failure handler in this class has this shape: it unpacks ErrorInfo into code and
     * message and calls onFailed. Because the callback parameter is a raw ApiCallback, one handler
     * fits any result type.
     */
    public static void onPushMatchFailed(final ApiCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }
    
    /**
     * 获取子弹赛事推送
     */
    public Disposable getPushMatch(Map<String, Object> map, final ApiCallback<List<MatchItemWholeBean>> callback) {
        // Sends every entry of the caller's map as a request parameter and parses the body into a
        // list of MatchItemWholeBean, which the callback receives unchanged.
        return getApi(RxHttp.get(getBaseUrl() + URL_PROPHECY_HOME_HOT_MATCH))
                .addAll(map)
                .asResponseList(MatchItemWholeBean.class)
                .subscribeOn(SchedulersUtils.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, (OnError) errorInfo -> onPushMatchFailed(callback, errorInfo));
    }
    
    /**
     * Same request shape as getMatchMaterial, but the path constant is used without getBaseUrl()
     * in front, so the URL is whatever URL_PROPHECY_LIST_LIVE alone resolves to.
     */
    public Disposable getAnchorMatchMaterial(Map<String, String> param, final ApiCallback<MaterialResponseData> callback) {
        return getMaterialApi(RxHttp.get(URL_PROPHECY_LIST_LIVE))
                .addAll(param)
                .asResponse(MaterialResponseData.class)
                .subscribeOn(SchedulersUtils.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, (OnError) errorInfo -> onAnchorMatchFailed(callback, errorInfo));
    }
    
    public static void onAnchorMatchFailed(final ApiCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }
    
    /**
     * Sends the caller's parameters as given. getProphecyMatchList reaches the same path with
     * getBaseUrl(), explicit paging and a lifecycle-bound callback.
     */
    public Disposable getMatchMaterial(Map<String, String> param, final ApiCallback<MaterialResponseData> callback) {
        return getMaterialApi(RxHttp.get(URL_PROPHECY_LIST_MATCH))
                .addAll(param)
                .asResponse(MaterialResponseData.class)
                .subscribeOn(SchedulersUtils.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, (OnError) errorInfo -> onMatchMaterialFailed(callback, errorInfo));
    }
    
    public static void onMatchMaterialFailed(final ApiCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }
    
    /**
     * Differs from getPublishMaterial and getSubscribeMaterial only in the path and the failure
     * handler; all three pass the caller's map through and parse MaterialResponseData.
     */
    public Disposable getConsumeMaterial(Map<String, String> param, final ApiCallback<MaterialResponseData> callback) {
        return getMaterialApi(RxHttp.get(URL_MATERIAL_SPACE_CONSUME))
                .addAll(param)
                .asResponse(MaterialResponseData.class)
                .subscribeOn(SchedulersUtils.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, (OnError) errorInfo -> onConsumeMaterialFailed(callback, errorInfo));
    }
    
    /**
     * Private, unlike most handlers here, so only this class can route errors through it.
     */
    private static void onConsumeMaterialFailed(final ApiCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }
    
    public Disposable getPublishMaterial(Map<String, String> param, final ApiCallback<MaterialResponseData> callback) {
        return getMaterialApi(RxHttp.get(URL_MATERIAL_SPACE_PUBLISH))
                .addAll(param)
                .asResponse(MaterialResponseData.class)
                .subscribeOn(SchedulersUtils.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, (OnError) errorInfo -> onPublishMaterialFailed(callback, errorInfo));
    }
    
    /**
     * leagueIds is added after the caller's map, so it is always sent alongside whatever keys the
     * map holds.
     */
    public Disposable getMaterial(Map<String, String> param, String leagueIds, final ApiCallback<MaterialResponseData> callback) {
        return getMaterialApi(RxHttp.get(URL_MATERIAL_NEW_HOME_LIST))
                .addAll(param)
                .add("leagueIds", leagueIds)
                .asResponse(MaterialResponseData.class)
                .subscribeOn(SchedulersUtils.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, (OnError) errorInfo -> onMaterialFailed(callback, errorInfo));
    }
    
    public Disposable getSubscribeMaterial(Map<String, String> param, final ApiCallback<MaterialResponseData> callback) {
        return getMaterialApi(RxHttp.get(URL_MATERIAL_SPACE_SUBSCRIBE))
                .addAll(param)
                .asResponse(MaterialResponseData.class)
                .subscribeOn(SchedulersUtils.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, (OnError) errorInfo -> onSubscribeMaterialFailed(callback, errorInfo));
    }
    
    public static void onSubscribeMaterialFailed(final ApiCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }
    
    /**
     * Differs from the other two select-match methods in three ways: it takes a parameter map,
     * uses a plain ApiCallback with explicit schedulers, and parses into MaterialMatchData, whose
     * nested odds are rewritten before delivery.
     */
    public Disposable getSelectMatchList3(Map<String, String> param, final ApiCallback<MaterialMatchData> callback) {
        // sortType "1" is added after the caller's map, so every call sends it whatever the map
        // contains.
        return getMaterialApi(RxHttp.get(getBaseUrl() + SELECT_MATCH_LIST))
                .addAll(param)
                .add("sortType", "1")
                .asResponse(MaterialMatchData.class)
                .subscribeOn(SchedulersUtils.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MaterialMatchData>() {
                    @Override
                    public void accept(MaterialMatchData data) throws Exception {
                        // Two nested loops, the outer over each item of getList() and the inner
                        // over that item's getOds(). Both lists are read again on each pass, so
                        // neither may be null.
                        for (int i = 0; i < data.getList().size(); i++) {
                            for (int q = 0; q < data.getList().get(i).getOds().size(); q++) {
                                OdsBean oddsBean = data.getList().get(i).getOds().get(q);
                                // Here typeId is an int compared with ==, unlike OddInfoBean
                                // elsewhere, where it is a string compared with equals. The four
                                // ids are the same in both places.
                                if (oddsBean.getTypeId() == 1 || oddsBean.getTypeId() == 121 || oddsBean.getTypeId() == 13 || oddsBean.getTypeId() == 132) {
                                    // Values are replaced in place, so the data passed to
                                    // onSuccess carries the transformed odds.
                                    oddsBean.setOvalue(YPanTransformation.transform(oddsBean.getOvalue()));
                                    oddsBean.setOvalue0(YPanTransformation.transform(oddsBean.getOvalue0()));
                                }
                            }
                        }
                        // Called once, after all items are processed, on the main thread.
                        callback.onSuccess(data);
                    }
                }, (OnError) errorInfo -> onSelectMatchList3Failed(callback, errorInfo));
    }
    
    /**
     * Also receives any exception thrown while getSelectMatchList3 rewrites its odds, because
     * RxJava routes success-lambda failures to the error consumer.
     */
    public static void onSelectMatchList3Failed(final ApiCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }
    
    /**
     * Reads the response as a string and pulls the ranking list out of its "list" field by hand,
     * instead of using a typed list parser.
     */
    public Disposable getRanks(Map<String, String> param, final ApiCallback<List<ProphecyListBean.RankingBean>> callback) {
        return getApi(RxHttp.get(getBaseUrl() + URL_PROPHECY_INDEX_PAGE_NEW))
                .addAll(param)
                .asResponse(String.class)
                .map(new Function<String, List<ProphecyListBean.RankingBean>>() {
                    // Runs on the subscribe scheduler, since map sits upstream of subscribeOn and
                    // observeOn; only the final callback runs on the main thread.
                    @Override
                    public List<ProphecyListBean.RankingBean> apply(
                            @NonNull String str)
                            throws Exception {
                        // Starts as null, so any parse failure below leaves it null for
                        // DefaultV.nonNull.
                        List<ProphecyListBean.RankingBean> data = null;
                        try {
                            // new JSONObject throws JSONException when the string is not a JSON
                            // object; the catch below absorbs it.
                            JSONObject obj = new JSONObject(str);
                            // optString returns "" when "list" is absent, and Gson.fromJson on an
                            // empty string returns null, so a missing list ends as null rather
                            // than as an exception. When "list" holds an array, optString returns
                            // its JSON text, which Gson then parses.
                            String json = obj.optString("list");
                            Gson gson = new Gson();
                            // The anonymous TypeToken subclass keeps the generic
                            // ArrayList<RankingBean> type at runtime, so Gson builds RankingBean
                            // elements rather than maps.
                            data = gson.fromJson(json, new TypeToken<ArrayList<ProphecyListBean.RankingBean>>() {}.getType());
                        } catch (Exception e) {
                            // Any parse exception is only printed; from the callback's view the
                            // request still succeeds.
                            e.printStackTrace();
                        }
                        // The value here, parsed or null, goes through DefaultV.nonNull, and that
                        // result is what onSuccess receives.
                        return DefaultV.nonNull(data);
                    }
                })
                .subscribeOn(SchedulersUtils.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, (OnError) errorInfo -> onRanksFailed(callback, errorInfo));
    }
    
    public static void onRanksFailed(final ApiCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }
    
    /**
     * Binds the request to callback.getOwner() through RxLife.asOnMain. That delivers results on
     * the main thread and disposes the call when the owner's lifecycle ends, which is why no
     * subscribeOn or observeOn is set.
     */
    public Disposable getSelectMatchList(int pageNum, int pageSize, LifecycleCallback<MatchItemBeanList> callback) {
        return getMaterialApi(RxHttp.get(getBaseUrl() + SELECT_MATCH_LIST))
                .add("pageNum", pageNum)
                .add("pageSize", pageSize)
                .add("sortType", "1")
                .asResponse(MatchItemBeanList.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe((data) -> callback.onSuccess(data),
                        (OnError) errorInfo -> onSelectMatchListFailed(callback, errorInfo));
    }
    
    /**
     * Sends the identical request as getSelectMatchList; only the parser type MatchItemBeanList2
     * and the failure handler differ.
     */
    public Disposable getSelectMatchList2(int pageNum, int pageSize, LifecycleCallback<MatchItemBeanList2> callback) {
        return getMaterialApi(RxHttp.get(getBaseUrl() + SELECT_MATCH_LIST))
                .add("pageNum", pageNum)
                .add("pageSize", pageSize)
                .add("sortType", "1")
                .asResponse(MatchItemBeanList2.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe((data) -> callback.onSuccess(data),
                        (OnError) errorInfo -> onSelectMatchList2Failed(callback, errorInfo));
    }
    
    /**
     * 获取有料关注列表
     */
    public Disposable getProphecyFocus(int pageNum, int pageSize, LifecycleCallback<FocusListBean> callback) {
        // Paging values go straight through, and RxLife ties the call to the callback's owner, as
        // in the other LifecycleCallback methods.
        return getMaterialApi(RxHttp.get(getBaseUrl() + URL_PROPHECY_FOCUS))
                .add("pageNum", pageNum)
                .add("pageSize", pageSize)
                .asResponse(FocusListBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe((data) -> callback.onSuccess(data), (OnError) errorInfo -> onProphecyFocusFailed(callback, errorInfo));
    }
    
    /**
     * 有料专家列表
     */
    public Disposable getProphecyList(String playType, String dateRange, String order, String orderField, int pageNum, int pageSize, LifecycleCallback<ProphecyListBean> callback) {
        // All six values are sent as query parameters in the order added; null strings are passed
        // to RxHttp unchanged.
        return getMaterialApi(RxHttp.get(getBaseUrl() + URL_PROPHECY_RANK_PAGE))
                .add("playType", playType)
                .add("dateRange", dateRange)
                .add("order", order)
                .add("orderField", orderField)
                .add("pageNum", pageNum)
                .add("pageSize", pageSize)
                .asResponse(ProphecyListBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe((data) -> callback.onSuccess(data),
                        (OnError) errorInfo -> onProphecyListFailed(callback, errorInfo));
    }
    
    /**
     * 有料赛事落地页
     */
    public Disposable getProphecyMatchList(int matchId, String orderBy, int pageNum, int pageSize, LifecycleCallback<MaterialResponseData> callback) {
        // Same path as getMatchMaterial, here with the base URL and with explicit matchId, order
        // and paging.
        return getMaterialApi(RxHttp.get(getBaseUrl() + URL_PROPHECY_LIST_MATCH))
                .add("matchId", matchId)
                .add("orderBy", orderBy)
                .add("pageNum", pageNum)
                .add("pageSize", pageSize)
                .asResponse(MaterialResponseData.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe((data) -> callback.onSuccess(data), (OnError) errorInfo -> onProphecyMatchListFailed(callback, errorInfo));
    }
    
    /**
     * 有料敏感词高亮
     */
    public Disposable inspection(String text, String code, LifecycleCallback<String> callback) {
        // Builds the JSON body by hand. A JSONException while filling it is only printed, and the
        // partly filled object is still sent.
        JSONObject object = new JSONObject();
        try {
            object.put("text", text);
            object.put("code", code);
            // getUserInfo() is called twice, and a null result sends the nickname as an empty
            // string. If getNickName() returns null, JSONObject.put drops the key instead of
            // sending null.
            object.put("nickname", LoginManager.getUserInfo() != null ? LoginManager.getUserInfo().getNickName() : "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // setJsonParams uses the serialized object as the whole request body, and asString passes
        // the raw response text to onSuccess.
        return getMaterialApi(RxHttp.postJson(getBaseUrl() + URL_INSPECTION))
                .setJsonParams(object.toString())
                .asString()
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe((data) -> callback.onSuccess(data), (OnError) errorInfo -> onInspectionFailed(callback, errorInfo));
    }
    
    /**
     * 有料推荐列表
     */
    public Disposable mtlRecommend(String focusUserId, String playType, String prophecyId, LifecycleCallback<MtlRecommendResBean> callback) {
        // Page number and size are fixed at 1 and 5 and sent as strings, so this call only ever
        // fetches the first five recommendations.
        return getMaterialApi(RxHttp.get(getBaseUrl() + URL_PROPHECY_RECOMMEND))
                .add("focusUserId", focusUserId)
                .add("prophecyId", prophecyId)
                .add("playType", playType)
                .add("pageSize", "5")
                .add("pageNum", "1")
                .asResponse(MtlRecommendResBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe((data) -> callback.onSuccess(data), (OnError) errorInfo -> onMtlRecommendFailed(callback, errorInfo));
    }
    
    /**
     * The caller supplies the full URL, so no base URL or path constant is added, and the page
     * size is fixed at 15. orderByTime true sends orderBy=time and false sends orderBy=win. A
     * playType of "0" is sent as an empty string, while "3" stays "3".
     */
    public Disposable getRecommend(String url, int pageNum, boolean orderByTime, String playType, LifecycleCallback<MaterialResponseData> callback) {
        return getMaterialApi(RxHttp.get(url))
                .add("pageNum", pageNum)
                .add("pageSize", 15)
                .add("orderBy",
                        orderByTime ? "time" : "win")
                .add("playType", "0".equals(playType) ? "" : playType)
                .asResponse(MaterialResponseData.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe((data) -> callback.onSuccess(data),
                        (OnError) errorInfo -> onRecommendFailed(callback, errorInfo));
    }
    
    /**
     * Fetches the first page of ten trend entries for one user, with playType always empty; no
     * paging is exposed to the caller.
     */
    public Disposable getMaterialTrend(String focusUserId, ApiCallback<List<MaterialTrend>> callback) {
        return getApi(RxHttp.get(getBaseUrl() + URL_MATERIAL_SPACE_TREND))
                .add("focusUserId", focusUserId)
                .add("pageNum", 1)
                .add("pageSize", 10)
                .add("playType", "")
                .asResponseList(MaterialTrend.class)
                .subscribeOn(SchedulersUtils.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, (OnError) errorInfo -> onTrendFailed(callback, errorInfo));
    }
    
    public static void onTrendFailed(final ApiCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }
    
    /**
     * Used by spaceAnalysis; private, like onConsumeMaterialFailed.
     */
    private static void onSpaceAnalysisFailed(final ApiCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }
    
    public static void onProphecyFocusFailed(final LifecycleCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }
    
    /**
     * Strips at most one leading zero, then parses the rest as a Long. "0123" becomes 123, and
     * "00123" becomes "0123" and then also 123, because Long.valueOf ignores leading zeros. A null
     * phone throws NullPointerException at startsWith. A value Long.valueOf cannot parse, such as
     * one with spaces or empty after stripping, throws NumberFormatException before any request
     * exists.
     */
    public Disposable getAuthCode(String phone, String areaNo, String authType,
            ApiCallback<String> callback) {
        // 去掉手机号开头的 0
        Long id = Long.valueOf(phone.startsWith("0") ? phone.substring(1) : phone);
        // authType must be a decimal integer string, otherwise Integer.valueOf throws
        // NumberFormatException, again before the request is built.
        int type = Integer.valueOf(authType);
        // SMS_SEND_CODE is used without getBaseUrl(). With postJson, each add becomes a field of
        // the JSON body, so phone goes out as a number and type as an int.
        return getApi(RxHttp.postJson(SMS_SEND_CODE))
                .add("phone", id)
                .add("type", type)
                .add("areaNo", areaNo)
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((code) -> callback.onSuccess(code),
                        (OnError) errorInfo -> onAuthCodeFailed(callback, errorInfo));
    }
    
    public static void onAuthCodeFailed(final ApiCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }
    
    /**
     * Takes no parameters; the banner list arrives on the main thread through RxLife.
     */
    public Disposable getMaterialBanner(LifecycleCallback<List<CommonBannerInfo>> callback) {
        return getMaterialApi(RxHttp.get(URL_MATERIAL_BANNER))
                .asResponseList(CommonBannerInfo.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe((data) -> callback.onSuccess(data), (OnError) errorInfo -> onBannerFailed(callback, errorInfo));
    }
    
    public static void onBannerFailed(final LifecycleCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }
    
    /**
     * sportType is the only parameter, and the response parses into a single MaterialFilterGroup.
     */
    public Disposable getMaterialHomeFilter(int sportType, ApiCallback<MaterialFilterGroup> callback) {
        return getMaterialApi(RxHttp.get(URL_MATERIAL_HOME_FILTER))
                .add("sportType", sportType)
                .asResponse(MaterialFilterGroup.class)
                .subscribeOn(SchedulersUtils.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, (OnError) errorInfo -> onHomeFilterFailed(callback, errorInfo));
    }
    
    public static void onHomeFilterFailed(final ApiCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }
    
    /**
     * Uses the FILTER2 path and parses the response into a list of TempFilter.
     */
    public Disposable getMaterialMatchFilter(int sportType, ApiCallback<List<TempFilter>> callback) {
        return getMaterialApi(RxHttp.get(URL_MATERIAL_SELECT_MATCH__FILTER2))
                .add("sportType", sportType)
                .asResponseList(TempFilter.class)
                .subscribeOn(SchedulersUtils.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, (OnError) errorInfo -> onMatchFilterFailed(callback, errorInfo));
    }
    
    public static void onMatchFilterFailed(final ApiCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }
    
    /**
     * Fills the {userId} slot of MOCK_GET_USER_INFO with getUid() via fillQuery, then prefixes the
     * base URL. No subscribeOn or observeOn is set, so the OnUICallback runs on whatever thread
     * the response is emitted on.
     */
    public Disposable getUserInfoAmount(final OnUICallback<UserInfo> callback) {
        return getMaterialApi(RxHttp.get(getBaseUrl() + fillQuery(MOCK_GET_USER_INFO, "userId", getUid())))
                .asResponse(UserInfo.class)
                .subscribe(callback::onSuccess, (OnError) errorInfo -> onUserInfoAmountFailed(callback, errorInfo));
    }
    
    public static void onUserInfoAmountFailed(final OnUICallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }
    
    /**
     * 发布有料
     */
    public Disposable publish(@NotNull PublishReqBody bean, final LifecycleCallback<Response> callback) {
        // o is the top-level body, and b below holds the nested prophecyOdsRequest object.
        JSONObject o = new JSONObject();
        try {
            // b stays an empty object when getProphecyOdsRequest() returns null, and it is still
            // attached as prophecyOdsRequest, so the server receives {} in that case.
            JSONObject b = new JSONObject();
            ProphecyOdsRequestBean prophecyOdsRequestBean = bean.getProphecyOdsRequest();
            if (prophecyOdsRequestBean != null) {
                b.put("draw", prophecyOdsRequestBean.getDraw());
                b.put(StringChartConstant.KEY_HP, prophecyOdsRequestBean.getHp());
                b.put("lose", prophecyOdsRequestBean.getLose());
                b.put("playType", prophecyOdsRequestBean.getPlayType());
                b.put("win", prophecyOdsRequestBean.getWin());
            }
            // Getter values go in as returned. JSONObject.put drops a key whose value is null, so
            // absent fields are omitted rather than sent as null.
            o.put(StringChartConstant.KEY_HP, bean.getHp());
            o.put("labels", bean.getLabels());
            o.put("matchId", bean.getMatchId());
            o.put(StringChartConstant.KEY_ODS, bean.getOds());
            o.put("playType", bean.getPlayType());
            o.put("price", bean.getPrice());
            o.put("prophecyOdsRequest", b);
            o.put("reason", bean.getReason());
            o.put("sportId", bean.getSportId());
            o.put("title", bean.getTitle());
            // userId comes from LoginManager.getUid2() at send time, not from the bean, and is
            // sent as a string.
            o.put("userId", String.valueOf(LoginManager.getUid2()));
            
        } catch (Exception ex) {
            // Catching Exception means a failure partway through leaves o partly filled, and that
            // partial body is still posted.
            ex.printStackTrace();
        }
        // asObject(Response.class) passes the parsed Response object itself to onSuccess.
        return getMaterialApi(RxHttp.postJson(getBaseUrl() + URL_PUBLISH))
                .setJsonParams(o.toString())
                .asObject(Response.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe((data) -> callback.onSuccess(data), (OnError) errorInfo -> onPublishFailed(callback, errorInfo));
    }
    
    public static void onPublishFailed(final LifecycleCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }
    
    /**
     * Sends userId and dateRange as given; the SpaceAnalysisBean arrives on the main thread.
     */
    public Disposable spaceAnalysis(String userId, String dateRange,
            ApiCallback<SpaceAnalysisBean> callback) {
        return getMaterialApi(RxHttp.get(getBaseUrl() + URL_MATERIAL_SPACE_ANALYSIS))
                .add("userId", userId)
                .add("dateRange", dateRange)
                .asResponse(SpaceAnalysisBean.class)
                .subscribeOn(SchedulersUtils.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, (OnError) errorInfo -> onSpaceAnalysisFailed(callback, errorInfo));
    }
    
    /**
     * After parsing, rewrites the draw field of each match's odds whose play type is one of the
     * four listed ids, then delivers the detail. Nulls are guarded at the list, match and odds
     * levels, unlike in the other odds-rewriting loops.
     */
    public Disposable getMaterialDetail(String materialId, final ApiCallback<MaterialDetail> callback) {
        return getMaterialApi(RxHttp.get(getBaseUrl() + URL_GET_MATERIAL_DETAIL))
                .add("id", materialId)
                .asResponse(MaterialDetail.class)
                .subscribeOn(SchedulersUtils.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((detail -> {
                    // A null match list skips the loop, and the detail is delivered unchanged.
                    if (detail.getMatchList() != null) {
                        for (int i = 0; i < detail.getMatchList().size(); i++) {
                            MaterialDetailMatch matchMaterial = detail.getMatchList().get(i);
                            if (matchMaterial != null) {
                                MaterialDetailOdd odd = matchMaterial.getMatchOds();
                                // The check uses playType, not typeId. equals is called on
                                // getPlayType(), so that value must be non-null whenever odd is
                                // non-null.
                                if (odd != null && (odd.getPlayType().equals("1") ||
                                        odd.getPlayType().equals("121") ||
                                        odd.getPlayType().equals("13")
                                        || odd.getPlayType().equals("132"))) {
                                    // Only draw is transformed here, not ovalue and ovalue0 as in
                                    // the odds lists.
                                    odd.setDraw(YPanTransformation.transform(odd.getDraw()));
                                }
                            }
                        }
                    }
                    // Reached whether or not any odds were rewritten.
                    callback.onSuccess(detail);
                }), (OnError) errorInfo -> onDetailFailed(callback, errorInfo));
    }
    
    /**
     * prophecyId is added first, then the paging map, whose keys are sent as given.
     */
    public Disposable getMaterialBuyList(String id, Map<String, String> page,
            final ApiCallback<MaterialBuyList> callback) {
        return getApi(RxHttp.get(getBaseUrl() + URL_GET_MATERIAL_BUY_LIST))
                .add("prophecyId", id).addAll(page)
                .asResponse(MaterialBuyList.class)
                .subscribeOn(SchedulersUtils.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, (OnError) errorInfo -> onBuyListFailed(callback, errorInfo));
    }
    
    /**
     * Same pattern written on one line: focusUserId and prophecyId first, then the paging entries,
     * then the usual schedulers, with errors going to onAuthorSchemeListFailed.
     */
    public Disposable getMaterialAuthorSchemeList(String id, String schemeId, Map<String, String> page, final ApiCallback<MaterialAuthorSchemeList> callback) {
        return getApi(RxHttp.get(getBaseUrl() + URL_GET_MATERIAL_AUTHOR_SCHEME_LIST)).add("focusUserId", id).add("prophecyId", schemeId).addAll(page).asResponse(MaterialAuthorSchemeList.class).subscribeOn(SchedulersUtils.subscribeScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback::onSuccess, (OnError) error -> MaterialApi.onAuthorSchemeListFailed(callback, error));
    }
    
    public static void onAuthorSchemeListFailed(ApiCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }
    
    /**
     * 关注消息数目
     */
    public Disposable getExpertAttentionNewsCount(final ApiCallback<String> callback) {
        // Takes no parameters, and the count arrives as a string.
        return getApi(RxHttp.get(getBaseUrl() + URL_GET_MATERIAL_ATTENTION_COUNT))
                .asResponse(String.class).
                        subscribeOn(SchedulersUtils.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((data) -> callback.onSuccess(data),
                        (OnError) errorInfo -> onAttentionCountFailed(callback, errorInfo));
    }
    
    public static void onAttentionCountFailed(final ApiCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }
    
    /**
     * 赛事详情
     */
    public Disposable getMaterialPublishMatchInfo(String matchId, final ApiCallback<MaterialPublishMatchViewModel> callback) {
        // Same path as beforePublishGetDetail, but through getApi and parsed into
        // MaterialPublishMatchViewModel, with the identical odds rewrite before delivery.
        return getApi(RxHttp.get(getBaseUrl() + URL_GET_MATERIAL_PUBLISH_MATCH))
                .add("matchId", matchId)
                .asResponse(MaterialPublishMatchViewModel.class)
                .subscribeOn(SchedulersUtils.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MaterialPublishMatchViewModel>() {
                    @Override
                    public void accept(MaterialPublishMatchViewModel model) throws Exception {
                        // As in beforePublishGetDetail, getOds() must be non-null and each typeId
                        // non-null; a throw here is routed to onPublishMatchInfoFailed.
                        for (int i = 0; i < model.getOds().size(); i++) {
                            OddInfoBean oddsBean = model.getOds().get(i);
                            if (oddsBean.getTypeId().equals("1") || oddsBean.getTypeId().equals("121") ||
                                    oddsBean.getTypeId().equals("13") || oddsBean.getTypeId().equals("132")) {
                                oddsBean.setOvalue(YPanTransformation.transform(oddsBean.getOvalue()));
                                oddsBean.setOvalue0(YPanTransformation.transform(oddsBean.getOvalue0()));
                            }
                        }
                        callback.onSuccess(model);
                    }
                }, (OnError) errorInfo -> onPublishMatchInfoFailed(callback, errorInfo));
    }
    
    public static void onPublishMatchInfoFailed(final ApiCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }
    
    /**
     * 发布有料
     */
    public Disposable postMaterialPublish(@NotNull MaterialPublishReqBody body, final ApiCallback<String> callback) {
        // Turns the UI-side body into one MaterialPublishReq per selected match. Body-level values
        // (author name, level label, pay type, price, reason, title) are copied into every entry,
        // while match-level values come from each match.
        MaterialPublishReqList listBody = new MaterialPublishReqList();//网络接口请求体
        List<MaterialPublishReqMatch> bodyMatchList = body.getMatchList();
        // With a null or empty match list, the request list is never set, and listBody is
        // serialized without it.
        if (bodyMatchList != null && !bodyMatchList.isEmpty()) {
            List<MaterialPublishReq> prophecyRequestList = new ArrayList<>();
            for (int i = 0; i < bodyMatchList.size(); i++) {
                MaterialPublishReqMatch match = bodyMatchList.get(i);
                MaterialPublishReq prophecyReq = new MaterialPublishReq();
                prophecyReq.setAuthorName(body.getAuthorName());
                prophecyReq.setBothOds(match.getBothOds());
                prophecyReq.setBothPtResult(match.getBothPtResult());
                prophecyReq.setGuestTeamName(match.getGuestTeamName());
                prophecyReq.setHp(match.getHp());
                prophecyReq.setHostTeamName(match.getHostTeamName());
                prophecyReq.setLabels(match.getLabels());
                prophecyReq.setLeagueId(match.getLeagueId());
                prophecyReq.setLeagueName(match.getLeagueName());
                prophecyReq.setLevelLabel(body.getLevelLabel());
                prophecyReq.setMatchId(match.getMatchId());
                prophecyReq.setMatchStatus(match.getMatchStatus());
                prophecyReq.setMatchTime(match.getMatchTime());
                prophecyReq.setOds(match.getOds());
                prophecyReq.setPayType(body.getPayType());
                prophecyReq.setPlayType(match.getPlayType());
                prophecyReq.setPtResult(match.getPtResult());
                prophecyReq.setPrice(body.getPrice());
                prophecyReq.setReason(body.getReason());
                prophecyReq.setSportId(match.getSportId());
                prophecyReq.setTitle(body.getTitle());
                // Every entry carries the logged-in uid from LoginManager.getUid2(), as a string.
                prophecyReq.setUserId(String.valueOf(LoginManager.getUid2()));
                // This odds object is altered below and then attached to the entry; neither it nor
                // match.getPlayType() is null-checked.
                MaterialPublishReqMatchOdd publishReqMatchOdd = match.getMatchOdd();
                // For playType "1", only draw goes through YPanTransformation; the other odds
                // fields are sent as they came.
                if (match.getPlayType().equals("1")) {
                    publishReqMatchOdd.setDraw(YPanTransformation.transform(publishReqMatchOdd.getDraw()));
                }
                // For playType "5", the odds object's own playType is forced to "5"; for other
                // play types it keeps whatever it already held.
                if (prophecyReq.getPlayType().equals("5")) {
                    publishReqMatchOdd.setPlayType("5");
                }
                prophecyReq.setProphecyOdsRequest(publishReqMatchOdd);
                prophecyRequestList.add(prophecyReq);
            }
            listBody.setProphecyRequestList(prophecyRequestList);
        }
        // Gson serializes listBody by reflection, so the JSON names follow the fields of
        // MaterialPublishReqList and MaterialPublishReq. Gson omits null fields by default.
        Gson gson = new Gson();
        return getMaterialApi(RxHttp.postJson(getBaseUrl() + URL_POST_MATERIAL_PUBLISH)).setJsonParams(gson.toJson(listBody))
                .asResponse(String.class).
                        subscribeOn(SchedulersUtils.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, (OnError) errorInfo -> onPostPublishFailed(callback, errorInfo));
    }
    
    public static void onPostPublishFailed(final ApiCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }
    
    /**
     * 购买接口
     */
    public Disposable postMaterialBuy(String id, final ApiCallback<MaterialDetail> callback) {
        // postForm sends prophecyId as a form field. The response parses into MaterialDetail, the
        // same type getMaterialDetail returns.
        return getMaterialApi(RxHttp.postForm(getBaseUrl() + URL_POST_MATERIAL_BUY))
                .add("prophecyId", id)
                .asResponse(MaterialDetail.class)
                .subscribeOn(SchedulersUtils.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, (OnError) errorInfo -> onPostBuyFailed(callback, errorInfo));
    }
    
    public static void onPostBuyFailed(final ApiCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }
    
    /**
     * 点赞
     */
    public Disposable postMaterialLike(String id, final ApiCallback<String> callback) {
        // The id travels only in the path through String.format; no other parameter is sent, and
        // the response arrives as a string.
        return getMaterialApi(RxHttp.postForm(getBaseUrl() + String.format(URL_POST_MATERIAL_LIKE, id)))
                .asResponse(String.class).
                        subscribeOn(SchedulersUtils.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, (OnError) errorInfo -> onPostLikeFailed(callback, errorInfo));
    }
    
    public static void onPostLikeFailed(final ApiCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }
    
    /**
     * 获取价格规则
     */
    public Disposable getMaterialPublishRule(final ApiCallback<MaterialPublishRule> callback) {
        // Takes no parameters; the rule object arrives on the main thread.
        return getApi(RxHttp.get(getBaseUrl() + URL_GET_MATERIAL_PUBLISH_PRICE_RULE)).
                asResponse(MaterialPublishRule.class).
                subscribeOn(SchedulersUtils.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, (OnError) errorInfo -> onPublishRuleFailed(callback, errorInfo));
    }
    
    public static void onPublishRuleFailed(final ApiCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }
    
    /**
     * 获取排行榜规则
     */
    public Disposable getMaterialRankRule(String prophecyType, final ApiCallback<MaterialRankRule> callback) {
        // The caller's prophecyType is sent under the parameter name leaderboardAuthorType.
        return getApi(RxHttp.get(getBaseUrl() + URL_GET_MATERIAL_RANK_RULE))
                .add("leaderboardAuthorType", prophecyType)
                .asResponse(MaterialRankRule.class)
                .subscribeOn(SchedulersUtils.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, (OnError) errorInfo -> onRankRuleFailed(callback, errorInfo));
    }
    
    public static void onRankRuleFailed(final ApiCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }
    
    public Disposable getMaterialHotSpecial(final ApiCallback<List<MaterialSpecialSearch>> callback) {
        return getApi(RxHttp.get(getBaseUrl() + URL_GET_MATERIAL_HOT_SPECIAL))
                .asResponseList(MaterialSpecialSearch.class).
                        subscribeOn(SchedulersUtils.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, (OnError) errorInfo -> onHotSpecialFailed(callback, errorInfo));
    }
    
    public static void onHotSpecialFailed(final ApiCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }
    
    public Disposable getMaterialSpecialSearch(String nickName, final ApiCallback<List<FocusListBean.FocusBean>> callback) {
        // nickName is sent as nickname, and the results parse as FocusListBean.FocusBean, the same
        // element type the focus list uses.
        return getApi(RxHttp.get(getBaseUrl() + URL_GET_MATERIAL_SPECIAL_SEARCH))
                .add("nickname", nickName)
                .asResponseList(FocusListBean.FocusBean.class)
                .subscribeOn(SchedulersUtils.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, (OnError) errorInfo -> onSpecialSearchFailed(callback, errorInfo));
    }
    
    public static void onSpecialSearchFailed(final ApiCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }
    
    /**
     * 获取专家认证资料
     */
    public Disposable getMaterialAuth(int type, ApiCallback<String> callback) {
        // URL_MATERIAL_AUTH_GET is used without getBaseUrl(). With postJson, type becomes the only
        // JSON body field, and asObject(String.class) passes the response text to onSuccess.
        return getApi(RxHttp.postJson(URL_MATERIAL_AUTH_GET)).add("type", type).asObject(String.class)
                .subscribeOn(SchedulersUtils.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((data) -> callback.onSuccess(data),
                        (OnError) errorInfo -> onMaterialAuthFailed(callback, errorInfo));
    }
    
    public static void onMaterialAuthFailed(final ApiCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }
    
    /**
     * 保存专家认证资料
     */
    public Disposable saveMaterialAuth(SpecialReviewBean body, final ApiCallback<String> callback) {
        // Built by the same ten put calls as in updateMaterialAuth; the two methods differ only in
        // endpoint and failure handler. Null getter results are dropped by JSONObject.put, so
        // their keys are absent from the body.
        JSONObject o = new JSONObject();
        try {
            o.put("id", body.getId());
            o.put("idCard", body.getIdCard());
            o.put("idUrl", body.getIdUrl());
            o.put("imgUrl", body.getImgUrl());
            o.put("name", body.getName());
            o.put("phoneNum", body.getPhoneNum());
            o.put("code", body.getCode());
            o.put("bankCard", body.getBankCard());
            o.put("bankName", body.getBankName());
            o.put("type", body.getType());
        } catch (JSONException e) {
            // The partly filled object left by a JSONException is still posted.
            e.printStackTrace();
        }
        // Path used without getBaseUrl(), like the other two auth endpoints.
        return getApi(RxHttp.postJson(URL_MATERIAL_AUTH_SAVE))
                .setJsonParams(o.toString())
                .asObject(String.class)
                .subscribeOn(SchedulersUtils.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((data) -> callback.onSuccess(data),
                        (OnError) errorInfo -> onSaveMaterialAuthFailed(callback, errorInfo));
    }
    
    public static void onSaveMaterialAuthFailed(final ApiCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }
    
    /**
     * 更新专家认证资料
     */
    public Disposable updateMaterialAuth(SpecialReviewBean body, final ApiCallback<String> callback) {
        // Same body as saveMaterialAuth, sent to the update endpoint instead.
        JSONObject o = new JSONObject();
        try {
            o.put("id", body.getId());
            o.put("idCard", body.getIdCard());
            o.put("idUrl", body.getIdUrl());
            o.put("imgUrl", body.getImgUrl());
            o.put("name", body.getName());
            o.put("phoneNum", body.getPhoneNum());
            o.put("code", body.getCode());
            o.put("bankCard", body.getBankCard());
            o.put("bankName", body.getBankName());
            o.put("type", body.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getApi(RxHttp.postJson(URL_MATERIAL_AUTH_UPDATE))
                .setJsonParams(o.toString())
                .asObject(String.class)
                .subscribeOn(SchedulersUtils.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((data) -> callback.onSuccess(data),
                        (OnError) errorInfo -> onUpdateMaterialAuthFailed(callback, errorInfo));
    }
    
    public static void onUpdateMaterialAuthFailed(final ApiCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }
    
    /**
     * This handler and the other LifecycleCallback handlers below call onFailed directly, with no
     * lifecycle check of their own; the RxLife binding of the calling method decides whether they
     * run at all.
     */
    public static void onSelectMatchList2Failed(final LifecycleCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }
    
    public static void onSelectMatchListFailed(final LifecycleCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }
    
    
    public static void onMtlRecommendFailed(final LifecycleCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }
    
    public static void onRecommendFailed(final LifecycleCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }
    
    public static void onProphecyListFailed(final LifecycleCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }
    
    public static void onProphecyMatchListFailed(final LifecycleCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }
    
    public static void onInspectionFailed(final LifecycleCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }
    
    public static void onPublishMaterialFailed(final ApiCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }
    
    public static void onMaterialFailed(final ApiCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }
    
    /**
     * Also receives exceptions thrown by the odds rewrite in beforePublishGetDetail, not just
     * network or server errors.
     */
    public static void onBeforePublishDetailFailed(final ApiCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }
    
    public static void onBuyListFailed(final ApiCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }
    
    /**
     * Used by getMaterialDetail, whose null-guarded loop means errors here come from the request
     * or the parsing.
     */
    public static void onDetailFailed(final ApiCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }
    
    /**
     * 获取聊天室前10
     */
    public Disposable getTopChatRooms(ApiCallback<List<TopicChatConversation>> callback) {
        // Takes no parameters and parses the top-ten list into TopicChatConversation items on the
        // main thread.
        return getApi(RxHttp.get(getBaseUrl() + URL_GET_CHATROOMS_TOP))
                .asResponseList(TopicChatConversation.class)
                .subscribeOn(SchedulersUtils.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((d) -> callback.onSuccess(d),
                        (OnError) errorInfo -> onTopChatRoomsFailed(callback, errorInfo));
    }
    
    public static void onTopChatRoomsFailed(final ApiCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }
    
    /**
     * 获取会话分组信息
     */
    public void getChatRoomConversationList(ApiCallback<List<TopicChatConversationWrap>> callback) {
        // Unlike the other methods, no scheduler is set and the Disposable is not returned. The
        // caller cannot cancel this call, and the callback runs on the thread the response is
        // emitted on.
        getApi(RxHttp.get(getBaseUrl() + URL_GET_CHATROOMS_GROUP))
                .asResponseList(TopicChatConversationWrap.class)
                .subscribe(callback::onSuccess, (OnError) errorInfo -> onChatRoomListFailed(callback, errorInfo));
    }
    
    public static void onChatRoomListFailed(final ApiCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }
    
    /**
     * 检查聊天室状态
     */
    public Observable<String> checkTopicChatRoomStatus(TopicChatConversation conversation) {
        // Returns the Observable without subscribing, so nothing is sent until the caller
        // subscribes, and that caller handles errors and disposal. conversation.id fills the %s.
        // Only observeOn to the main thread is set here; no subscribeOn.
        return getApi(RxHttp.get(String.format(getBaseUrl() + URL_CHECK_CHAT_ROOMS_STATUS, conversation.id)))
                .asResponse(String.class)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
