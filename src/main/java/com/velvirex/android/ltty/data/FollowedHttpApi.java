/*
 * Sends match follow and unfollow requests, fetches anchor and mission data, and pulls the
 * followed-match list, keeping a local FollowedRepository table in step with the server. Every
 * request is built through getApi from BaseHttpApi and subscribed at once, returning a Disposable.
 * LifecycleCallback variants go through RxLife.asOnMain, so results arrive on the main thread and
 * the subscription is tied to the callback's owner. ApiCallback variants subscribe without that
 * binding. Follow rows are keyed either by a logged-in user id or by the device id, with the other
 * field left as an empty string.
 */
package com.velvirex.android.ltty.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.velvirex.android.anchor.RandomAnchorInfo;
import com.velvirex.android.baselib.dao.DatabaseManager;
import com.velvirex.android.baselib.data.match.MatchOdsItemBean;
import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;
import com.velvirex.android.baselib.entity.FollowedEntity;
import com.velvirex.android.baselib.repository.FollowedRepository;
import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.api.DomainCacheManager;
import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.data.bean.MissionAuthorBean;
import com.velvirex.android.common.data.bean.MissionBaseBean;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.AppendFile;
import com.velvirex.android.common.utils.TimeUtil;
import com.velvirex.android.ltty.utils.YPanTransformation;
import com.velvirex.android.mission.MissionListBean;
import com.velvirex.android.mission.MissionOtherBean;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rxhttp.RxHttp;
import rxhttp.wrapper.entity.Response;

public class FollowedHttpApi extends BaseHttpApi {

    /**
     * Prefix for the three public match endpoints below, formed from API_PREFIX plus the "-score"
     * suffix.
     */
    static final String PREFIX = StringChartConstant.API_PREFIX + "-score";
    /**
     * Both anchor paths are relative and are appended to the live base URL read from
     * DomainCacheManager on every call, so a domain change applies to the next request.
     */
    private static final String RANDOM_ANCHOR_URL = "/v1/find/random/anchor";
    private static final String RANDOM_ANCHOR_URL1 = "/v1/find/random/realanchor";
    /**
     * Unlike the anchor paths, the mission, news and follow paths carry API_PREFIX and are passed
     * to RxHttp with no base URL added in this class.
     */
    private static final String MISSION_URL = StringChartConstant.API_PREFIX + "-usercenter/usercheckin/checkInAndGetInfo170";

    private static final String MISSION_LIST_URL = StringChartConstant.API_PREFIX + "-usercenter/taskconfig/findList";
    private static final String MISSION_ADD_FRIEND_URL = StringChartConstant.API_PREFIX + "-news/shorturl";
    private static final String MISSION_AUTHOR_LIST = StringChartConstant.API_PREFIX + "-usercenter/app/taskconfig/getReleaseAuthorList";
    /**
     * These public constants double as the keys of the map built by getApiMap.
     */
    public static final String MATCH_FOLLOWED_ADD = PREFIX + "/user/match/followed/add";
    public static final String MATCH_FOLLOWED_CANCEL = PREFIX + "/user/match/followed/cancel";
    public static final String MATCH_ATTENTION = PREFIX + "/v9/match/att";

    /**
     * Device-scoped row: userId is set to an empty string and deviceId is filled. For matchId 123
     * and matchType 1, the row holds matchId "123" and sportType "1".
     */
    private FollowedEntity buildFollowed4Device(int matchId, int matchType, String deviceId, String leagueId) {
        FollowedEntity followedEntity = new FollowedEntity();
        followedEntity.setSportType(String.valueOf(matchType));
        followedEntity.setUserId("");
        followedEntity.setDeviceId(deviceId);
        followedEntity.setLeagueId(leagueId);
        followedEntity.setMatchId(matchId + "");
        return followedEntity;
    }

    /**
     * Mirror of buildFollowed4Device for a logged-in user: deviceId is set to an empty string and
     * userId is filled.
     */
    private FollowedEntity buildFollowed4User(int matchId, int matchType, String userId, String leagueId) {
        FollowedEntity followedEntity = new FollowedEntity();
        followedEntity.setSportType(String.valueOf(matchType));
        followedEntity.setUserId(userId);
        followedEntity.setDeviceId("");
        followedEntity.setLeagueId(leagueId);
        followedEntity.setMatchId(matchId + "");
        return followedEntity;
    }

