/*
 * Wraps the live module's HTTP endpoints in RxHttp requests. Most request methods join a base URL
 * from BaseHttpApi with one of the path constants and add query, form or JSON parameters. They
 * parse the answer through asResponse, asResponseList, asResponsePageList, asObject or asString,
 * and then either return the cold Observable for the caller to compose, or subscribe and pass the
 * value, or the ErrorInfo's code and message, to a ScopeCallback, LifecycleCallback or
 * ApiCallback. State is shared through the static sportType, written by getBasicRoomInfo and read
 * when loading gifts; through UserResourceRepository, filled by loadUserResources and read when
 * flagging booked matches; and through the gift list cached in SpUtil. getLiveDetail merges three
 * room requests into one entity, and the follow methods go through a provider looked up with
 * ARouter.
 */
package com.velvirex.android.common.api.httpapi;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import capture.utils.SchedulersUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.rxjava.rxlife.LifecycleScope;
import com.rxjava.rxlife.RxLife;
import com.velvirex.android.anchor.AnchorHotInfo;
import com.velvirex.android.anchor.AnchorInfo;
import com.velvirex.android.baselib.data.Gift;
import com.velvirex.android.baselib.data.RegisterMoneyActivities;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.data.UserWealth;
import com.velvirex.android.baselib.data.live.ChatUserInfo;
import com.velvirex.android.baselib.data.live.CommonBannerInfo;
import com.velvirex.android.baselib.data.live.GiftPointLive;
import com.velvirex.android.baselib.data.live.GiftPointMatch;
import com.velvirex.android.baselib.data.live.HornBean;
import com.velvirex.android.baselib.data.live.NoticeBean;
import com.velvirex.android.baselib.data.live.data.AnchorContribution;
import com.velvirex.android.baselib.data.live.data.LiveAboutVideo;
import com.velvirex.android.baselib.data.live.data.anchor.data.AnchorRankBean;
import com.velvirex.android.baselib.data.live.data.anchor.data.AnchorVipSeatList;
import com.velvirex.android.baselib.data.live.data.anchor.data.MatchAppointment;
import com.velvirex.android.baselib.data.live.data.anchor.entity.MatchInfo;
import com.velvirex.android.baselib.data.live.data.anchor.entity.MatchInfoGroup;
import com.velvirex.android.baselib.data.live.data.entity.Anchor;
import com.velvirex.android.baselib.data.live.data.entity.AnchorAppointment;
import com.velvirex.android.baselib.data.live.data.entity.AnchorDetailEntity;
import com.velvirex.android.baselib.data.live.data.entity.AnchorGroup;
import com.velvirex.android.baselib.data.live.data.entity.AnchorHotMatch;
import com.velvirex.android.baselib.data.live.data.entity.AnchorHotNum;
import com.velvirex.android.baselib.data.live.data.entity.AnchorPublish;
import com.velvirex.android.baselib.data.live.data.entity.AnchorResponse;
import com.velvirex.android.baselib.data.live.data.entity.AttentionEntity;
import com.velvirex.android.baselib.data.live.data.entity.AttentionLivingEntity;
import com.velvirex.android.baselib.data.live.data.entity.AttentionResult;
import com.velvirex.android.baselib.data.live.data.entity.Audience;
import com.velvirex.android.baselib.data.live.data.entity.BtingInfo;
import com.velvirex.android.baselib.data.live.data.entity.BtingRequest;
import com.velvirex.android.baselib.data.live.data.entity.HotMatchEntity;
import com.velvirex.android.baselib.data.live.data.entity.LiveActivities;
import com.velvirex.android.baselib.data.live.data.entity.LiveActivitiesInvite;
import com.velvirex.android.baselib.data.live.data.entity.LiveAd;
import com.velvirex.android.baselib.data.live.data.entity.LiveDetailBasicEntity;
import com.velvirex.android.baselib.data.live.data.entity.LiveDetailEntityV4;
import com.velvirex.android.baselib.data.live.data.entity.LiveDetailRecommendEntity;
import com.velvirex.android.baselib.data.live.data.entity.LiveDetailRoomEntity;
import com.velvirex.android.baselib.data.live.data.entity.LiveSearch;
import com.velvirex.android.baselib.data.live.data.entity.LiveSearchPopular;
import com.velvirex.android.baselib.data.live.data.entity.LuckyBox;
import com.velvirex.android.baselib.data.live.data.entity.LuckyBoxGroup;
import com.velvirex.android.baselib.data.live.data.entity.LuckyPkg;
import com.velvirex.android.baselib.data.live.data.entity.NextNoticeMatch;
import com.velvirex.android.baselib.data.live.data.entity.NotificationCount;
import com.velvirex.android.baselib.data.live.data.entity.NotificationEntity;
import com.velvirex.android.baselib.data.live.data.entity.PrivateChateSwitchEntity;
import com.velvirex.android.baselib.data.live.data.entity.UserResources;
import com.velvirex.android.baselib.data.live.data.entity.VipConfig;
import com.velvirex.android.baselib.data.live.data.itemdata.HornData;
import com.velvirex.android.baselib.data.live.data.itemdata.LoginGift;
import com.velvirex.android.baselib.data.live.data.response.HotMatchResponse;
import com.velvirex.android.baselib.data.match.BarrageList;
import com.velvirex.android.baselib.data.match.ChatTxtColor;
import com.velvirex.android.baselib.repository.FollowedRepository;
import com.velvirex.android.baselib.repository.UserResourceRepository;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.AppendFile;
import com.velvirex.android.common.utils.JsonUtil;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.common.vm.LiveSearchNewsHandler;
import com.velvirex.android.ltty.data.ExchangeLimit;
import com.velvirex.android.ltty.data.FileDataBean;
import com.velvirex.android.ltty.data.MatchIndex;
import com.velvirex.android.ltty.data.MatchItemBean;
import com.velvirex.android.ltty1.data.ChatRoomIdentity;
import com.velvirex.android.ltty1.data.CommunityPost;
import com.velvirex.android.routerApi.IInfoHttpAPIProvider;
import com.velvirex.android.utils.GreenAnchorFillerUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.velvirex.android.baselib.data.live.data.entity.AnchorVipSeat;
import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.data.bean.ResponseListBean;
import com.velvirex.android7.loglib.Logan;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import rxhttp.RxHttp;
import rxhttp.wrapper.entity.ParameterizedTypeImpl;
import rxhttp.wrapper.parse.ResponseParser;
import rxhttp.wrapper.entity.PageList;

/**
 * Http API for the live module: anchors, rooms, gifts, barrage, rankings, follows, notifications, chat, etc.
 */
@SuppressLint("CheckResult")
public class LiveHttpApi extends BaseHttpApi {

    /**
     * Absolute URL: getMatchItem and getMatchItemDetail pass it to RxHttp.get as it stands,
     * without putting getBaseUrl or getLiveBaseUrl in front the way most other requests do.
     */
    public static final String matchDetailUrl = StringChartConstant.BASE_URL_Z + "-score/score/match/detail/lite";
    /**
     * Shared by every instance and every caller. getBasicRoomInfo overwrites it with the room's
     * live type on each successful answer, and loadGifts and fetchGifts send it as sportId after
     * clamping values above 100 to 7 in the field itself. Its value therefore follows the last
     * room that loaded. A gift request made before any room has loaded sends the initial 1.
     */
    public static int sportType = 1;
    /**
     * Concatenated into many of the static final URLs below. Java runs static initializers in
     * textual order, so this field must stay declared above them. Those URLs are fixed when the
     * class loads, so assigning apiPrefix later would not change any of them.
     */
    private static String apiPrefix = "";
    private static final String userResourcesUrl = StringChartConstant.BASE_URL_Z + "-usercenter/user/resources";
    private static final String bannerPositionUrl = StringChartConstant.BASE_URL_Z + "-news/banner/find/position";
    /**
     * apiPrefix and the BASE_URL_Z service path are joined here, and getUserWealth and
     * getUserWealthLevel still put getBaseUrl in front. The final URL is therefore the base URL,
     * then apiPrefix, then the service path.
     */
    private static final String wealthLevelUrl = apiPrefix + StringChartConstant.BASE_URL_Z + "-usercenter/v1/wealth/level";
    private static final String anchorListUrl = apiPrefix + "/v1/anchors/anchorList";
    private static final String roomMatchListUrl = apiPrefix + "/v1/rooms/getRoomMatchList";
    private static final String anchorContributionUrl = apiPrefix + "/2.0/gift/queryAnchorContribution";
    private static final String recommendListUrl = apiPrefix + "/v2.0/live/recommend/list";
    private static final String attentionListUrl = apiPrefix + "/attentions/v2.0/list";
    private static final String attentionLivingListUrl = apiPrefix + "/anonymous/new/app/live/attentionList";
    private static final String anchorDetailUrl = apiPrefix + "/v1/anchors/anchorDetail";
    private static final String anchorDetailByIdUrl = apiPrefix + "/v1/anchors/anchorDetailById";
    private static final String hornPageUrl = apiPrefix + "/horn/my/page";
    /**
     * The reg receive URL serves getRedeemReward. The reg rule URL below serves both getLoginGifts
     * and getLoginGiftList.
     */
    private static final String regReceiveUrl = StringChartConstant.BASE_URL_Z + "-usercenter/activity/reg/receive";
    private static final String regRuleUrl = StringChartConstant.BASE_URL_Z + "-usercenter/activity/reg/rule";
    public static final String anchorTypeListUrl = apiPrefix + "/anonymous/v1/anchor/all/type/list";
    public static final String multiGroupUrl = apiPrefix + "/v2.0/live/multi/group";
    public static final String indexBannerUrl = apiPrefix + "/anonymous/v1/index/banner";
    public static final String randomAnchorUrl = apiPrefix + "/v1/find/random/anchor";
    public static final String liveListUrl = apiPrefix + "/anonymous/v6/app/live/list";
    public static final String rookieLiveListUrl = apiPrefix + "/anonymous/v5/app/live/list/rookie";
    public static final String anchorChatByChannelUrl = apiPrefix + "/anonymous/getAnchorChatByChannel";
    public static final String hotAnchorListUrl = apiPrefix + "/anonymous/v1/anchor/hot/list";
    public static final String addBrownUrl = apiPrefix + "/v1/rooms/addBrown";
    public static final String matchAnchorListUrl = apiPrefix + "/anonymous/v3/Anchor/match/List";
    public static final String liveListV3Url = apiPrefix + "/anonymous/v3/live/list";
    public static final String matchPoolUrl = apiPrefix + "/anonymous/v1/find/match/pool";
    public static final String newLiveListUrl = apiPrefix + "/anonymous/new/app/live/list";
    public static final String newLiveListV2Url = apiPrefix + "/anonymous/new/app/live/list/v2";
    private static final String anchorRecordUrl = apiPrefix + "/anonymous/v3/anchor/record";
    public static final String barrageCreateUrl = apiPrefix + "/v2.0/barrage/create";
    public static final String giftListUrl = apiPrefix + "/v1/gift/getGiftList";
    public static final String packageListUrl = apiPrefix + "/v1/package/list";
    private static final String dayRankUrl = apiPrefix + "/anonymous/day/rank";
    private static final String weekRankUrl = apiPrefix + "/anonymous/week/rank";
    private static final String onlineAmountUrl = apiPrefix + "/v1/room/online/amount";
    private static final String watchUrl = apiPrefix + "/v1/user/watch";
    /**
     * postingUrl and inspectionCommentUrl are used without a base URL in front, and both go
     * through getUserApi rather than getApi.
     */
    private static final String postingUrl = StringChartConstant.BASE_URL_Z + "-news/app/post/posting";
    private static final String inspectionCommentUrl = StringChartConstant.BASE_URL_Z + "-news/app/prophecy/inspection/comment";
    /**
     * Format strings: attentionPost and cancelAttentionPost fill the %s with the post id through
     * String.format. For post 88 they request .../app/post/attention/88 and
     * .../app/post/attention/88/cancel.
     */
    private static final String postAttentionUrl = StringChartConstant.BASE_URL_Z + "-news/app/post/attention/%s";
    private static final String postCancelAttentionUrl = StringChartConstant.BASE_URL_Z + "-news/app/post/attention/%s/cancel";
    private static final String roomMatchPath = "/live-product/get/room/match/" + StringChartConstant.VALUE_ROOMID;
    private static final String recentlyEndedPath = "/live-product/get/recently/ended/" + StringChartConstant.VALUE_ROOMID;
    private static final String userQzPath = "/live-product/get/" + StringChartConstant.VALUE_ROOMID + "/" + StringChartConstant.VALUE_USERID + "/user/qz";
    /**
     * Public together with its USER_INFO_URL alias below; the {userId} segment stays in the string
     * exactly as written.
     */
    public static final String userInfoUrl = StringChartConstant.BASE_URL_Z + "-usercenter/v1/user/info/{userId}";
    /** Same as userInfoUrl. */
    public static final String USER_INFO_URL = userInfoUrl;
    /** Same as packageListUrl. */
    public static final String PACK_LIST_URL = packageListUrl;
    private static final String livePath = "/live-product/" + StringChartConstant.VALUE_ROOMID + "/" + StringChartConstant.VALUE_USERID;