    /**
     * Sets only userId and matchId. The user id comes from getUid(), or is an empty string when
     * getUid() returns null.
     */
    private static FollowedEntity buildFollowedEntity(int matchId, int sportId, int type) {
        FollowedEntity entity = new FollowedEntity();
        entity.setUserId(getUid() == null ? "" : getUid() + "");
        entity.setMatchId(matchId + "");
        return entity;
    }

    /**
     * A new map is built on each call. It pairs each match endpoint with a readable label: follow,
     * cancel follow, and followed list.
     */
    public static HashMap<String, String> getApiMap() {
        HashMap<String, String> apiMap = new HashMap<>();
        apiMap.put(MATCH_FOLLOWED_ADD, "赛事关注");
        apiMap.put(MATCH_FOLLOWED_CANCEL, "赛事关注取消");
        apiMap.put(MATCH_ATTENTION, "赛事关注列表");
        return apiMap;
    }

    /**
     * The device id is read once and used both as the request's userId field and as the local
     * row's key, so the two agree. There is no lifecycle binding, so callbacks are not dropped
     * with any owner, and the returned Disposable is the only way to cancel the request.
     */
    public Disposable addFollowed4Device(int matchId, int sportType, String leagueId,
                                       ApiCallback<Response<List<String>>> l) {
        String deviceId = getDeviceId();
        return buildAddObservable(deviceId, matchId, sportType)
                .subscribe(res -> onSuccess2(res, matchId, sportType, deviceId, leagueId, l),
                        (OnError) error -> onAddFollowed4DeviceError(l, error));
    }

    /**
     * leagueId is never sent to the server; it is stored only in the local row.
     */
    private void onSuccess2(Response<List<String>> response, int matchId, int sportType, String deviceId,
                            String leagueId, ApiCallback<Response<List<String>>> l){
        // The local row is written only when the response is present and getCode() equals 200, and it is
        // written before onSuccess runs. A null response is reported as -1 with an empty message.
        if (response != null && response.getCode() == 200) {
            FollowedRepository.insertForDevice(buildFollowed4Device(matchId, sportType, deviceId, leagueId), deviceId);
            l.onSuccess(response);
        } else if (response != null) {
            l.onFailed(response.getCode(), response.getMsg());
        } else {
            l.onFailed(-1, "");
        }
    }

    /**
     * Passes the transport-level ErrorInfo code and message to onFailed, the same channel that
     * non-200 responses use.
     */
    private static void onAddFollowed4DeviceError(ApiCallback<Response<List<String>>> l, ErrorInfo error){
        l.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Uses loadUserId() for both the request and the local row. Unlike the device variant,
     * delivery is moved to the main thread and ends when the callback's owner goes away.
     */
    public Disposable addFollowed4User(int matchId, int matchType, String leagueId,
                                    LifecycleCallback<Response<List<String>>> l) {
        String userId = loadUserId();
        return buildAddObservable(userId, matchId, matchType)
                .as(RxLife.asOnMain(l.getOwner()))
                .subscribe(res -> onSuccess1(res, matchId, matchType, userId, leagueId, l),
                        (OnError) error -> onAddFollowed4UserError(l, error));
    }

    /**
     * Same three outcomes as onSuccess2, but the row goes into the user table through
     * insertForUser before onSuccess runs.
     */
    private void onSuccess1(Response<List<String>> res, int matchId, int matchType, String userId, String leagueId,
                            LifecycleCallback<Response<List<String>>> l){
        if (res != null && res.getCode() == 200) {
            FollowedRepository.insertForUser(buildFollowed4User(matchId, matchType, userId, leagueId), userId);
            l.onSuccess(res);
        } else if (res != null) {
            l.onFailed(res.getCode(), res.getMsg());
        } else {
            l.onFailed(-1, "");
        }
    }

    static void onAddFollowed4UserError(LifecycleCallback<Response<List<String>>> l, ErrorInfo error){
        l.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * The userId parameter carries either a user id or a device id, depending on the caller. A
     * JSONException is only printed, and the body then holds whatever keys were set before the
     * failure. asObject returns the raw Response without unwrapping it, so callers check getCode()
     * == 200 themselves.
     */
    public Observable<Response> buildAddObservable(String userId, int matchId, int matchType) {
        JSONObject json = new JSONObject();
        try {
            json.put("matchId", matchId);
            json.put("userId", userId);
            json.put("matchType", matchType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getApi(RxHttp.postJson(MATCH_FOLLOWED_ADD))
                .setJsonParams(json.toString())
                .subscribeOnIo()
                .asObject(Response.class);
    }

    /**
     * Same body shape as the add request; the sportId argument is sent under the "matchType" key.
     */
    public Observable<Response> buildCancelObservable(String userId, int matchId, int sportId) {
        JSONObject json = new JSONObject();
        try {
            json.put("matchId", matchId);
            json.put("userId", userId);
            json.put("matchType", sportId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getApi(RxHttp.postJson(MATCH_FOLLOWED_CANCEL))
                .setJsonParams(json.toString())
                .subscribeOnIo()
                .asObject(Response.class);
    }

    /**
     * Lifecycle-bound device unfollow; the ApiCallback overload further down has the same network
     * and local effect without the owner binding.
     */
    public Disposable cancelFollowed4Device(int matchId, int sportType, LifecycleCallback<Response<String>> l) {
        String deviceId = getDeviceId();
        return buildCancelObservable(deviceId, matchId, sportType)
                .as(RxLife.asOnMain(l.getOwner()))
                .subscribe(res -> onSuccess3(res, l, matchId, deviceId, sportType),
                        (OnError) error -> onCancelFollowed4DeviceError(l, error));
    }

    /**
     * The local device row is deleted only on code 200, so a rejected or failed cancel leaves
     * local state still marked as followed.
     */
    private static void onSuccess3(Response<String> res, LifecycleCallback<Response<String>> l, int matchId, String deviceId, int sportType){
        if (res != null && res.getCode() == 200) {
            FollowedRepository.deleteForDevice(matchId, deviceId, sportType);
            l.onSuccess(res);
        } else if (res != null) {
            l.onFailed(res.getCode(), res.getMsg());
        } else {
            l.onFailed(-1, "");
        }
    }

    /**
     * Each of these small helpers forwards ErrorInfo code and message unchanged, letting subscribe
     * take an OnError lambda with a narrow callback type.
     */
    static void onCancelFollowed4DeviceError(LifecycleCallback<Response<String>> l, ErrorInfo error){
        l.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * The ApiCallback form of the error path, used through ApiErrorHandler.
     */
    static void onCancelFollowed4DeviceApiError(ApiCallback l, ErrorInfo error){
        l.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * User-keyed unfollow. It reads loadUserId() once, so the id sent to the server is the same
     * one used for the local delete.
     */
    public Disposable cancelFollowed4User(int matchId, int sportType, LifecycleCallback<Response<String>> l) {
        String userId = loadUserId();
        return buildCancelObservable(userId, matchId, sportType)
                .as(RxLife.asOnMain(l.getOwner()))
                .subscribe(res -> onSuccess4(res, matchId, userId, sportType, l),
                        (OnError) error -> onCancelFollowed4UserError(l, error));
    }

    /**
     * Deletes the user row on code 200 before notifying the callback. Non-200 codes pass the
     * server message through, and a null response reports -1 with an empty message.
     */
    private static void onSuccess4(Response<String> res, int matchId, String userId, int sportType, LifecycleCallback<Response<String>> l){
        if (res != null && res.getCode() == 200) {
            FollowedRepository.deleteForUser(matchId, userId, sportType);
            l.onSuccess(res);
        } else if (res != null) {
            l.onFailed(res.getCode(), res.getMsg());
        } else {
            l.onFailed(-1, "");
        }
    }

    static void onCancelFollowed4UserError(LifecycleCallback<Response<String>> l, ErrorInfo error){
        l.onFailed(error.getErrorCode(), error.getErrorMsg());
    }


    /**
     * asResponse unwraps the response envelope into RandomAnchorInfo, so callback.onSuccess
     * receives the payload directly rather than a Response.
     */
    public Disposable getAnchorHomeGuidInfo(LifecycleCallback<RandomAnchorInfo> callback) {
        return getApi(RxHttp.get(DomainCacheManager.getInstance().getLiveBaseUrl() + RANDOM_ANCHOR_URL))
                .asResponse(RandomAnchorInfo.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) error -> onAnchorHomeGuidInfoError(callback, error));
    }

    private static void onAnchorHomeGuidInfoError(LifecycleCallback<RandomAnchorInfo> callback, ErrorInfo error){
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Identical to getAnchorHomeGuidInfo except for the realanchor path.
     */
    public Disposable getAnchorHomeGuidInfo1(LifecycleCallback<RandomAnchorInfo> callback) {
        return getApi(RxHttp.get(DomainCacheManager.getInstance().getLiveBaseUrl() + RANDOM_ANCHOR_URL1))
                .asResponse(RandomAnchorInfo.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) error -> onAnchorHomeGuidInfo1Error(callback, error));
    }

    static void onAnchorHomeGuidInfo1Error(LifecycleCallback<RandomAnchorInfo> callback, ErrorInfo error){
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Raw-typed callback form of the anchor error forwarder.
     */
    static void onAnchorHomeGuidInfo2Error(LifecycleCallback callback, ErrorInfo error){
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * matchId and shortId are added as path segments with no encoding. For example, 42 and "abc"
     * give the news shorturl path followed by "/42/abc".
     */
    public Disposable getMissionAddFriend(int matchId, String shortId, LifecycleCallback<MissionOtherBean> callback) {
        return getApi(RxHttp.get(MISSION_ADD_FRIEND_URL + "/" + matchId + "/" + shortId))
                .asResponse(MissionOtherBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) error -> onMissionAddFriendError(callback, error));
    }

    private static void onMissionAddFriendError(LifecycleCallback<MissionOtherBean> callback, ErrorInfo error){
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Sends a form POST whose userId field comes from LoginManager.getUid2() at call time, not
     * from loadUserId().
     */
    public Disposable getMissionData(LifecycleCallback<MissionBaseBean> callback) {
        return getApi(RxHttp.postForm(MISSION_URL))
                .add("userId", LoginManager.getUid2())
                .asResponse(MissionBaseBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) error -> onMissionDataError(callback, error));
    }

    static void onMissionDataError(LifecycleCallback<MissionBaseBean> callback, ErrorInfo error){
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * taskTypeId is sent as a form field; the unwrapped payload is a single MissionListBean.
     */
    public Disposable getMissionList(int taskTypeId, LifecycleCallback<MissionListBean> callback) {
        return getApi(RxHttp.postForm(MISSION_LIST_URL))
                .add("taskTypeId", taskTypeId)
                .asResponse(MissionListBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) error -> onMissionListError(callback, error));
    }

    static void onMissionListError(LifecycleCallback<MissionListBean> callback, ErrorInfo error){
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * userId goes on the query string, and asResponseList yields a List of MissionAuthorBean.
     */
    public Disposable getAuthorMissionList(String userId, LifecycleCallback<List<MissionAuthorBean>> callback) {
        return getApi(RxHttp.get(MISSION_AUTHOR_LIST))
                .add("userId", userId)
                .asResponseList(MissionAuthorBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) error -> onAuthorMissionListError(callback, error));
    }

    private static void onAuthorMissionListError(LifecycleCallback<List<MissionAuthorBean>> callback, ErrorInfo error){
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Has no callback: the result is used only to reconcile the local follow table and, when
     * AppendFile.enabled is set, to log the data. Logged-in users send their user id under
     * "userId"; otherwise the device id goes under the same key. One of the two locals stays
     * empty, and later branches test finalUserId to choose between the user and device tables.
     */
    public Disposable matchAttention(int sportType, int page, int sortType) {
        HashMap<String, String> map = new HashMap<>();
        String userId = "", deviceId = "";
        map.put("sportType", "" + sportType);
        map.put("page", "" + page);
        map.put("sortType", "" + sortType);

        if (LoginManager.isLogin()) {
            userId = loadUserId();
            map.put("userId", "" + userId);
        } else {
            deviceId = getDeviceId();
            map.put("userId", "" + deviceId);
        }
        // A millisecond timestamp ties the start, data and failure log lines of one request
        // together. Two calls in the same millisecond would share a tag.
        String requestTag = System.currentTimeMillis() + "";
        if (AppendFile.enabled) {
            AppendFile.append( "[" + requestTag + "],start: --------------------------\n");
        }
        // Effectively-final copies, needed because the lambdas and anonymous callbacks below
        // capture them.
        String finalUserId = userId, finalDeviceId = deviceId;
        return getApi(RxHttp.get(MATCH_ATTENTION))
                .addAll(map)
                .subscribeOnIo()
                .asResponseList(MatchScheduleListItemBean.class)
                .map(list -> {
                    // No main-thread switch comes before this map, so it runs on the thread that
                    // emits the response. The blocking latch wait below relies on that.
                    if (list != null) {
                        // Rewrites ovalueSlash in place for odds entries _1 and _121 through
                        // YPanTransformation.transform. Items with no ods, and null entries, are
                        // skipped.
                        for(int i = 0; i < list.size(); i++){
                            if (list.get(i).getOds() != null) {
                                MatchOdsItemBean odsItemBean_1 = list.get(i).getOds()._1;
                                if (odsItemBean_1 != null) {
                                    odsItemBean_1.ovalueSlash = YPanTransformation.transform(odsItemBean_1.ovalueSlash);
                                }
                                MatchOdsItemBean odsItemBean_2 = list.get(i).getOds()._121;
                                if (odsItemBean_2 != null) {
                                    odsItemBean_2.ovalueSlash = YPanTransformation.transform(odsItemBean_2.ovalueSlash);
                                }
                            }
                        }
                        // Collects rows for matches the server lists but the local table lacks.
                        // matchIds gathers every returned match id for the later sync.
                        List<FollowedEntity> followedList = new ArrayList<>();
                        List<String> matchIds = new ArrayList<>();
                        // The count equals the list size, and each callback counts down exactly
                        // once, on success or on error. An empty list gives a count of zero, so
                        // await returns at once.
                        CountDownLatch coutDownLatch = new CountDownLatch(list.size());
                        for (MatchScheduleListItemBean match : list) {
                            DatabaseManager.DatabaseCallback<FollowedEntity> callback;
                            matchIds.add(String.valueOf(match.matchId));
                            // 以下数据库操作,不会反馈给服务端,只是更新本地数据库
                            if (!TextUtils.isEmpty(finalUserId)) {
                                // A null result from the query means there is no local row, so a
                                // user row is built with the match's leagueId converted to a
                                // string.
                                FollowedRepository.queryForUser(match.getMatchId(),
                                        match.getSportType(), finalUserId, callback = new DatabaseManager.DatabaseCallback<FollowedEntity>() {
                                            @Override
                                            public void onSuccess(FollowedEntity followed) {
                                                if (followed == null) {
                                                    FollowedEntity f = buildFollowed4User(match.getMatchId(),
                                                            match.getSportType(), finalUserId, String.valueOf(match.leagueId));
                                                    followedList.add(f);
                                                }
                                                coutDownLatch.countDown();
                                            }

                                            @Override
                                            public void onError(Exception e) {
                                                coutDownLatch.countDown();
                                            }
                                        });
                            } else {
                                // Device-table counterpart of the user lookup, keyed by
                                // finalDeviceId.
                                FollowedRepository.queryForDevice(match.getMatchId(),
                                        match.getSportType(), finalDeviceId,
                                        new DatabaseManager.DatabaseCallback<FollowedEntity>() {
                                            @Override
                                            public void onSuccess(FollowedEntity followed) {
                                                if (followed == null) {
                                                    FollowedEntity f = buildFollowed4Device(match.getMatchId(),
                                                            match.getSportType(), finalDeviceId, String.valueOf(match.leagueId));
                                                    followedList.add(f);
                                                }
                                                coutDownLatch.countDown();
                                            }

                                            @Override
                                            public void onError(Exception e) {
                                                coutDownLatch.countDown();
                                            }
                                        });
                            }
                            match.setFocus(1); // 设置已经关注标志
                        }
                        try {
                            // Waits up to 3 seconds. On timeout the result of await is ignored,
                            // and only the rows collected so far are inserted. An interrupt is
                            // printed, and processing continues.
                            coutDownLatch.await(3, TimeUnit.SECONDS);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Missing rows are inserted first. syncFollowed then receives the full
                        // server id list for this identity and sportType.
                        FollowedRepository.insertAll(followedList);
                        FollowedRepository.syncFollowed(finalUserId, finalDeviceId, sportType, matchIds);
                    } else {
                        // A null list clears every local row for this identity and sportType. A
                        // non-null empty list instead goes through the branch above, with no rows
                        // to insert and an empty id list.
                        if (!TextUtils.isEmpty(finalUserId)) {
                            FollowedRepository.clearForUser(finalUserId, sportType);
                        } else {
                            FollowedRepository.clearForDevice(finalDeviceId, sportType);
                        }
                    }
                    return list;
                }).subscribe(list ->  {
                        // Gson serialises the whole processed list, including the rewritten odds
                        // strings and the focus flags.
                        if (AppendFile.enabled) {
                            if (list == null) {
                                AppendFile.append("[" + requestTag + "],data: is null\n");
                            } else {
                                AppendFile.append( "[" + requestTag + "],data: " + new Gson().toJson(list) + "\n");
                            }
                        }
                }, (OnError) error -> onMatchAttentionLogError(requestTag, error));
    }

    /**
     * Error forwarder for the callback-based matchAttention overload.
     */
    private static void onMatchAttentionError(ApiCallback<List<MatchScheduleListItemBean>> l, ErrorInfo errorInfo){
        l.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    /**
     * Failure is only logged, under the same request tag; nothing else is notified.
     */
    private static void onMatchAttentionLogError(String requestTag, ErrorInfo errorInfo){
        if (AppendFile.enabled) {
            AppendFile.append("[" + requestTag + "],data: 请求失败 \n");
        }
    }

    /**
     * ApiCallback overload of cancelFollowed4Device: the same deletion on code 200, but with no
     * owner binding or main-thread delivery.
     */
    public Disposable cancelFollowed4Device(int matchId, int sportType, ApiCallback<Response<String>> l) {
        String deviceId = getDeviceId();
        return buildCancelObservable(deviceId, matchId, sportType)
                .subscribe(res -> {
                    if (res != null && res.getCode() == 200) {
                        FollowedRepository.deleteForDevice(matchId, deviceId, sportType);
                        l.onSuccess(res);
                    } else if (res != null) {
                        l.onFailed(res.getCode(), res.getMsg());
                    } else {
                        l.onFailed(-1, "");
                    }
                }, (OnError) error -> l.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * 赛程关注
     */
    public Disposable matchAttention(int sportType, int type, boolean getCurrent, ApiCallback<List<MatchScheduleListItemBean>> callback) {
        // page is sent as an empty string, and the type argument goes under "sortType". The userId
        // key holds the user id when logged in and the device id otherwise.
        HashMap<String, String> map = new HashMap<>();
        map.put("sportType", "" + sportType);
        map.put("page", "");
        map.put("sortType", "" + type);

        if (LoginManager.isLogin())
            map.put("userId", "" + loadUserId());
        else
            map.put("userId", "" + getDeviceId());
        return getApi(RxHttp.get(MATCH_ATTENTION))
                .addAll(map)
                .subscribeOnIo()
                .asResponseList(MatchScheduleListItemBean.class)
                .map(list -> {
                    // A null or empty list skips filtering and is returned as it is.
                    if (list != null && list.size() > 0) {
                        // Today's date string under DATE_FORMAT. Each match time is formatted the
                        // same way, so an item is kept only if it falls on today's calendar date.
                        String currentDate = TimeUtil.getCurrentDate(TimeUtil.DATE_FORMAT);
                        long matchTime, currentTime = System.currentTimeMillis();
                        // Minimum gap in milliseconds between match time and now. It is 0 when
                        // getCurrent is true and 300005 otherwise.
                        int liveTimeStamp = getCurrent ? 0 : 300005;
                        // Iterates from the end so that remove(i) never shifts an index that has
                        // not yet been visited.
                        for(int i = list.size() - 1; i >= 0; i--){
                            MatchScheduleListItemBean m = list.get(i);
                            matchTime = m.matchTime;
                            // An item is removed unless its status is 1, it is dated today, and
                            // matchTime minus now is at least liveTimeStamp. At 10:00:00, a match
                            // at 10:04:00 gives 240000, which is dropped when getCurrent is false
                            // and kept when it is true.
                            if (m.getStatus() != 1 || m.getStatus() != 1
                                    || !currentDate.equals(TimeUtil.formatDate(matchTime, TimeUtil.DATE_FORMAT))
                                    || matchTime - currentTime < liveTimeStamp) {
                                list.remove(i);
                            }
                        }
                    }
                    return list;
                }).subscribe(list -> onMatchesGot(list, callback), (OnError) error -> onMatchAttentionError(callback, error));
    }

    /**
     * Passes the filtered list to the ApiCallback on the emitting thread, since this chain has no
     * RxLife or main-thread switch.
     */
    private void onMatchesGot(List<MatchScheduleListItemBean> list, ApiCallback<List<MatchScheduleListItemBean>> callback) {
        callback.onSuccess(list);
    }
}