    public static final String chatBlockUrl = apiPrefix + "/v2.0/chat/getBlock";
    public static final String addBlockUrl = apiPrefix + "/v3.0/chat/addBlock";
    public static final String chatPopupUrl = apiPrefix + "/v3.0/chat/chatPopup";
    public static final String boxListUrl = apiPrefix + "/v1/box/list";
    public static final String boxOpenUrl = apiPrefix + "/v1/box/open";
    public static final String boxOnlineUrl = apiPrefix + "/v1/box/live/online";

    public static final String applyResultUrl = apiPrefix + "/v1/apply/result";
    /**
     * getNotice puts getBaseUrl in front of this constant, and getChatTxtColor does the same with
     * nobilityColorUrl. Both therefore reach the main base URL rather than the live one.
     */
    public static final String noticeConfigUrl = apiPrefix + StringChartConstant.BASE_URL_Z + "-support/cms/config/system/notice";
    public static final String nobilityColorUrl = apiPrefix + "/live-product/nobility/page/system/color";

    /**
     * Both appointment URLs are joined to getBaseUrl and sent as JSON posts by addAppointment,
     * addAppointmentForAnchor and cancelAppointment.
     */
    public static final String appointmentAddUrl = StringChartConstant.BASE_URL_Z + "-score/anonymous/v1/app/appointment/add";
    public static final String appointmentCancelUrl = StringChartConstant.BASE_URL_Z + "-score/anonymous/v1/app/appointment/cancel";

    public static final String activityTopUrl = StringChartConstant.BASE_URL_Z + "-usercenter/activity/top";
    public static final String activityShareListUrl = StringChartConstant.BASE_URL_Z + "-usercenter/activity/share/list";
    public static final String activityShareReceiveUrl = StringChartConstant.BASE_URL_Z + "-usercenter/activity/share/receive";

    public static final String cashActivityUrl = StringChartConstant.BASE_URL_Z + "-usercenter/v1/query/cash/activity";

    /**
     * Bell notification endpoints: the list serves getNotifications, the unread count serves
     * getNotificationCount, and read marking serves markNotificationRead.
     */
    private static final String bellsListUrl = StringChartConstant.BASE_URL_Z + "-sms/api/notice/bells/v1/list";
    private static final String bellsUnreadCountUrl = StringChartConstant.BASE_URL_Z + "-sms/api/notice/bells/v1/unread/count";
    private static final String bellsReadUrl = StringChartConstant.BASE_URL_Z + "-sms/api/notice/bells/v1/read";

    /**
     * Per instance, not static, and filled only on first use by getInfoProvider.
     */
    private IInfoHttpAPIProvider infoHttpApiProvider;

    /**
     * Looks the provider up through ARouter on first use and keeps it in the field. If navigation
     * returns null, the field stays null and the lookup is repeated on the next call. Until a
     * lookup succeeds, followAnchor and unfollowAnchor fall back to their failure callbacks.
     */
    private IInfoHttpAPIProvider getInfoProvider() {
        if (infoHttpApiProvider == null) {
            infoHttpApiProvider = (IInfoHttpAPIProvider) ARouter.getInstance().build("/INFORMATION/info_http_api_provider").navigation();
        }
        return infoHttpApiProvider;
    }

    private static final String emulatorReportUrl = StringChartConstant.BASE_URL_Z + "-support/android/emulator/live/data/report";

    /**
     * Identity for requests that need a user even from guests. A logged-in user gets the uid as
     * text; otherwise the device id from AppUtils is used. An exception from either source, or a
     * null device id, ends as an empty string, so callers can add the result to a request without
     * a null check.
     */
    private String getLoginUid() {
        String uid;
        try {
            if (LoginManager.isLogin()) {
                uid = "" + LoginManager.getUid2();
            } else {
                uid = AppUtils.getDeviceId32();
            }
        } catch (Exception e) {
            e.printStackTrace();
            uid = "";
        }
        if (uid == null) {
            uid = "";
        }
        return uid;
    }

    /**
     * Like getLoginUid but with no device-id fallback, so a guest gets an empty string. The +=
     * appends to the empty start, which leaves a logged-in user with just the uid's text.
     */
    private String getLoginUidOrEmpty() {
        String uid = "";
        try {
            if (LoginManager.isLogin()) {
                uid += LoginManager.getUid2();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (uid == null) {
            uid = "";
        }
        return uid;
    }

    /**
     * Parses the user-resources body and replaces UserResourceRepository.userResources with a new
     * UserResources built from its data object. Each array field is copied only when its key holds
     * something other than JSON null, whose toString is the text null; an explicit null leaves
     * that field at the new object's default. org.json's get and getString throw on a missing key.
     * The catch below then skips the assignment, and the repository keeps its previous value.
     */
    private void saveUserResources(String response) throws Exception {
        if (response != null) {
            try {
                JSONObject obj = new JSONObject(response);
                JSONObject result = obj.getJSONObject("data");

                UserResources resources = new UserResources();
                if (result != null) {
                    resources.setIp(result.getString("ip"));
                    resources.setBlockingByDeviceId(result.getBoolean("blockingByDeviceId"));
                    resources.setBlockingByIp(result.getBoolean("blockingByIp"));

                    // Example: blockingLeagueIds [3, 5] sets the field to {3, 5}, while
                    // blockingLeagueIds null leaves the field unset.
                    if (result.get("blockingLeagueIds") != null && !"null".equalsIgnoreCase(result.get("blockingLeagueIds").toString())) {
                        int[] mays = parseIntArray(result.getJSONArray("blockingLeagueIds"));
                        resources.setBlockingLeagueIds(mays);
                    }

                    if (result.get("bookMatchIds") != null && !"null".equalsIgnoreCase(result.get("bookMatchIds").toString())) {
                        int[] mays = parseIntArray(result.getJSONArray("bookMatchIds"));
                        resources.setBookMatchIds(mays);
                    }
                    if (result.get("followingAnchors") != null && !"null".equalsIgnoreCase(result.get("followingAnchors").toString())) {
                        int[] followingAnchors = parseIntArray(result.getJSONArray("followingAnchors"));
                        resources.setFollowingAnchors(followingAnchors);
                    }
                    if (result.get("interestedMatchIds") != null && !"null".equalsIgnoreCase(result.get("interestedMatchIds").toString())) {
                        int[] mays = parseIntArray(result.getJSONArray("interestedMatchIds"));
                        resources.setInterestedMatchIds(mays);
                    }
                    if (result.get("managerOfRooms") != null && !"null".equalsIgnoreCase(result.get("managerOfRooms").toString())) {
                        int[] mays = parseIntArray(result.getJSONArray("managerOfRooms"));
                        resources.setManagerOfRooms(mays);
                    }

                    // userRoles is the one field read as strings; the other five arrays are read
                    // as ints.
                    if (result.get("userRoles") != null && !"null".equalsIgnoreCase(result.get("userRoles").toString())) {
                        String[] mays = parseStringArray(result.getJSONArray("userRoles"));
                        resources.setUserRoles(mays);
                    }

                }
                // The new object replaces the old one whole, so nothing from an earlier load
                // carries over into fields this answer left unset.
                UserResourceRepository.userResources = resources;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies a JSON array into an int array of the same length. An element that getInt cannot read
     * leaves 0 in its slot, and the loop goes on: [1, "x", 3] gives {1, 0, 3}.
     */
    private int[] parseIntArray(JSONArray jsonArray) {
        int[] mays = new int[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                mays[i] = jsonArray.getInt(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mays;
    }

    /**
     * String counterpart of parseIntArray. An element that getString fails on stays null in the
     * result, and the remaining elements are still copied.
     */
    private String[] parseStringArray(JSONArray jsonArray) {
        String[] mays = new String[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                mays[i] = jsonArray.getString(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mays;
    }

    /**
     * Loads the user resources without a caller to tell. The raw body string goes to
     * saveUserResources, which stores the parsed result in UserResourceRepository. Nothing binds
     * the subscription to a lifecycle, so the returned Disposable is the only way to cancel it.
     */
    public Disposable loadUserResources() {
        return getApi(RxHttp.get(getBaseUrl() + userResourcesUrl))
                .asString()
                // failures are ignored here
                .subscribe(this::saveUserResources, (OnError) error -> { });
    }

    /**
     * Returns nothing. RxLife.asOnMain ties the request to the callback's owner and delivers on
     * the main thread, so the owner's end is the only thing that can cancel it.
     */
    public void getRegisterMoneyActivities(ScopeCallback<RegisterMoneyActivities> callback) {
        getApi(RxHttp.get(getBaseUrl() + cashActivityUrl))
                .asResponse(RegisterMoneyActivities.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(d -> callback.onSuccess(d), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable getActivityInvites(String activityId, ScopeCallback<List<LiveActivitiesInvite>> callback) {
        return getApi(RxHttp.get(getBaseUrl() + activityShareListUrl))
                .add("activityId", activityId)
                .asResponseList(LiveActivitiesInvite.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(d -> callback.onSuccess(d), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * getLoginUid overwrites the empty start, so a guest is identified by the device id. The
     * caller's inviteId is sent as ruleId.
     */
    public Disposable shareReceive(String activityId, String inviteId, LifecycleCallback<String> callback) {
        String userId = "";
        userId = getLoginUid();
        return getApi(RxHttp.get(getBaseUrl() + activityShareReceiveUrl))
                .add("activityId", activityId)
                .add("ruleId", inviteId)
                .add("userId", userId)
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(d -> callback.onSuccess(d), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * The argument named client is sent as position, while the client parameter itself is always
     * the text APP/H5.
     */
    public Disposable getBanners(String client, ScopeCallback<List<CommonBannerInfo>> callback) {
        return getApi(RxHttp.get(getBaseUrl() + bannerPositionUrl))
                .add("client", "APP/H5")
                .add("position", client)
                .asResponseList(CommonBannerInfo.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(d -> callback.onSuccess(d), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * Returns a cold Observable, so nothing is sent until the caller subscribes. Pages hold six
     * anchors, and page goes out as pageNum exactly as given, so whatever numbering the server
     * expects must come from the caller. The path is the same one attentionLivingListUrl holds,
     * written out in full here.
     */
    public Observable<PageList<AnchorInfo>> getAttentionList(int page) {
        Map<String, String> args = new HashMap<>();
        args.put("pageNum", String.valueOf(page));
        args.put("pageSize", "6");

        return getApi(RxHttp.get(getLiveBaseUrl() + "/anonymous/new/app/live/attentionList"))
                .addAll(args)
                .asResponsePageList(AnchorInfo.class);
    }


    public Disposable getVipConfig(ScopeCallback<VipConfig> callback) {
        return getApi(RxHttp.get(getLiveBaseUrl() + "/nobility/info"))
                .asResponse(VipConfig.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(d -> callback.onSuccess(d), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * What each of getLiveDetail's three room requests stands in with when it fails, so that
     * getLiveDetail can tell a failed part from an answer.
     */
    private static final LiveDetailBasicEntity NO_BASIC_INFO = new LiveDetailBasicEntity();
    private static final LiveDetailRoomEntity NO_ROOM_INFO = new LiveDetailRoomEntity();
    private static final List<LiveDetailRecommendEntity> NO_RECOMMEND_INFO = new ArrayList<>();

    /**
     * Fetches the room's basic info. On success the live type goes into sportType. On any error
     * the stream emits NO_BASIC_INFO and completes instead, so subscribers never see an error from
     * this request, and sportType keeps its old value.
     */
    public Observable<LiveDetailBasicEntity> getBasicRoomInfo(Map<String, String> args) {
        return getApi(RxHttp.get(getLiveBaseUrl() + "/anonymous/v1/room/basic/info"))
                .addAll(args)
                .asResponse(LiveDetailBasicEntity.class)
                .map(d -> {
                    // remember the live type, it is sent as sportId when loading gifts
                    sportType = d.getLiveType();
                    return d;
                })
                .onErrorResumeNext(Observable.just(NO_BASIC_INFO));
    }

    /**
     * Builds the query shared by the three room requests in getLiveDetail. anchorId is put even
     * when null. currentUserId comes from the uid argument while userId comes from LoginManager's
     * current user, so the two can differ. recordId is added only when non-empty. Example: anchor
     * "12", uid 5 and an empty recordId, with logged-in user 7, give anchorId=12, currentUserId=5,
     * userId=7 and no recordId.
     */
    public Map<String, String> buildRoomParams(String anchorId, Long uid, String recordId) {
        HashMap<String, String> args = new HashMap<>();
        args.put("anchorId", anchorId);
        if (uid != null) {
            args.put("currentUserId", uid + "");
        }
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null && userInfo.getUid() != null) {
            args.put("userId", userInfo.getUid() + "");
        }

        if (!TextUtils.isEmpty(recordId)) {
            args.put("recordId", recordId);
        }
        return args;
    }

    /**
     * Adds GreenAnchorFillerUtil's list type to the shared parameters. On error it emits the
     * shared NO_RECOMMEND_INFO list, which getLiveDetail recognises by identity. A freshly made
     * empty list here would be counted as a real answer and never as a failure.
     */
    public Observable<List<LiveDetailRecommendEntity>> getRecommendInfo(Map<String, String> params) {
        List<LiveDetailRecommendEntity> emptyList = NO_RECOMMEND_INFO;
        return getApi(RxHttp.get(getLiveBaseUrl() + "/anonymous/v2/room/recommend/info"))
                .addAll(params)
                .add("listType", GreenAnchorFillerUtil.INSTANCE.getListType())
                .asResponseList(LiveDetailRecommendEntity.class)
                .onErrorResumeNext(Observable.just(emptyList));
    }

    /**
     * On error it emits the shared NO_ROOM_INFO instance, which getLiveDetail counts as a failed
     * part.
     */
    public Observable<LiveDetailRoomEntity> getRoomPullInfo(Map<String, String> params) {
        LiveDetailRoomEntity emptyLiveDetailRoomEntity = NO_ROOM_INFO;
        return getApi(RxHttp.get(getLiveBaseUrl() + "/anonymous/v1/room/pull/info"))
                .addAll(params)
                .asResponse(LiveDetailRoomEntity.class)
                .onErrorResumeNext(Observable.just(emptyLiveDetailRoomEntity));
    }

    public Disposable getLiveDetail(String anchorId, Long uid, String recordId, ScopeCallback<LiveDetailEntityV4> callback) {
        Map<String, String> args = buildRoomParams(anchorId, uid, recordId);
        return Observable.merge(
                        getBasicRoomInfo(args),
                        getRoomPullInfo(args),
                        getRecommendInfo(args))
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(new Consumer<Object>() {
                    // A new anonymous Consumer is built on every call, so these fields and
                    // counters belong to one getLiveDetail call and never mix with another's.
                    LiveDetailBasicEntity basic = null;
                    LiveDetailRoomEntity room = null;
                    List<LiveDetailRecommendEntity> recommend = null;
                    int result = 0;
                    // Counts the parts whose request failed.
                    int failed = 0;

                    @Override
                    public void accept(Object o) throws Exception {
                        // Counts every item. Once it reaches 3 all parts are in, and one of the
                        // two branches below calls the callback.
                        result++;
                        if (o == NO_BASIC_INFO || o == NO_ROOM_INFO || o == NO_RECOMMEND_INFO) {
                            failed++;
                        }
                        // The List arm accepts any list; in this merge only the recommend request
                        // emits one.
                        if (o instanceof LiveDetailBasicEntity) {
                            basic = (LiveDetailBasicEntity) o;
                        } else if (o instanceof LiveDetailRoomEntity) {
                            room = (LiveDetailRoomEntity) o;
                        } else if (o instanceof List) {
                            recommend = (List<LiveDetailRecommendEntity>) o;
                            // Whatever limitRecommendEntities returns is what build receives, so
                            // any trimming of the recommendations happens here, before the merge.
                            recommend = GreenAnchorFillerUtil.INSTANCE.limitRecommendEntities(recommend);
                        }

                        // Failure is reported only when all three requests failed. One answered
                        // part is enough to build the merged entity, and a failed part adds only
                        // its empty stand-in.
                        if (result == 3 && failed == 3) {
                            callback.onFailed(-1, "网络开了小差~");
                        } else if (result == 3) {
                            // Merge them
                            LiveDetailEntityV4 info = LiveDetailEntityV4.build(basic, room, recommend);
                            callback.onSuccess(info);
                        }
                    }
                }, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * Refreshes the cached gift list without a caller: the list for the current sportType is
     * stored through cacheGifts, and failures are dropped. A sportType above 100 is rewritten to 7
     * in the shared field before the request. Example: a room of live type 150 leaves sportType at
     * 7 for every later reader, not just this request.
     */
    public Disposable loadGifts() {
        if (sportType > 100) {
            sportType = 7;
        }
        return getApi(RxHttp.get(getLiveBaseUrl() + giftListUrl))
                .add("sportId", sportType)
                .asResponseList(Gift.class)
                .subscribeOn(SchedulersUtils.io())
                .subscribe(this::cacheGifts, (OnError) error -> { });
    }

    /**
     * Same request and clamp as loadGifts, but bound to the callback's owner. The callback is told
     * first and the list is cached afterwards, so if onSuccess throws, cacheGifts is not reached.
     */
    public Disposable fetchGifts(ScopeCallback<List<Gift>> callback) {
        if (sportType > 100) {
            sportType = 7;
        }
        return getApi(RxHttp.get(getLiveBaseUrl() + giftListUrl))
                .add("sportId", sportType)
                .asResponseList(Gift.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(d -> {
                    callback.onSuccess(d);
                    cacheGifts(d);
                }, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * Builds a JSON post with type fixed at 2. replyId and circleId go in only when they are above
     * 0, so a 0 leaves them out of the body entirely.
     */
    public Disposable publishPost(AnchorPublish arg, ScopeCallback<CommunityPost> callback) {
        RxHttp http = getUserApi(RxHttp.postJson(postingUrl))
                .add("content", arg.content)
                .add("imgUrl", arg.imgUrl)
                .add("postImgLists", arg.postImgLists)
                .add("userId", arg.userId)
                .add("videoUrl", arg.videoUrl)
                .add("type", 2);
        if (arg.replyId > 0) {
            http.add("replyId", arg.replyId);
        }
        if (arg.circleId > 0) {
            http.add("circleId", arg.circleId);
        }
        return http.asResponse(CommunityPost.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(
                        d -> {
                            callback.onSuccess(d);
                            // Posted after the callback on the LiveEventBus key
                            // KEY_LIVE_ANCHOR_PUBLISH. Every observer of that key receives the
                            // same CommunityPost object that the callback got.
                            LiveEventBus.get("KEY_LIVE_ANCHOR_PUBLISH", CommunityPost.class).post(d);
                        },
                        (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable getHotMatchIndex(LifecycleCallback<HotMatchResponse> callback) {
        return getApi(RxHttp.get(getLiveBaseUrl() + "/v1/rooms/index"))
                .asResponse(HotMatchResponse.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(d -> callback.onSuccess(d), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * Price ranking list. userId is the uid text when logged in and empty otherwise; unlike
     * getLoginUid, there is no device-id fallback here. Success goes through
     * onScopeSuccess6Anchor, which passes the list straight on.
     */
    public Disposable getAnchorRankList(int rankType, ScopeCallback<List<AnchorRankBean>> callback) {
        String uid = "";
        if (LoginManager.isLogin()) {
            uid = LoginManager.getUid2() + "";
        }
        return getApi(RxHttp.get(getBaseUrl() + "/live-product/anonymous/v1/price/rank/anchor/list"))
                .add("rankType", rankType)
                .add("userId", uid)
                .asResponseList(AnchorRankBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(d -> onScopeSuccess6Anchor(callback, d), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    private void onScopeSuccess6Anchor(ScopeCallback<List<AnchorRankBean>> callback, List<AnchorRankBean> list) throws Exception {
        callback.onSuccess(list);
    }

    /**
     * Same parameters and parsing as getAnchorRankList, but against the plain rank list path
     * rather than the price one.
     */
    public Disposable getRankAnchorList(int rankType, ScopeCallback<List<AnchorRankBean>> callback) {
        String uid = "";
        if (LoginManager.isLogin()) {
            uid = LoginManager.getUid2() + "";
        }
        return getApi(RxHttp.get(getBaseUrl() + "/live-product/anonymous/v1/rank/anchor/list"))
                .add("rankType", rankType)
                .add("userId", uid)
                .asResponseList(AnchorRankBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(d -> callback.onSuccess(d), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable getRoomOnlineUsers(String roomId, String userId, ScopeCallback<List<Audience>> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/live-product/anonymous/v1/room/online/list"))
                .add("roomId", roomId)
                .add("userId", userId)
                .asResponseList(Audience.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(d -> callback.onSuccess(d), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * getNobilityVipSeats sends this same request and reads the answer as a paged ResponseListBean
     * instead of an AnchorVipSeatList.
     */
    public Disposable getVipSeats(String anchorId, Map<String, String> args, ScopeCallback<AnchorVipSeatList> callback) {
        return getApi(RxHttp.get(getLiveBaseUrl() + "/nobility/vip/seats"))
                .add("anchorId", anchorId)
                .addAll(args)
                .asResponse(AnchorVipSeatList.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(d -> callback.onSuccess(d), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * userId comes from BaseHttpApi's getUid. The parsed page goes through markUserAppointments
     * before it reaches the callback, so booked matches arrive already flagged.
     */
    public Disposable getMatchAppointments(Map<String, String> args, ScopeCallback<MatchAppointment> cb) {
        return getApi(RxHttp.get(getLiveBaseUrl() + "/anonymous/v2/app/appointment/page"))
                .add("userId", getUid())
                .addAll(args)
                .asResponse(MatchAppointment.class)
                .map(MatchAppointment -> markUserAppointments(MatchAppointment))
                .as(RxLife.asOnMain(cb.getOwner()))
                .subscribe(d -> cb.onSuccess(d), (OnError) error -> cb.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    // flags the matches the user has already booked
    private static MatchAppointment markUserAppointments(MatchAppointment appointment) {
        // Reads the repository that loadUserResources fills. When nothing has been loaded yet, or
        // bookMatchIds is null, the page passes through unchanged.
        UserResources resources = UserResourceRepository.userResources;
        if (resources != null && resources.getBookMatchIds() != null) {
            for (MatchInfo info : appointment.list) {
                int[] bookMatchIds = UserResourceRepository.userResources.getBookMatchIds();
                for (int bookMatchId : bookMatchIds) {
                    // Match ids are strings and booked ids are ints, so each booked id is turned
                    // into text before comparing. Booked 1042 matches a MatchInfo whose id is
                    // "1042" but not one whose id is "01042". Flags are only ever set to true
                    // here, never cleared.
                    if (("" + bookMatchId).equals(info.getMatchId())) {
                        info.setUserIsAppointment(true);
                    }
                }
            }
        }
        return appointment;
    }

    /**
     * JSON post of getUid's user and the match id, scoped to the callback's owner.
     * addAppointmentForAnchor sends the same body with an anchorId added.
     */
    public Disposable addAppointment(String matchId, LifecycleCallback<String> cb) {
        return getApi(RxHttp.postJson(getBaseUrl() + appointmentAddUrl))
                .add("userId", getUid())
                .add("matchId", matchId)
                .asResponse(String.class)
                .as(RxLife.asOnMain(cb.getOwner()))
                .subscribe(d -> cb.onSuccess(d), (OnError) error -> cb.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable getUserWealth(LifecycleCallback<UserWealth> cb) {
        return getApi(RxHttp.get(getBaseUrl() + wealthLevelUrl))
                .asResponse(UserWealth.class)
                .as(RxLife.asOnMain(cb.getOwner()))
                .subscribe(d -> cb.onSuccess(d), (OnError) error -> cb.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable getAttentions(long userId, ScopeCallback<List<AttentionEntity>> cb) {
        return getApi(RxHttp.get(getLiveBaseUrl() + attentionListUrl))
                .add("userId", userId)
                .asResponseList(AttentionEntity.class)
                .as(RxLife.asOnMain(cb.getOwner()))
                .subscribe(d -> cb.onSuccess(d), (OnError) error -> cb.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * Takes userId before roomId; getChatRoomIdentity reorders its own arguments to fit this
     * order.
     */
    public Disposable getRoomUserRights(String userId, String roomId, ScopeCallback<ChatRoomIdentity> cb) {
        return getApi(RxHttp.get(getBaseUrl() + "/live-product/anonymous/v1/room/online/user/rights"))
                .add("roomId", roomId)
                .add("userId", userId)
                .asResponse(ChatRoomIdentity.class)
                .as(RxLife.asOnMain(cb.getOwner()))
                .subscribe(d -> cb.onSuccess(d), (OnError) error -> cb.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * Same add request with anchorId added. ApiCallback carries no owner, so this method sets its
     * own threads: the request subscribes on SchedulersUtils.io and delivers on the Android main
     * thread. Only the returned Disposable can stop it early.
     */
    public Disposable addAppointmentForAnchor(String matchId, String anchorId, ApiCallback<String> cb) {
        return getApi(RxHttp.postJson(getBaseUrl() + appointmentAddUrl))
                .add("userId", getUid())
                .add("matchId", matchId)
                .add("anchorId", anchorId)
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cb::onSuccess, (OnError) error -> {
                    // code 200 is not reported as a failure
                    if (error.getErrorCode() != 200) {
                        // An error whose code is 200 reaches neither onSuccess nor onFailed, so
                        // the caller hears nothing for it.
                        cb.onFailed(error.getErrorCode(), error.getErrorMsg());
                    }
                });
    }

    /**
     * Cancel counterpart of addAppointmentForAnchor. It uses the same io and main-thread switching
     * and is equally silent on an error with code 200.
     */
    public Disposable cancelAppointment(String matchId, ApiCallback<String> cb) {
        return getApi(RxHttp.postJson(getBaseUrl() + appointmentCancelUrl))
                .add("userId", getUid())
                .add("matchId", matchId)
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cb::onSuccess, (OnError) error -> {
                    // code 200 is not reported as a failure
                    if (error.getErrorCode() != 200) {
                        cb.onFailed(error.getErrorCode(), error.getErrorMsg());
                    }
                });
    }


    public Disposable getBarrageColors(ScopeCallback<BarrageList> cb) {
        return getApi(RxHttp.get(getLiveBaseUrl() + "/nobility/user/color"))
                .asResponse(BarrageList.class)
                .as(RxLife.asOnMain(cb.getOwner()))
                .subscribe(d -> cb.onSuccess(d), (OnError) error -> cb.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * The anchorId argument is sent as userId, and chatId is sent as roomId.
     */
    public Disposable getChatUserInfo(String anchorId, String chatId, ScopeCallback<ChatUserInfo> cb) {
        return getApi(RxHttp.get(getLiveBaseUrl() + chatPopupUrl))
                .add("userId", anchorId)
                .add("roomId", chatId)
                .asResponse(ChatUserInfo.class)
                .as(RxLife.asOnMain(cb.getOwner()))
                .subscribe(d -> cb.onSuccess(d), (OnError) error -> cb.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * The URL is built inline from getBaseUrl and the BASE_URL_Z integral service, the same way
     * exchangeIntegral builds its own.
     */
    public Disposable getExchangePrivilegeDetail(LifecycleCallback<ExchangeLimit> cb) {
        return getApi(RxHttp.get(getBaseUrl() + StringChartConstant.BASE_URL_Z + "-integral/integral/exchange/privilege/detail/get"))
                .asResponse(ExchangeLimit.class)
                .as(RxLife.asOnMain(cb.getOwner()))
                .subscribe(d -> cb.onSuccess(d), (OnError) error -> cb.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * The userId argument is sent as searchType. When a LiveSearchNewsHandler is given, its
     * processSearch result replaces the response's news list before delivery. With a null handler,
     * the response passes through as parsed.
     */
    public Disposable searchLive(String keyword, String userId, LiveSearchNewsHandler hh, ScopeCallback<LiveSearch> cb) {
        return getApi(RxHttp.postJson(getLiveBaseUrl() + "/anonymous/v1/search"))
                .add("keyword", keyword)
                .add("searchType", userId)
                .add("listType", GreenAnchorFillerUtil.INSTANCE.getListType())
                .asResponse(LiveSearch.class)
                .map(new Function<LiveSearch, LiveSearch>() {
                    @Override
                    public LiveSearch apply(@NonNull LiveSearch liveSearch) throws Exception {
                        if (liveSearch != null && hh != null) {
                            liveSearch.setNewsList(hh.processSearch(liveSearch));
                        }
                        return liveSearch;
                    }
                })
                .as(RxLife.asOnMain(cb.getOwner()))
                .subscribe(d -> cb.onSuccess(d), (OnError) error -> cb.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * Cold Observable with a fixed bookId of 31 and the given matchId; the caller subscribes and
     * picks the threads.
     */
    public Observable<List<MatchIndex>> getMatchIndexes(String matchId) {
        Map<String, String> args = new HashMap<>();
        args.put("bookId", "31");
        args.put("matchId", matchId);

        return getApi(RxHttp.get(getBaseUrl() + StringChartConstant.BASE_URL_Z + "-score/v8/queryO"))
                .addAll(args)
                .asResponseList(MatchIndex.class);
    }

    /**
     * Same request as getUserWealth(LifecycleCallback), for ScopeCallback owners;
     * getUserWealth(ScopeCallback) delegates here.
     */
    public Disposable getUserWealthLevel(ScopeCallback<UserWealth> cb) {
        return getApi(RxHttp.get(getBaseUrl() + wealthLevelUrl))
                .asResponse(UserWealth.class)
                .as(RxLife.asOnMain(cb.getOwner()))
                .subscribe(d -> cb.onSuccess(d), (OnError) error -> cb.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * anchorId is sent as adminId and chatId as userId. asObject reads the whole body as a String
     * instead of using the asResponse parsing most calls here use, so the callback gets the body
     * text.
     */
    public Disposable addChatBlock(String anchorId, String chatId, ScopeCallback<String> cb) {
        return getApi(RxHttp.get(getLiveBaseUrl() + addBlockUrl))
                .add("adminId", anchorId)
                .add("userId", chatId)
                .asObject(String.class)
                .as(RxLife.asOnMain(cb.getOwner()))
                .subscribe(d -> cb.onSuccess(d), (OnError) error -> cb.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * Cold Observable of one page of four recommended anchors, with page sent as pageNum exactly
     * as given.
     */
    public Observable<PageList<AnchorInfo>> getRecommendAnchors(int page) {
        Map<String, String> args = new HashMap<>();
        args.put("pageNum", String.valueOf(page));
        args.put("pageSize", "4");

        return getApi(RxHttp.get(getLiveBaseUrl() + "/anonymous/new/app/live/recommendList"))
                .addAll(args)
                .asResponsePageList(AnchorInfo.class);
    }


    public Disposable getLoginGifts(ScopeCallback<List<LoginGift>> cb) {
        // Read once, when the method is called, so a login that completes while the first request
        // is in flight does not change the user sent with the second.
        String uid = getLoginUidOrEmpty();
        return getApi(RxHttp.get(getBaseUrl() + activityTopUrl))
                .asResponseList(LiveActivities.class)
                .flatMap(new Function<List<LiveActivities>, ObservableSource<List<LoginGift>>>() {
                    @Override
                    public ObservableSource<List<LoginGift>> apply(List<LiveActivities> liveActivities) throws Exception {
                        String activityId = "";
                        // Chains two requests: the first activity whose type is "2" in the top
                        // activities list supplies the id for fetching that activity's login gift
                        // rules. Later activities of that type are ignored.
                        for (LiveActivities liveActivity : liveActivities) {
                            if ("2".equals(liveActivity.getActivityType())) {
                                activityId = liveActivity.getId();
                                break;
                            }
                        }
                        // Without such an activity, the chain ends with an empty list, which
                        // reaches onSuccess rather than onFailed.
                        if (TextUtils.isEmpty(activityId)) {
                            return Observable.just(new ArrayList<>());
                        }
                        return getApi(RxHttp.get(getBaseUrl() + regRuleUrl))
                                .add("activityId", activityId)
                                .add("userId", uid)
                                .subscribeOnNewThread()
                                .asResponseList(LoginGift.class);
                    }
                })
                .as(RxLife.asOnMain(cb.getOwner()))
                .subscribe((list) -> cb.onSuccess(list), (OnError) error -> cb.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * Form post that sends every value as the caller's string, with giftType sent as type.
     * sendGift uses the same endpoint with a userId added and without type or continuityStatus.
     */
    public Disposable giveGift(String giftId, String anchorId, String chatId, String count, String giftType, String continuityStatus, ScopeCallback<GiftPointLive> cb) {
        return getApi(RxHttp.postForm(getBaseUrl() + "/live-product/v1/gift/giveGift"))
                .add("giftId", giftId)
                .add("anchorId", anchorId)
                .add("chatId", chatId)
                .add("count", count)
                .add("type", giftType)
                .add("continuityStatus", continuityStatus)
                .asResponse(GiftPointLive.class)
                .as(RxLife.asOnMain(cb.getOwner()))
                .subscribe(d -> cb.onSuccess(d), (OnError) error -> cb.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable getHornData(Map<String, String> args, ScopeCallback<HornData> cb) {
        return getApi(RxHttp.get(getLiveBaseUrl() + hornPageUrl))
                .addAll(args)
                .asResponse(HornData.class)
                .as(RxLife.asOnMain(cb.getOwner()))
                .subscribe(d -> cb.onSuccess(d), (OnError) error -> cb.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * All six values go out as query parameters of a GET, so the horn's content travels in the
     * URL.
     */
    public Disposable useHorn(String anchorId, String articleId, String chatId, String content, String linkUserId, String linkNickName, LifecycleCallback<List<HornBean>> cb) {
        return getApi(RxHttp.get(getLiveBaseUrl() + "/horn/use"))
                .add("anchorId", anchorId)
                .add("articleId", articleId)
                .add("chatId", chatId)
                .add("content", content)
                .add("linkUserId", linkUserId)
                .add("linkNickName", linkNickName)
                .asResponseList(HornBean.class)
                .as(RxLife.asOnMain(cb.getOwner()))
                .subscribe(d -> cb.onSuccess(d), (OnError) error -> cb.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * giveOnce is sent as continuityStatus, and the body is JSON, unlike giveGift's form post.
     */
    public Disposable sendMatchGift(String chatId, String giveOnce, String count, String giftId, String matchId, ScopeCallback<GiftPointMatch> cb) {
        return getApi(RxHttp.postJson(getBaseUrl() + "/live-product/v1/scoreLive/sendGift"))
                .add("chatId", chatId)
                .add("continuityStatus", giveOnce)
                .add("count", count)
                .add("giftId", giftId)
                .add("matchId", matchId)
                .asResponse(GiftPointMatch.class)
                .as(RxLife.asOnMain(cb.getOwner()))
                .subscribe(d -> cb.onSuccess(d), (OnError) error -> cb.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable getHornList(ScopeCallback<List<HornBean>> cb) {
        return getApi(RxHttp.get(getLiveBaseUrl() + "/horn/info"))
                .asResponseList(HornBean.class)
                .as(RxLife.asOnMain(cb.getOwner()))
                .subscribe(d -> cb.onSuccess(d), (OnError) error -> cb.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * userId is sent as roomId and chatId as id. Returns nothing, so only the callback owner's end
     * can cancel it.
     */
    public void getEnvelopeDetail(String userId, String chatId, ScopeCallback<String> cb) {
        getApi(RxHttp.postJson(getLiveBaseUrl() + "/v1/envelope/get"))
                .add("roomId", userId)
                .add("id", chatId)
                .asResponse(String.class)
                .as(RxLife.asOnMain(cb.getOwner()))
                .subscribe(d -> cb.onSuccess(d), (OnError) error -> cb.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public void getLuckyPackages(String roomId, ScopeCallback<List<LuckyPkg>> cb) {
        getApi(RxHttp.get(getLiveBaseUrl() + "/anonymous/v1/envelope/list"))
                .add("roomId", roomId)
                .asResponseList(LuckyPkg.class)
                .as(RxLife.asOnMain(cb.getOwner()))
                .subscribe(d -> cb.onSuccess(d), (OnError) error -> cb.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * quantity is sent as num; the other arguments go out under their own names in the JSON body.
     */
    public void giveEnvelope(String roomId, String chatId, String anchorId, int amount, int quantity, int isLucky, int type, ScopeCallback<String> cb) {
        getApi(RxHttp.postJson(getLiveBaseUrl() + "/v1/envelope/give"))
                .add("amount", amount)
                .add("anchorId", anchorId)
                .add("chatId", chatId)
                .add("isLucky", isLucky)
                .add("num", quantity)
                .add("roomId", roomId)
                .add("type", type)
                .asResponse(String.class)
                .as(RxLife.asOnMain(cb.getOwner()))
                .subscribe(d -> cb.onSuccess(d), (OnError) error -> cb.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * The first argument, named userId, is sent as exchangeAmount, and the second, named amount,
     * is sent as exchangeRate. Callers must pass the values in that order.
     */
    public Disposable exchangeIntegral(String userId, String amount, LifecycleCallback<Object> cb) {
        return getApi(RxHttp.postJson(getBaseUrl() + StringChartConstant.BASE_URL_Z + "-integral/integral/exchange"))
                .add("exchangeAmount", userId)
                .add("exchangeRate", amount)
                .asResponse(Object.class)
                .as(RxLife.asOnMain(cb.getOwner()))
                .subscribe(d -> cb.onSuccess(d), (OnError) error -> cb.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * Fetches the box list and folds it into a LuckyBoxGroup in the map below, before delivery.
     */
    public Disposable getLuckyBoxes(String userId, ScopeCallback<LuckyBoxGroup> callback) {
        return getApi(RxHttp.get(getLiveBaseUrl() + boxListUrl))
                .add("userId", userId)
                .asResponseList(LuckyBox.class)
                .map(new Function<List<LuckyBox>, LuckyBoxGroup>() {
                    @Override
                    public LuckyBoxGroup apply(List<LuckyBox> boxes) {
                        // Walks the boxes in order, counting status "1" as opened and "2" as
                        // enabled. The first box with status "3" is marked next; current is the
                        // box before it, or that same box when it comes first. Example: statuses
                        // 1, 1, 3, 3 give opened 2, enabled 0, next at index 2, current at index
                        // 1, and index 3 flagged last. A later status "3" box is not marked once
                        // next is set.
                        LuckyBoxGroup group = new LuckyBoxGroup();
                        if (boxes != null && !boxes.isEmpty()) {
                            LuckyBox nextBox = null;
                            LuckyBox currentBox = null;
                            int opentCount = 0;
                            int enableCount = 0;
                            LuckyBox prev = null;
                            for (int i = 0; i < boxes.size(); i++) {
                                LuckyBox box = boxes.get(i);
                                // A null entry is skipped without becoming prev, but the loop
                                // index still advances, so the index set on each box matches its
                                // list position.
                                if (box == null) continue;
                                box.setIndex(i);
                                if (box.getOpenStatus().equals("1")) {
                                    ++opentCount;
                                } else if (box.getOpenStatus().equals("2")) {
                                    ++enableCount;
                                } else if (box.getOpenStatus().equals("3") && nextBox == null) {
                                    box.setNext(true);
                                    if (prev == null) {
                                        nextBox = box;
                                        currentBox = box;
                                    } else {
                                        currentBox = prev;
                                        nextBox = box;
                                    }
                                }
                                // Only the final list position is flagged last; when that entry is
                                // null, no box gets the flag.
                                if (i == boxes.size() - 1) {
                                    box.setLast(true);
                                }
                                prev = box;
                            }

                            group.setBoxes(boxes);
                            group.setNext(nextBox);
                            group.setEnableCount(enableCount);
                            group.setOpentCount(opentCount);
                            group.setCurrent(currentBox);
                        } else {
                            // An empty or null answer yields a group with a new empty box list;
                            // counts, next and current are left at the group's defaults.
                            group.setBoxes(new ArrayList<>());
                        }
                        return group;
                    }
                })
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(d -> callback.onSuccess(d), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * userId and boxId go out as query parameters, and the body comes back as plain text through
     * asObject.
     */
    public Disposable openBox(String userId, String boxId, ScopeCallback<String> cb) {
        return getApi(RxHttp.get(getLiveBaseUrl() + boxOpenUrl))
                .add("userId", userId)
                .add("boxId", boxId)
                .asObject(String.class)
                .as(RxLife.asOnMain(cb.getOwner()))
                .subscribe(d -> cb.onSuccess(d), (OnError) error -> cb.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * The int argument named boxId is sent as duration.
     */
    public Disposable reportBoxOnline(String userId, int boxId, LifecycleCallback<String> cb) {
        return getApi(RxHttp.get(getLiveBaseUrl() + boxOnlineUrl))
                .add("userId", userId)
                .add("duration", boxId)
                .asObject(String.class)
                .as(RxLife.asOnMain(cb.getOwner()))
                .subscribe(d -> cb.onSuccess(d), (OnError) error -> cb.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * getApplyResult and getApplyResultInScope send the same request and differ only in the
     * callback type; getApplyResultString delegates to the scoped one.
     */
    public Disposable getApplyResult(LifecycleCallback<String> callback) {
        return getApi(RxHttp.get(getLiveBaseUrl() + applyResultUrl))
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(d -> callback.onSuccess(d), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable getApplyResultInScope(ScopeCallback<String> callback) {
        return getApi(RxHttp.get(getLiveBaseUrl() + applyResultUrl))
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(d -> callback.onSuccess(d), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable getNotice(ScopeCallback<NoticeBean> callback) {
        return getApi(RxHttp.get(getBaseUrl() + noticeConfigUrl))
                .asResponse(NoticeBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(d -> callback.onSuccess(d), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * The anchor id is sent as userId to the anchorDetailById path.
     */
    public Disposable getAnchorDetail(String anchorId, LifecycleCallback<AnchorDetailEntity> cb) {
        return getApi(RxHttp.get(getLiveBaseUrl() + anchorDetailByIdUrl))
                .add("userId", anchorId)
                .asResponse(AnchorDetailEntity.class)
                .as(RxLife.asOnMain(cb.getOwner()))
                .subscribe(d -> cb.onSuccess(d), (OnError) error -> cb.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * Requests the first page with up to 100 bells. The page parameter here is spelled pageno.
     */
    public void getNotifications(ScopeCallback<NotificationEntity> cb) {
        getApi(RxHttp.get(getBaseUrl() + bellsListUrl))
                .add("pageSize", 100)
                .add("pageno", 1)
                .asResponse(NotificationEntity.class)
                .as(RxLife.asOnMain(cb.getOwner()))
                .subscribe(d -> cb.onSuccess(d), (OnError) error -> cb.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Observable<Anchor> getAnchorTypes() {
        return getApi(RxHttp.get(getLiveBaseUrl() + anchorTypeListUrl))
                .asResponse(Anchor.class);
    }


    /**
     * No owner and no observeOn, unlike getNextNoticeMatch, which switches to the main thread. The
     * subscription runs until it completes or the returned Disposable is disposed.
     */
    public Disposable getPrivateChatSwitch(ApiCallback<PrivateChateSwitchEntity> cb) {
        return getApi(RxHttp.get(getLiveBaseUrl() + anchorChatByChannelUrl)).asResponse(PrivateChateSwitchEntity.class)
                .subscribe(cb::onSuccess, (OnError) error -> cb.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable getAnchorGroups(ScopeCallback<List<AnchorGroup>> callback) {
        return getApi(RxHttp.get(getLiveBaseUrl() + multiGroupUrl))
                .asResponseList(AnchorGroup.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(d -> callback.onSuccess(d), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * path is used as the full URL, with no base in front, and null params become an empty map.
     * The body is read as a String and parsed by hand because its groups sit under dynamic keys
     * listed in a keys array.
     */
    public Disposable getMatchInfoGroup(String path, Map<String, String> params, ScopeCallback<MatchInfoGroup> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        return getApi(RxHttp.get(path))
                .addAll(params)
                .asResponse(String.class)
                .map(new Function<String, MatchInfoGroup>() {
                    // Reads the matches array of one status object with Gson, tags every match
                    // with the group's key as its date, and appends them. An absent or empty
                    // array, or the text [], adds nothing.
                    private void addMatches(List<MatchInfo> matches, JSONObject obj, String date) {
                        if (obj != null) {
                            Gson gson = new Gson();
                            String objStr = obj.optString("matches");
                            if (!TextUtils.isEmpty(objStr) && !objStr.equals("[]")) {
                                // TypeToken keeps the generic ArrayList<MatchInfo> type for Gson,
                                // which a plain class literal would lose to erasure.
                                List<MatchInfo> list = gson.fromJson(objStr, new TypeToken<ArrayList<MatchInfo>>() {
                                }.getType());
                                if (list != null && !list.isEmpty()) {
                                    setMatchDate(list, date);
                                    matches.addAll(list);
                                }
                            }
                        }
                    }

                    private void setMatchDate(List<MatchInfo> list, String date) {
                        if (list != null) {
                            for (MatchInfo info : list) {
                                info.setMatchDate(date);
                            }
                        }
                    }

                    @Override
                    public MatchInfoGroup apply(String s) throws Exception {
                        // Expected shape: a keys array, then one object per key holding finished,
                        // going and uncoming objects, each with a matches array. Example: keys d1
                        // and d2, where d1 has two finished and one going and d2 has one uncoming.
                        // That gives four matches in that order, dated d1, d1, d1, d2, with the
                        // third and fourth flagged last.
                        MatchInfoGroup group = new MatchInfoGroup();
                        List<MatchInfo> matches = new ArrayList<>();
                        // An empty body skips everything, and the group is returned without
                        // setMatchInfos having been called.
                        if (!TextUtils.isEmpty(s)) {
                            JSONObject obj = new JSONObject(s);
                            JSONArray array = obj.optJSONArray("keys");
                            String key = null;
                            if (array != null && array.length() > 0) {
                                for (int i = 0; i < array.length(); ++i) {
                                    key = array.optString(i);
                                    // A key with no object of its own adds nothing and flags
                                    // nothing.
                                    JSONObject obj2 = obj.optJSONObject(key);
                                    if (obj2 != null) {
                                        try {
                                            // Each status is read in its own try, so a failure in
                                            // one status does not stop the others for the same
                                            // key.
                                            JSONObject obj_Finished = obj2.optJSONObject("finished");
                                            addMatches(matches, obj_Finished, key);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            JSONObject obj_going = obj2.optJSONObject("going");
                                            addMatches(matches, obj_going, key);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            JSONObject obj_uncoming = obj2.optJSONObject("uncoming");
                                            addMatches(matches, obj_uncoming, key);
                                        } catch (Exception e) {
                                        }
                                        try {
                                            // After each key the newest match so far is flagged
                                            // last, which marks where one date's group ends. A key
                                            // that adds nothing flags the previous key's final
                                            // match again, which changes nothing.
                                            if (!matches.isEmpty()) {
                                                MatchInfo info = matches.get(matches.size() - 1);
                                                if (info != null) {
                                                    info.setLast(true);
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                            // startTime is read only when no key produced any match.
                            if (matches.isEmpty()) {
                                try {
                                    group.setStartTime(obj.optString("startTime"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            group.setMatchInfos(matches);
                        }
                        return group;
                    }
                })
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(d -> callback.onSuccess(d), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * sportId is sent as liveType, together with the current list type.
     */
    public Disposable getLiveList(String sportId, ScopeCallback<List<AnchorInfo>> callback) {
        return getApi(RxHttp.get(getLiveBaseUrl() + liveListUrl))
                .add("liveType", sportId)
                .add("listType", GreenAnchorFillerUtil.INSTANCE.getListType())
                .asResponseList(AnchorInfo.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(d -> callback.onSuccess(d), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * Cold Observable of up to 30 pool matches for getLoginUid's identity, sent as uuId. Each list
     * passes through markAppointmentList before it is emitted.
     */
    public Observable<List<AnchorHotMatch>> getHotMatches() {
        Map<String, String> args = new HashMap<>();
        args.put("uuId", getLoginUid());
        args.put("limit", "30");
        return getApi(RxHttp.get(getLiveBaseUrl() + matchPoolUrl))
                .addAll(args)
                .asResponseList(AnchorHotMatch.class)
                .map(MatchList -> markAppointmentList(MatchList));
    }

    /**
     * Takes and returns a raw List so it fits the mapped element type. It hands the list to
     * UserResourceRepository.markAppointments and returns that same list object.
     */
    private List markAppointmentList(List mMatchList) throws Exception {
        UserResourceRepository.markAppointments(mMatchList);
        return mMatchList;
    }

    /**
     * The anchorId argument is sent as tournamentId.
     */
    public Disposable getAnchorHotInfo(String anchorId, ScopeCallback<AnchorHotInfo> callback) {
        return getApi(RxHttp.get(getLiveBaseUrl() + "/anonymous/match/lives"))
                .add("tournamentId", anchorId)
                .asResponse(AnchorHotInfo.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(d -> callback.onSuccess(d), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * The sportType parameter shadows the static field and is sent as matchType; the static
     * sportType is not read or written here.
     */
    public Disposable getHotMatchEntities(int sportType, LifecycleCallback<List<HotMatchEntity>> cb) {
        return getApi(RxHttp.get(getLiveBaseUrl() + roomMatchListUrl))
                .add("matchType", sportType)
                .asResponseList(HotMatchEntity.class)
                .as(RxLife.asOnMain(cb.getOwner()))
                .subscribe(d -> cb.onSuccess(d), (OnError) error -> cb.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * With an owner, the request is bound to it through RxLife. Without one, it only switches to
     * the main thread, and the returned Disposable is then the caller's only way to stop it.
     * getFreshAnchors makes the same split.
     */
    public Disposable getAnchorResponse(Map<String, String> args, ScopeCallback<AnchorResponse> callback) {
        if (callback.getOwner() != null) {
            return requestAnchorList(args)
                    .as(RxLife.asOnMain(callback.getOwner()))
                    .subscribe(d -> callback.onSuccess(d), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
        }
        return requestAnchorList(args)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(d -> callback.onSuccess(d), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * Cold Observable of the anchor list, with the list type appended after the caller's args.
     */
    public Observable<AnchorResponse> requestAnchorList(Map<String, String> args) {
        return getApi(RxHttp.get(getLiveBaseUrl() + newLiveListUrl))
                .addAll(args)
                .add("listType", GreenAnchorFillerUtil.INSTANCE.getListType())
                .asResponse(AnchorResponse.class);
    }

    /**
     * Same as requestAnchorList, but against the v2 list path.
     */
    public Observable<AnchorResponse> requestFreshAnchors(Map<String, String> args) {
        return getApi(RxHttp.get(getLiveBaseUrl() + newLiveListV2Url))
                .addAll(args)
                .add("listType", GreenAnchorFillerUtil.INSTANCE.getListType())
                .asResponse(AnchorResponse.class);
    }

    /**
     * Multipart form upload through getUpApi to getUpBaseUrl. The current time in milliseconds is
     * added as _tt, so every upload URL differs. The uid is read from LoginManager when the method
     * runs.
     */
    public Disposable uploadFile(File file, String type, int isNeedWater, LifecycleCallback<FileDataBean> cb) {
        return getUpApi(RxHttp.postForm(getUpBaseUrl() + "?_tt=" + System.currentTimeMillis()))
                .addFile("file", file)
                .add("uid", LoginManager.getUid2())
                .add("type", type)
                .add("isNeedWater", isNeedWater)
                .asResponse(FileDataBean.class)
                .as(RxLife.asOnMain(cb.getOwner()))
                .subscribe(d -> cb.onSuccess(d), (OnError) error -> cb.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * Sends the same request as uploadFile, for ScopeCallback owners.
     */
    public Disposable uploadFileScoped(File file, String type, int isNeedWater, ScopeCallback<FileDataBean> callback) {
        return getUpApi(RxHttp.postForm(getUpBaseUrl() + "?_tt=" + System.currentTimeMillis()))
                .addFile("file", file)
                .add("uid", LoginManager.getUid2())
                .add("type", type)
                .add("isNeedWater", isNeedWater)
                .asResponse(FileDataBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(d -> callback.onSuccess(d), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable getFreshAnchors(Map<String, String> args, ScopeCallback<AnchorResponse> callback) {
        if (callback.getOwner() != null) {
            return requestFreshAnchors(args)
                    .as(RxLife.asOnMain(callback.getOwner()))
                    .subscribe(d -> callback.onSuccess(d), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
        }
        return requestFreshAnchors(args)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(d -> callback.onSuccess(d), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * type is sent as content and anchorType as linkNickname; the other values go out under their
     * own names.
     */
    public Disposable useBarrage(String type, String articleId, String anchorId, String chatId, String linkUserId, String anchorType, LifecycleCallback<String> cb) {
        return getApi(RxHttp.get(getLiveBaseUrl() + "/v1/use/barrage"))
                .add("content", type)
                .add("anchorId", anchorId)
                .add("articleId", articleId)
                .add("chatId", chatId)
                .add("linkUserId", linkUserId)
                .add("linkNickname", anchorType)
                .asResponse(String.class)
                .as(RxLife.asOnMain(cb.getOwner()))
                .subscribe(d -> cb.onSuccess(d), (OnError) error -> cb.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable usePackage(String articleId, String anchorId, String chatId, LifecycleCallback<String> cb) {
        return getApi(RxHttp.get(getLiveBaseUrl() + "/v1/package/use"))
                .add("anchorId", anchorId)
                .add("articleId", articleId)
                .add("chatId", chatId)
                .asResponse(String.class)
                .as(RxLife.asOnMain(cb.getOwner()))
                .subscribe(d -> cb.onSuccess(d), (OnError) error -> cb.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * Uses recommendListUrl with the anchor and the list type, and reads the answer as
     * LiveAboutVideo items.
     */
    public Disposable getAboutVideos(String anchorId, ScopeCallback<List<LiveAboutVideo>> callback) {
        return getApi(RxHttp.get(getLiveBaseUrl() + recommendListUrl))
                .add("anchorId", anchorId)
                .add("listType", GreenAnchorFillerUtil.INSTANCE.getListType())
                .asResponseList(LiveAboutVideo.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(d -> callback.onSuccess(d), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public void getLiveAd(String anchorId, ScopeCallback<LiveAd> callback) {
        getApi(RxHttp.get(getLiveBaseUrl() + "/anonymous/rooms/selectInteractive"))
                .add("anchorId", anchorId)
                .asObject(String.class)
                .map(new Function<String, List<LiveAd>>() {
                    @Override
                    public List<LiveAd> apply(@NonNull String response) throws Exception {
                        // Wrapping the ad in a one-item list lets a null ad pass through map,
                        // which in RxJava 2 may not return null itself; the subscriber takes it
                        // out again with get(0).
                        LiveAd ad = null;
                        // The contains test screens the body before parsing, and the code field is
                        // then compared exactly. Code 200 with usable data gives that ad, and code
                        // 200 with missing or unparseable data gives a hidden ad. Any other code,
                        // or an empty body, leaves ad null, and the callback's onSuccess receives
                        // null.
                        if (!TextUtils.isEmpty(response) && response.contains("200")) {
                            JSONObject object = new JSONObject(response);
                            if ("200".equals(object.optString("code"))) {
                                try {
                                    String data = object.optString("data");
                                    ad = new Gson().fromJson(data, LiveAd.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // no usable ad: hand back a hidden one
                                if (ad == null) {
                                    ad = new LiveAd();
                                    ad.setHidden(true);
                                }
                            }
                        }
                        return Collections.singletonList(ad);
                    }
                })
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(d -> callback.onSuccess(d.get(0)), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * Goes through getUserApi rather than getApi. currentUserId is LoginManager's uid as text at
     * call time.
     */
    public Disposable getDayContribution(String anchorId, ScopeCallback<List<AnchorContribution>> callback) {
        return getUserApi(RxHttp.get(getLiveBaseUrl() + dayRankUrl))
                .add("anchorId", anchorId)
                .add("currentUserId", String.valueOf(LoginManager.getUid2()))
                .asResponseList(AnchorContribution.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(d -> callback.onSuccess(d), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * Weekly counterpart of getDayContribution, with the same parameters and parsing.
     */
    public Disposable getWeekContribution(String anchorId, ScopeCallback<List<AnchorContribution>> callback) {
        return getUserApi(RxHttp.get(getLiveBaseUrl() + weekRankUrl))
                .add("anchorId", anchorId)
                .add("currentUserId", String.valueOf(LoginManager.getUid2()))
                .asResponseList(AnchorContribution.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(d -> callback.onSuccess(d), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable getChatTxtColor(ScopeCallback<ChatTxtColor> callback) {
        return getApi(RxHttp.get(getBaseUrl() + nobilityColorUrl))
                .asResponse(ChatTxtColor.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(d -> callback.onSuccess(d), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * Reads the gift list that cacheGifts saved under LIVEGIFTLIST_KEY. If reading or parsing
     * throws, the empty list made first is returned instead.
     */
    public List<Gift> loadCachedGifts() {
        List<Gift> ret = new ArrayList<>();
        try {
            String json = SpUtil.getString("LIVEGIFTLIST_KEY");
            ret = JsonUtil.parseList(json, Gift.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Fetches one page of up to 1000 followed live entries, in place of paging through them.
     */
    public Disposable getAttentionLiving(ScopeCallback<AttentionLivingEntity> cb) {
        return getApi(RxHttp.get(getLiveBaseUrl() + attentionLivingListUrl))
                .add("pageNum", "1")
                .add("pageSize", "1000")
                .asResponse(AttentionLivingEntity.class)
                .as(RxLife.asOnMain(cb.getOwner()))
                .subscribe(d -> cb.onSuccess(d), (OnError) error -> cb.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * The argument named userId is sent as articleId, and type is sent as chatId.
     */
    public Disposable cancelPackage(String userId, String anchorId, String type, LifecycleCallback<String> callback) {
        return getApi(RxHttp.get(getLiveBaseUrl() + "/v1/package/cancel"))
                .add("anchorId", anchorId)
                .add("articleId", userId)
                .add("chatId", type)
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(d -> callback.onSuccess(d), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * Null or empty lists are not written, so an empty answer keeps the gifts cached earlier
     * instead of erasing them.
     */
    public void cacheGifts(List<Gift> list) {
        if (list != null && !list.isEmpty()) {
            SpUtil.putString("LIVEGIFTLIST_KEY", JsonUtil.toJson(list));
        }
    }

    /**
     * Cold Observable: anchorId is sent as id to the absolute matchDetailUrl, together with
     * loadUserId from BaseHttpApi.
     */
    public Observable<MatchItemBean> getMatchItem(String anchorId) {
        return getApi(RxHttp.get(matchDetailUrl))
                .add("id", anchorId)
                .add("userId", loadUserId())
                .asResponse(MatchItemBean.class);
    }

    public Disposable getMatchItemDetail(String matchId, ScopeCallback<MatchItemBean> callback) {
        // Captured once, when the request starts, so the log lines below carry the start time, not
        // the finish time.
        String requestTime = "" + System.currentTimeMillis();
        return getApi(RxHttp.get(matchDetailUrl))
                .add("id", matchId)
                .add("userId", loadUserId())
                .asResponse(MatchItemBean.class)
                .map(new Function<MatchItemBean, MatchItemBean>() {
                    @Override
                    public MatchItemBean apply(MatchItemBean bean) throws Exception {
                        // Sets focus to 1 when FollowedRepository reports the match as followed
                        // for this user and device, and to 0 otherwise, replacing whatever the
                        // server sent.
                        if (FollowedRepository.isFollowed(bean.getMatchId(), bean.sportId, loadUserId(), getDeviceId())) {
                            bean.setFocus(1);
                        } else {
                            bean.setFocus(0);
                        }
                        return bean;
                    }
                })
                .map(new Function<MatchItemBean, MatchItemBean>() {
                    @Override
                    public MatchItemBean apply(MatchItemBean bean) throws Exception {
                        // Only when AppendFile.enabled is set is a line with the start time and
                        // the bean as JSON appended. The bean passes on unchanged either way.
                        if (AppendFile.enabled) {
                            if (bean == null) {
                                AppendFile.append(requestTime + ", end matchItemBean: is null\n");
                            } else {
                                AppendFile.append(requestTime + ", end matchItemBean:" + new Gson().toJson(bean) + "\n");
                            }
                        }
                        return bean;
                    }
                })
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(d -> callback.onSuccess(d), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * path is used as the full URL, the params go into a JSON body, and the answer is parsed as
     * clazz.
     */
    public <T> Disposable getGenericData(String path, Map<String, String> params, Class<T> clazz, ScopeCallback<T> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        return getApi(RxHttp.postJson(path)).addAll(params).asResponse(clazz).as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(t -> callback.onSuccess(t), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }


    /**
     * userId is appended straight onto the score detail path built from url_matchDetail.
     */
    public Disposable getScoreDetail(String userId, LifecycleCallback<Object> cb) {
        return getApi(RxHttp.get(getBaseUrl() + StringChartConstant.BASE_URL_Z + "-score/v1/" + StringChartConstant.url_matchDetail + userId))
                .asResponse(Object.class)
                .as(RxLife.asOnMain(cb.getOwner()))
                .subscribe(d -> cb.onSuccess(d), (OnError) error -> cb.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * Gson turns the whole request object into the JSON body. No owner and no scheduler are set,
     * so the subscription lasts until it completes or the returned Disposable is disposed.
     */
    public Disposable submitBting(BtingRequest request, LifecycleCallback<Object> cb) {
        return getApi(RxHttp.postJson(getBaseUrl() + StringChartConstant.BASE_URL_Z + "-score/v1/" + StringChartConstant.VALUE_USERID))
                .setJsonParams(new Gson().toJson(request))
                .asResponse(Object.class)
                .subscribe(cb::onSuccess, (OnError) error -> cb.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * args go on as query parameters, and the answer is parsed as a page list of BtingInfo.
     */
    public Disposable getBtingList(Map<String, String> args, LifecycleCallback<PageList<BtingInfo>> cb) {
        return getApi(RxHttp.get(getBaseUrl() + StringChartConstant.BASE_URL_Z + "-score/v1/" + StringChartConstant.url_btingList))
                .addAll(args)
                .asResponsePageList(BtingInfo.class)
                .as(RxLife.asOnMain(cb.getOwner()))
                .subscribe(d -> cb.onSuccess(d), (OnError) error -> cb.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable getLoginGiftList(String activityId, ScopeCallback<List<LoginGift>> callback) {
        // getLoginUid is called only when logged in, so guests send an empty user rather than a
        // device id.
        String uid = "";
        if (LoginManager.isLogin()) {
            uid = getLoginUid();
        }
        return getApi(RxHttp.get(getBaseUrl() + regRuleUrl))
                .add("activityId", activityId)
                .add("userId", uid)
                .asResponseList(LoginGift.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(d -> callback.onSuccess(d), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * The argument named userId is sent as activityId and albumId as rewardType. The user actually
     * sent is getLoginUid's value when logged in and empty otherwise.
     */
    public Disposable getRedeemReward(String userId, String albumId, ScopeCallback<String> callback) {
        String uid = "";
        if (LoginManager.isLogin()) {
            uid = getLoginUid();
        }
        return getApi(RxHttp.get(getBaseUrl() + regReceiveUrl))
                .add("activityId", userId)
                .add("rewardType", albumId)
                .add("userId", uid)
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(d -> callback.onSuccess(d), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * Builds the JSON body by hand from the text, object_name sent as code, and the current user's
     * nickname, or an empty one without a user. A JSONException while building is printed, and the
     * request still goes out with the fields put before it. The answer reaches the callback as the
     * raw string.
     */
    public Disposable inspection(String text, String object_name, LifecycleCallback<String> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("text", text);
            params.put("code", object_name);
            params.put("nickname", LoginManager.getUserInfo() != null ? LoginManager.getUserInfo().getNickName() : "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getUserApi(RxHttp.postJson(inspectionCommentUrl))
                .setJsonParams(params.toString())
                .asString()
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(d -> callback.onSuccess(d), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * postId fills the URL's %s; the form post carries no fields of its own.
     */
    public Disposable attentionPost(String postId, LifecycleCallback<AttentionResult> callback) {
        return getUserApi(RxHttp.postForm(String.format(postAttentionUrl, postId)))
                .asResponse(AttentionResult.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(d -> callback.onSuccess(d), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable cancelAttentionPost(String postId, LifecycleCallback<AttentionResult> callback) {
        return getUserApi(RxHttp.postForm(String.format(postCancelAttentionUrl, postId)))
                .asResponse(AttentionResult.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(d -> callback.onSuccess(d), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable getOnlineAmount(String roomId, ScopeCallback<String> callback) {
        return getApi(RxHttp.get(getLiveBaseUrl() + onlineAmountUrl))
                .add("roomId", roomId)
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(d -> callback.onSuccess(d), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * second is sent as text, and the answer is read as a plain String through asObject.
     */
    public Disposable reportWatch(String userId, String anchorId, long second, ScopeCallback<String> callback) {
        return getApi(RxHttp.get(getLiveBaseUrl() + watchUrl))
                .add("anchorId", anchorId)
                .add("second", "" + second)
                .add("userId", userId)
                .asObject(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(d -> callback.onSuccess(d), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable getPopularSearches(ScopeCallback<List<LiveSearchPopular>> callback) {
        return getApi(RxHttp.get(getLiveBaseUrl() + "/popular/search/list"))
                .asResponseList(LiveSearchPopular.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(d -> callback.onSuccess(d), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public void recallMessage(String adminId, String userId, String chatRoomId, String msgId, int type, String sentTime, ScopeCallback<String> callback) {
        // An empty or null sentTime becomes the current time in milliseconds.
        if (TextUtils.isEmpty(sentTime)) {
            sentTime = "" + System.currentTimeMillis();
        }
        // type 1 uses the room recall path with msgId. Any other type uses the /user path, which
        // receives the same value as msgIds.
        if (type == 1) {
            getApi(RxHttp.get(getLiveBaseUrl() + "/v2.0/chat/recallChatRoom"))
                    .add("adminId", adminId)
                    .add("userId", userId)
                    .add("chatRoomId", chatRoomId)
                    .add("msgId", msgId)
                    .add("sentTime", sentTime)
                    .asResponse(String.class)
                    .as(RxLife.asOnMain(callback.getOwner()))
                    .subscribe(d -> callback.onSuccess(d), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
        } else {
            getApi(RxHttp.get(getLiveBaseUrl() + "/v2.0/chat/recallChatRoom/user"))
                    .add("adminId", adminId)
                    .add("userId", userId)
                    .add("chatRoomId", chatRoomId)
                    .add("msgIds", msgId)
                    .add("sentTime", sentTime)
                    .asResponse(String.class)
                    .as(RxLife.asOnMain(callback.getOwner()))
                    .subscribe(d -> callback.onSuccess(d), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
        }
    }

    /**
     * Hands following to the provider's requestInfo, with the anchor id converted by
     * StringParser.toInt. Without a provider, a callback that is present gets code 0 and a fixed
     * failure text, and a null callback is left alone.
     */
    public void followAnchor(String anchorId, ScopeCallback callback) {
        if (getInfoProvider() != null) {
            getInfoProvider().requestInfo(StringParser.toInt(anchorId), callback);
        } else if (callback != null) {
            callback.onFailed(0, "\u5173\u6ce8\u5931\u8d25");
        }
    }

    /**
     * Same shape as followAnchor, but calls the provider's requestDetail and uses its own failure
     * text.
     */
    public void unfollowAnchor(String anchorId, ScopeCallback callback) {
        if (getInfoProvider() != null) {
            getInfoProvider().requestDetail(StringParser.toInt(anchorId), callback);
        } else if (callback != null) {
            callback.onFailed(0, "\u53d6\u6d88\u5173\u6ce8\u5931\u8d25");
        }
    }

    /**
     * Owner-less like getAnchorAppointments: it subscribes on SchedulersUtils.io, delivers on the
     * main thread, and ends early only through the returned Disposable.
     */
    public Disposable getNextNoticeMatch(String anchorId, ApiCallback<NextNoticeMatch> callback) {
        return getApi(RxHttp.get(getLiveBaseUrl() + "/anonymous/next/notice/match"))
                .add("anchorId", anchorId)
                .asResponse(NextNoticeMatch.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(d -> callback.onSuccess(d), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable getAnchorAppointments(String anchorId, ApiCallback<List<AnchorAppointment>> callback) {
        return getApi(RxHttp.get(getLiveBaseUrl() + "/v1/anchor/order/list"))
                .add("anchorId", anchorId)
                .asResponseList(AnchorAppointment.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(d -> callback.onSuccess(d), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable openNobility(String anchorId, String chatId, String nobilityId, ScopeCallback<String> callback) {
        return getApi(RxHttp.get(getLiveBaseUrl() + "/nobility/open"))
                .add("anchorId", anchorId)
                .add("chatId", chatId)
                .add("nobilityId", nobilityId)
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(d -> callback.onSuccess(d), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable operateOnlineUser(String chatId, String roomId, String operatorType, String operatorUserId, String setUserId, String time, ScopeCallback<String> callback) {
        // An empty or null time is sent as "0". operateOnlineUserWithContent sends the same fields
        // plus chatContent, and setOperatorMute uses this endpoint with a nickname instead of
        // chatId.
        String timeValue = TextUtils.isEmpty(time) ? "0" : time;
        return getApi(RxHttp.get(getLiveBaseUrl() + "/anonymous/v2/room/online/user/operator"))
                .add("chatId", chatId)
                .add("roomId", roomId)
                .add("operatorType", operatorType)
                .add("operatorUserId", operatorUserId)
                .add("setUserId", setUserId)
                .add("time", timeValue)
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(d -> callback.onSuccess(d), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable operateOnlineUserWithContent(String chatContent, String chatId, String roomId, String operatorType, String operatorUserId, String setUserId, String time, ScopeCallback<String> callback) {
        String timeValue = TextUtils.isEmpty(time) ? "0" : time;
        return getApi(RxHttp.get(getLiveBaseUrl() + "/anonymous/v2/room/online/user/operator"))
                .add("chatId", chatId)
                .add("roomId", roomId)
                .add("operatorType", operatorType)
                .add("operatorUserId", operatorUserId)
                .add("setUserId", setUserId)
                .add("time", timeValue)
                .add("chatContent", chatContent)
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(d -> callback.onSuccess(d), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public void getAnchorHotNum(String recordId, ScopeCallback<AnchorHotNum> callback) {
        getApi(RxHttp.get(getLiveBaseUrl() + "/app/getAnchorRecordQz"))
                .add("recordId", recordId)
                .asResponse(AnchorHotNum.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(d -> callback.onSuccess(d), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public void getNotificationCount(ScopeCallback<NotificationCount> callback) {
        getApi(RxHttp.get(getBaseUrl() + bellsUnreadCountUrl))
                .asResponse(NotificationCount.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(d -> callback.onSuccess(d), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * Gson turns the id list into a JSON array, for example ["a","b"], which is sent as the whole
     * body. If serialising throws, the body stays an empty string.
     */
    public void markNotificationRead(List<String> ids, ScopeCallback<String> callback) {
        String json = "";
        try {
            json = new Gson().toJson(ids);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getApi(RxHttp.postJson(getBaseUrl() + bellsReadUrl))
                .setJsonParams(json)
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(d -> callback.onSuccess(d), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    // ---------------- 调用方使用的名字 ----------------

    public Disposable getPopularSearch(ScopeCallback<List<LiveSearchPopular>> callback) {
        // Each method from here down to getAnchorOrders only forwards to one of the methods above.
        return getPopularSearches(callback);
    }

    public Disposable getDayRankContribution(String anchorId, ScopeCallback<List<AnchorContribution>> callback) {
        return getDayContribution(anchorId, callback);
    }

    public Disposable getWeekRankContribution(String anchorId, ScopeCallback<List<AnchorContribution>> callback) {
        return getWeekContribution(anchorId, callback);
    }

    public Disposable getChatTextColor(ScopeCallback<ChatTxtColor> callback) {
        return getChatTxtColor(callback);
    }

    /**
     * The caller's identity in a chat room (admin, anchor, room manager).
     */
    public Disposable getChatRoomIdentity(String chatRoomId, String userId, ScopeCallback<ChatRoomIdentity> callback) {
        // getRoomUserRights takes userId first, so the two ids are passed in the opposite order
        // from this method's own.
        return getRoomUserRights(userId, chatRoomId, callback);
    }

    public Disposable getRoomOnlineCount(String roomId, ScopeCallback<String> callback) {
        return getOnlineAmount(roomId, callback);
    }

    public Disposable getApplyResultString(ScopeCallback<String> callback) {
        return getApplyResultInScope(callback);
    }

    public void getInteractiveAd(String anchorId, ScopeCallback<LiveAd> callback) {
        getLiveAd(anchorId, callback);
    }

    public void getAnchorRecord(String recordId, ScopeCallback<AnchorHotNum> callback) {
        getAnchorHotNum(recordId, callback);
    }

    public Disposable getAnchorOrders(String anchorId, ApiCallback<List<AnchorAppointment>> callback) {
        return getAnchorAppointments(anchorId, callback);
    }

    /**
     * 充值（价格）榜，same request as getAnchorRankList.
     */
    public Disposable getAnchorRank(int rankType, ScopeCallback<List<AnchorRankBean>> callback) {
        return getAnchorRankList(rankType, callback);
    }

    public Disposable getGiftList(ScopeCallback<List<Gift>> callback) {
        // Goes through fetchGifts, so the shared sportType is clamped and the answer is cached as
        // well.
        return fetchGifts(callback);
    }

    public List<Gift> getCachedGifts() {
        return loadCachedGifts();
    }

    public Disposable sendWatchDuration(String userId, String anchorId, long second, ScopeCallback<String> callback) {
        return reportWatch(userId, anchorId, second, callback);
    }

    /**
     * 关注主播, as followAnchor.
     */
    public void cancelFollowProvider(String anchorId, ScopeCallback callback) {
        followAnchor(anchorId, callback);
    }

    /**
     * 取消关注主播, as unfollowAnchor.
     */
    public void cancelAttention(String anchorId, ScopeCallback callback) {
        unfollowAnchor(anchorId, callback);
    }

    /**
     * One page of an anchor's nobility seats: the same request as getVipSeats, read as a paged list.
     */
    public Disposable getNobilityVipSeats(String anchorId, Map<String, String> args, ScopeCallback<ResponseListBean<AnchorVipSeat>> callback) {
        return getApi(RxHttp.get(getLiveBaseUrl() + "/nobility/vip/seats"))
                .add("anchorId", anchorId)
                .addAll(args)
                .asParser(new ResponseParser<ResponseListBean<AnchorVipSeat>>(
                        ParameterizedTypeImpl.get(ResponseListBean.class, AnchorVipSeat.class)))
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(d -> callback.onSuccess(d), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * 比赛聊天室送礼: the gift endpoint of giveGift, with the match room's chat id and the sender.
     */
    public Disposable sendGift(String giftId, String count, String roomId, String anchorId, String userId, ScopeCallback<GiftPointMatch> callback) {
        return getApi(RxHttp.postForm(getBaseUrl() + "/live-product/v1/gift/giveGift"))
                .add("giftId", giftId)
                .add("count", count)
                .add("chatId", roomId)
                .add("anchorId", anchorId)
                .add("userId", userId)
                .asResponse(GiftPointMatch.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(d -> callback.onSuccess(d), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * 聊天室管理操作（禁言、踢出、封禁、封 IP/设备）: the operator endpoint of operateOnlineUser. For the
     * IP and device actions roomIdOrMac carries the address instead of the room id. An empty time is
     * sent as "0".
     */
    public Disposable setOperatorMute(String userId, String name, String operatorType, String operatorUserId, String roomIdOrMac, String time, ScopeCallback<String> callback) {
        String timeValue = TextUtils.isEmpty(time) ? "0" : time;
        // userId is sent as setUserId and name as nickName; unlike operateOnlineUser, no chatId is
        // sent.
        return getApi(RxHttp.get(getLiveBaseUrl() + "/anonymous/v2/room/online/user/operator"))
                .add("setUserId", userId)
                .add("nickName", name)
                .add("operatorType", operatorType)
                .add("operatorUserId", operatorUserId)
                .add("roomId", roomIdOrMac)
                .add("time", timeValue)
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(d -> callback.onSuccess(d), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * Batch recall of one user's messages: recallMessage's /user request with several comma-joined
     * msgIds and their count. An empty sentTime is the current time in milliseconds.
     */
    public void recallChatMessage(String adminId, String userId, String chatRoomId, String msgIds, int count, String sentTime, ScopeCallback<String> callback) {
        if (TextUtils.isEmpty(sentTime)) {
            sentTime = "" + System.currentTimeMillis();
        }
        // count goes out as a number next to the comma-joined msgIds, for example "m1,m2" with
        // count 2.
        getApi(RxHttp.get(getLiveBaseUrl() + "/v2.0/chat/recallChatRoom/user"))
                .add("adminId", adminId)
                .add("userId", userId)
                .add("chatRoomId", chatRoomId)
                .add("msgIds", msgIds)
                .add("count", count)
                .add("sentTime", sentTime)
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(d -> callback.onSuccess(d), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * Java picks this overload or getUserWealth(LifecycleCallback) from the callback's declared
     * type; both send the same request.
     */
    public Disposable getUserWealth(ScopeCallback<UserWealth> cb) {
        return getUserWealthLevel(cb);
    }

    /**
     * followAnchor for a caller bound to a LifecycleOwner: the request ends with that owner.
     */
    public void followAnchor(String anchorId, LifecycleCallback callback) {
        // The wrapper's ScopeCallback type steers this call to the other overload. Passing the
        // LifecycleCallback itself would resolve to this same method again.
        followAnchor(anchorId, toScopeCallback(callback));
    }

    /**
     * unfollowAnchor for a caller bound to a LifecycleOwner.
     */
    public void unfollowAnchor(String anchorId, LifecycleCallback callback) {
        // As in followAnchor, the wrapper steers the call to the ScopeCallback overload rather
        // than back into this one.
        unfollowAnchor(anchorId, toScopeCallback(callback));
    }

    /**
     * The same callback, scoped to its LifecycleOwner.
     */
    @SuppressWarnings("unchecked")
    private static ScopeCallback<Object> toScopeCallback(LifecycleCallback callback) {
        // The owner is read once, here, to build the scope, and both outcomes are forwarded to the
        // wrapped callback unchanged.
        return new ScopeCallback<Object>(LifecycleScope.from(callback.getOwner())) {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(int code, String msg) {
                callback.onFailed(code, msg);
            }
        };
    }

    // ---------------- 错误处理（Live*ErrorHandler 调用） ----------------

    /**
     * The request's error code and message go to the callback.
     */
    private static void deliverFailure(ApiCallback callback, ErrorInfo errorInfo) {
        // Accepts any ApiCallback; the handlers below pass ScopeCallback and LifecycleCallback,
        // which compiles only because both are ApiCallback subtypes.
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    /**
     * Every handle…Error method from here to handleZError forwards to deliverFailure with no logic
     * of its own; they differ only in the callback type they accept.
     */
    static void handleA2Error(ScopeCallback callback, ErrorInfo errorInfo) {
        deliverFailure(callback, errorInfo);
    }

    static void handleB0Error(ScopeCallback callback, ErrorInfo errorInfo) {
        deliverFailure(callback, errorInfo);
    }

    static void handleCError(LifecycleCallback callback, ErrorInfo errorInfo) {
        deliverFailure(callback, errorInfo);
    }

    static void handleG1Error(ScopeCallback callback, ErrorInfo errorInfo) {
        deliverFailure(callback, errorInfo);
    }

    static void handleK0Error(ScopeCallback callback, ErrorInfo errorInfo) {
        deliverFailure(callback, errorInfo);
    }

    static void handleNError(ScopeCallback callback, ErrorInfo errorInfo) {
        deliverFailure(callback, errorInfo);
    }

    static void handleQError(ScopeCallback callback, ErrorInfo errorInfo) {
        deliverFailure(callback, errorInfo);
    }

    static void handleT0Error(ScopeCallback callback, ErrorInfo errorInfo) {
        deliverFailure(callback, errorInfo);
    }

    static void handleT1Error(ScopeCallback callback, ErrorInfo errorInfo) {
        deliverFailure(callback, errorInfo);
    }

    static void handleU0Error(LifecycleCallback callback, ErrorInfo errorInfo) {
        deliverFailure(callback, errorInfo);
    }

    static void handleU1Error(LifecycleCallback callback, ErrorInfo errorInfo) {
        deliverFailure(callback, errorInfo);
    }

    static void handleVError(ScopeCallback callback, ErrorInfo errorInfo) {
        deliverFailure(callback, errorInfo);
    }

    static void handleV0Error(ScopeCallback callback, ErrorInfo errorInfo) {
        deliverFailure(callback, errorInfo);
    }

    static void handleYError(ScopeCallback callback, ErrorInfo errorInfo) {
        deliverFailure(callback, errorInfo);
    }

    static void handleZError(ScopeCallback callback, ErrorInfo errorInfo) {
        deliverFailure(callback, errorInfo);
    }

    /**
     * Requests without a caller to tell: the failure is only logged.
     */
    static void logL1Error(ErrorInfo errorInfo) {
        // Logged under the tag LiveHttpApi as the error code followed by the message.
        Logan.log("LiveHttpApi", "request failed: " + errorInfo.getErrorCode() + " " + errorInfo.getErrorMsg());
    }
}
