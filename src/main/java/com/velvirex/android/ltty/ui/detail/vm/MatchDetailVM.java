/*
 * Loads and holds the data behind a match detail screen: the match itself, its follow state,
 * related matches, a video play URL and a chat-room push subscription. Each load method starts
 * network or database work and posts the outcome into one of the LiveDataWrap fields the screen
 * observes, with failures posted to the same wrapper through setError. loadMatchInfo and
 * loadMatchInfoWithTime merge the server's match with newer score and status data cached from push
 * messages before posting it. Subscriptions are bound to this ViewModel through RxLife or handed
 * to onScopeStart.
 */
package com.velvirex.android.ltty.ui.detail.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import capture.utils.SchedulersUtils;

import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.velvirex.android.baselib.api.MatchHttpApi;
import com.velvirex.android.baselib.constant.BaseAppConfig;
import com.velvirex.android.baselib.dao.DatabaseManager;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.data.response.MatchRelateResponse;
import com.velvirex.android.baselib.entity.FollowedEntity;
import com.velvirex.android.baselib.repository.FollowedRepository;
import com.velvirex.android.baselib.repository.MatchListItemRepository;
import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.im.entity.PsScore;
import com.velvirex.android.common.im.entity.PsStatus;
import com.velvirex.android.common.im.iminterface.LiveDataICallback;
import com.velvirex.android.common.im.iminterface.PushUtils;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.TimeUtil;
import com.velvirex.android.common.utils.VidLiveUtil;
import com.velvirex.android.ltty.data.MatchItemBean;
import com.velvirex.android.ltty.ui.match.manager.BasketballDataManager;
import com.velvirex.android.ltty.ui.match.manager.BasketballTimeManager;
import com.velvirex.android.ltty.ui.match.manager.FootballDataManager;
import com.velvirex.android.ltty.ui.p.vm.BaseScoreVM;
import com.velvirex.android.ltty.ui.p.vm.MatchListOdsResponseFunction;
import com.velvirex.android.ltty.ui.p.vm.MatchListPeriodAndStatsResponseFunction;
import com.velvirex.android.ltty.ui.p.vm.RefreshType;
import com.velvirex.android.ltty.ui.p.vm.RelateMatchConsumer;
import com.velvirex.android.ltty.utils.Constants;
import com.velvirex.android7.loglib.Logan;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Date;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import rxhttp.RxHttp;

/**
 * @description 赛事详情ViewModel，处理赛事详情页面的数据和业务逻辑
 */
public class MatchDetailVM extends BaseScoreVM {

    private MatchHttpApi httpApi = new MatchHttpApi();

    /**
     * Receives the server match from loadMatchInfo after newer cached push data has been merged
     * into it.
     */
    private LiveDataWrap<MatchItemBean> matchInfoData = new LiveDataWrap<>();
    /**
     * Holds the same merged match as matchInfoData, but it comes from loadMatchInfoWithTime and,
     * for basketball, carries the running time passed in.
     */
    private LiveDataWrap<MatchItemBean> timeRunningData = new LiveDataWrap<>();

    /**
     * Package-private so that RefreshedMatchCallback, in this package, can post to it directly.
     */
    LiveDataWrap<MatchItemBean> refreshedMatchData = new LiveDataWrap<>();
    public LiveDataWrap<String> videoUrl = new LiveDataWrap<>();
    /**
     * In this class only errors from loadRelatedMatches are posted here; RelateMatchConsumer is
     * given this ViewModel along with the request results.
     */
    public LiveDataWrap<String> relateData = new LiveDataWrap<>();
    /**
     * Receives the chat-room join outcome from subscribePush through LiveDataICallback.
     */
    public LiveDataWrap<Boolean> pushData = new LiveDataWrap<>();
    /**
     * Receives the detail match after the local followed-match lookup has set its focus flag to 1
     * or 0.
     */
    public LiveDataWrap<MatchItemBean> focusData = new LiveDataWrap<>();
    /**
     * Receives the Integer returned by the match tips URL in loadMatchDetail.
     */
    public LiveDataWrap<Integer> followState = new LiveDataWrap<>();
    /**
     * Set to true only when both requests in loadMatchDetail complete; an error in the match
     * request ends the merged stream before completion.
     */
    public LiveDataWrap<Boolean> loadFinished = new LiveDataWrap<>();


    public MatchDetailVM(@NonNull Application application) {
        super(application);

    }

    public LiveDataWrap<MatchItemBean> getTimeRunningData() {
        return timeRunningData;
    }

    public LiveDataWrap<MatchItemBean> getRefreshedMatchData() {
        return refreshedMatchData;
    }

    /**
     * Runs two requests and merges them, so results arrive in whichever order they finish and
     * handleDetailResult tells them apart by type. The tips request turns its own failure into an
     * empty Observable, so only a failure of the match request reaches onDetailError.
     */
    public void loadMatchDetail(int matchId) {
        Observable<Integer> observable1 = httpApi.getApi(RxHttp.get(String.format(MatchHttpApi.matchTipsUrl, matchId)))
                .asResponse(Integer.class)
                .onErrorResumeNext(Observable.empty());
        Observable<MatchItemBean> observable2 = httpApi.getApi(RxHttp.get(MatchHttpApi.matchUrl))
                .add("id", matchId)
                .add("userId", BaseHttpApi.loadUserId())
                .asResponse(MatchItemBean.class);
        Observable.merge(observable1, observable2)
                .as(RxLife.asOnMain(this))
                .subscribe(result -> handleDetailResult(result), e -> onDetailError(e),
                        () -> onDetailComplete());
    }

    /**
     * 懒加载生成的六位随机数
     */
    private int sessionId;

    /**
     * Zero means the id has not been generated yet. nextInt(899999) yields 0 to 899998, so the id
     * falls between 100000 and 999998, is never zero again, and stays fixed for the life of this
     * ViewModel.
     */
    public int getSessionId() {
        if (sessionId == 0) {
            sessionId = new Random().nextInt(899999) + 100000;
        }
        return sessionId;
    }

    /**
     * Fetches the league's related matches together with period/stats and odds data for today's
     * date and the given sport, and hands every result to RelateMatchConsumer with the match id
     * and sport type.
     */
    public void loadRelatedMatches(String relateMatchId, int matchId, int sportType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("date", TimeUtil.formatDate(new Date(), TimeUtil.DATE_PATTERN));
        map.put("sportType", sportType);
        map.put("bookId", String.valueOf(Constants.ScoreSetConstant.Companion.getAwayScore()));
        // userId is sent only for a uid that is non-null and greater than zero.
        if (BaseHttpApi.getUid() != null && BaseHttpApi.getUid() > 0)
            map.put("userId", BaseHttpApi.getUid());
        map.put("isFormated", 1);
        String status = getStatus(map);
        boolean onlyRunning = false;
        // A status of "" or "0" from the base class counts as a running-only listing.
        if ("".equals(status) ||
                status.equals("0")
        ) {
            onlyRunning = true;
        }
        // isComplete is 1 when no finished-match cache exists for the sport. Finished ids go out
        // only with isComplete 0 and a running-only status: for example, a cache present and
        // status "0" sends isComplete=0 plus finishMatchIds.
        boolean prefectchComplete = !MatchListItemRepository.hasFinishedMatchCache(sportType);
        int prefect = 0;
        if (prefectchComplete)
            prefect = 1;
        map.put("isComplete", prefect);
        if (prefect == 0 && onlyRunning) {
            map.put("finishMatchIds", MatchListItemRepository.getFinishedMatchIds(sportType));
        }
        Observable http0 = httpApi.getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + MatchHttpApi.leagueListUrl))
                .add("leagueId", relateMatchId)
                .asResponse(MatchRelateResponse.class)
                .subscribeOn(SchedulersUtils.io());
        // Failures of the period/stats and odds requests are replaced by empty responses, so they
        // never end the merged stream; only a league-list failure reaches the OnError handler
        // below.
        Observable httpPeriod = requestPeriodAndStats(map).onErrorResumeNext(Observable.just(MatchListPeriodAndStatsResponseFunction.createEmptyResponse()));
        Observable httpOdds = requestOdds(map).onErrorResumeNext(Observable.just(MatchListOdsResponseFunction.createEmptyResponse()));
        Observable all = Observable.merge(httpPeriod, httpOdds, http0);
        // The subscription goes to onScopeStart, and each result is delivered on the main thread.
        onScopeStart(all.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RelateMatchConsumer(this, matchId, sportType), new OnError() {
                    @Override
                    public void handleErrorInfo(ErrorInfo errorInfo) throws Exception {
                        Logan.debug("matchRelate--> onError, getThrowable=" + errorInfo.getThrowable());
                        relateData.setError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
                    }
                }));
        // Sport type 1 additionally loads the event list with RefreshType.NO_LOADING.
        if (getSportType(map) == 1) {
            loadEventList(map, RefreshType.NO_LOADING);
        }
    }

    /**
     * 房间ID
     */
    public Long parseRoomId(MatchItemBean matchItemBean) {
        // Returns 0 when the bean is null or its room id does not parse as a long (an empty
        // string, for instance), so 0 stands for no usable room id.
        long roomId = 0L;
        if (matchItemBean != null) {
            try {
                roomId = Long.parseLong(matchItemBean.getRoomId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return roomId;
    }

    /**
     * 播放地址
     */
    public void loadVideoUrl(String vid, String videoUrl) {
        // A blank URL or the literal text "null" means the play address has to be requested; any
        // other value is posted unchanged.
        if (TextUtils.isEmpty(videoUrl) || "null".equalsIgnoreCase(videoUrl)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("appid", "10002");
            params.put("vid", vid);
            // time is the current epoch time in milliseconds and is part of the signed content.
            params.put("time", String.valueOf(System.currentTimeMillis()));

            // The signature is built from params before sign itself is added, so it covers only
            // appid, vid and time.
            String signContent = new VidLiveUtil().buildSignContent(params);//参与签名的内容
            String sign = new VidLiveUtil().sign(signContent);
            params.put("sign", sign);
            httpApi.getApi(RxHttp.get(BaseAppConfig.getLiveM3u8Url()))
                    .addAll(params)
                    .asObject(String.class)
                    .as(RxLife.asOnMain(this))
                    .subscribe(s -> {
                        onVideoUrlLoaded(s);
                    }, throwable -> {
                        onVideoUrlError(throwable);
                    });
        } else {
            this.videoUrl.setData(videoUrl);
        }
    }

    public LiveDataWrap<String> getVideoUrl() {
        return videoUrl;
    }

    /**
     * Joins the chat room keyed by the match's room id; the join result reaches pushData through
     * LiveDataICallback.
     */
    public void subscribePush(MatchItemBean matchItemBean) {
        PushUtils pushUtils = PushUtils.getInstance();
        pushUtils.joinChatRoom(String.valueOf(matchItemBean.getRoomId()),
                new LiveDataICallback(pushData));
    }

    /**
     * Fetches the match and, before posting it to matchInfoData, overlays fresher push data that
     * the sport's data manager cached under "PushScore_" plus the match id. Sport 1 uses the
     * football manager and sport 2 the basketball manager; other sports are posted unchanged.
     */
    public void loadMatchInfo(int matchId) {
        onScopeStart(httpApi.getMatchItem(matchId,
                new ScopeCallback<MatchItemBean>(this) {
                    @Override
                    public void onSuccess(MatchItemBean bean) {
                        if (bean.sportId == 1) {
                            Object cached = FootballDataManager.getInstance().getPushDataMap()
                                    .get("PushScore_" + bean.matchId);
                            if (cached instanceof PsScore) {
                                PsScore psScore = (PsScore) cached;
                                Logan.info("---loadMatchInfo, TYPE_FOOT: data.updateTimestamp=" + psScore.updateTimestamp
                                        + ", bean.getUpdateTimestamp=" + bean.getUpdateTimestamp()
                                        + ", matchId=" + psScore.matchId);
                                // The pushed score wins only when it is strictly newer, and the
                                // server's matchTime is kept unless the pushed value is positive.
                                if (psScore.updateTimestamp > bean.getUpdateTimestamp()) {
                                    if (psScore.matchTime > 0)
                                        bean.setMatchTime(psScore.matchTime);
                                    bean.setTimePlayed(psScore.timePlayed);
                                    bean.setHostTeamScore(psScore.getHostTeamScore());
                                    bean.setGuestTeamScore(psScore.getGuestTeamScore());
                                }
                            }
                        } else if (bean.sportId == 2) {
                            Object cached = BasketballDataManager.getInstance().getPushDataMap()
                                    .get("PushScore_" + bean.matchId);
                            if (cached instanceof PsScore) {
                                PsScore psScore = (PsScore) cached;
                                Logan.info("---loadMatchInfo, TYPE_BASKET: data.updateTimestamp=" + psScore.updateTimestamp
                                        + ", bean.getUpdateTimestamp=" + bean.getUpdateTimestamp()
                                        + ", matchId=" + psScore.matchId);
                                if (psScore.updateTimestamp > bean.getUpdateTimestamp()) {
                                    if (psScore.matchTime > 0)
                                        bean.setMatchTime(psScore.matchTime);
                                    bean.setTimePlayed(psScore.timePlayed);
                                    bean.setHostTeamScore(psScore.getHostTeamScore());
                                    bean.setGuestTeamScore(psScore.getGuestTeamScore());
                                }
                            }
                            // Basketball status is reconciled with BasketballTimeManager: a cached
                            // status at least as new as the server's replaces played time and
                            // status, while an older one is overwritten with the server's values.
                            // With both timestamps at 100, the pushed score is ignored but the
                            // cached status is applied.
                            BasketballTimeManager manager = BasketballTimeManager.INSTANCE;
                            PsStatus psStatus = manager.getStatus(manager.buildKey(bean.matchId));
                            // When no status is cached, the manager is left untouched.
                            if (psStatus != null) {
                                if (psStatus.getUpdateTimestamp() >= bean.getUpdateTimestamp()) {
                                    bean.setTimePlayed(psStatus.getTimePlayed());
                                    bean.setMatchStatus(psStatus.getStatus());
                                    bean.setMatchStatusCode(psStatus.getStatusCode());
                                } else {
                                    manager.updateStatus(bean.matchId, bean.timePlayed, bean.matchStatus, bean.matchStatusCode, bean.getUpdateTimestamp());
                                }
                            }
                        }
                        matchInfoData.setData(bean);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        matchInfoData.setError(code, msg);
                    }
                }));
    }

    /**
     * Performs the same merge as loadMatchInfo, so any change must be made in both. The difference
     * is that it posts to timeRunningData and, for basketball only, stores runTime as the running
     * time.
     */
    public void loadMatchInfoWithTime(int matchId, int runTime) {
        onScopeStart(httpApi.getMatchItem(matchId, new ScopeCallback<MatchItemBean>(this) {
            @Override
            public void onSuccess(MatchItemBean bean) {
                if (bean.sportId == 1) {
                    Object cached = FootballDataManager.getInstance().getPushDataMap()
                            .get("PushScore_" + bean.matchId);
                    if (cached instanceof PsScore) {
                        PsScore psScore = (PsScore) cached;
                        Logan.info("---loadMatchInfo, TYPE_FOOT: data.updateTimestamp=" + psScore.updateTimestamp
                                + ", bean.getUpdateTimestamp=" + bean.getUpdateTimestamp()
                                + ", matchId=" + psScore.matchId);
                        if (psScore.updateTimestamp > bean.getUpdateTimestamp()) {
                            if (psScore.matchTime > 0)
                                bean.setMatchTime(psScore.matchTime);
                            bean.setTimePlayed(psScore.timePlayed);
                            bean.setHostTeamScore(psScore.getHostTeamScore());
                            bean.setGuestTeamScore(psScore.getGuestTeamScore());
                        }
                    }
                } else if (bean.sportId == 2) {
                    Object cached = BasketballDataManager.getInstance().getPushDataMap()
                            .get("PushScore_" + bean.matchId);
                    if (cached instanceof PsScore) {
                        PsScore psScore = (PsScore) cached;
                        Logan.info("---loadMatchInfo, TYPE_BASKET: data.updateTimestamp=" + psScore.updateTimestamp
                                + ", bean.getUpdateTimestamp=" + bean.getUpdateTimestamp()
                                + ", matchId=" + psScore.matchId);
                        if (psScore.updateTimestamp > bean.getUpdateTimestamp()) {
                            if (psScore.matchTime > 0)
                                bean.setMatchTime(psScore.matchTime);
                            bean.setTimePlayed(psScore.timePlayed);
                            bean.setHostTeamScore(psScore.getHostTeamScore());
                            bean.setGuestTeamScore(psScore.getGuestTeamScore());
                        }
                    }
                    BasketballTimeManager manager = BasketballTimeManager.INSTANCE;
                    PsStatus psStatus = manager.getStatus(manager.buildKey(bean.matchId));
                    if (psStatus != null) {
                        if (psStatus.getUpdateTimestamp() >= bean.getUpdateTimestamp()) {
                            bean.setTimePlayed(psStatus.getTimePlayed());
                            bean.setMatchStatus(psStatus.getStatus());
                            bean.setMatchStatusCode(psStatus.getStatusCode());
                        } else {
                            manager.updateStatus(bean.matchId, bean.timePlayed, bean.matchStatus, bean.matchStatusCode, bean.getUpdateTimestamp());
                        }
                    }
                    // Football and other sports keep the server's running time.
                    bean.setTimeRunning(runTime);
                }
                timeRunningData.setData(bean);
            }

            @Override
            public void onFailed(int code, String msg) {
                timeRunningData.setError(code, msg);
            }
        }));
    }

    public LiveDataWrap<MatchItemBean> getMatchInfoData() {
        return matchInfoData;
    }

    /**
     * Called once for each item emitted by the merged stream in loadMatchDetail.
     */
    private void handleDetailResult(Object result) throws Exception {
        if (result instanceof Integer) {
            followState.setData((Integer) result);
        } else if (result instanceof MatchItemBean) {
            MatchItemBean matchItemBean = ((MatchItemBean) result);
            UserInfo userInfo = LoginManager.getUserInfo();
            // The database lookup reports through a callback, so a one-count latch and a one-slot
            // array carry its result back here; both callbacks count down, so an error does not
            // stall the wait.
            CountDownLatch countDownLatch = new CountDownLatch(1);
            FollowedEntity[] store = new FollowedEntity[1];
            // Signed-in users are looked up by uid, everyone else by device id.
            if (userInfo != null) {
                FollowedRepository.findFollowedByUserId(matchItemBean.getMatchId(),
                        matchItemBean.sportId,
                        String.valueOf(userInfo.getUid()),
                        new DatabaseManager.DatabaseCallback<FollowedEntity>() {
                            @Override
                            public void onSuccess(FollowedEntity followedEntity) {
                                store[0] = followedEntity;
                                countDownLatch.countDown();
                            }

                            @Override
                            public void onError(Exception e) {
                                countDownLatch.countDown();
                            }
                        });
            } else {

                FollowedRepository.findFollowedByDeviceId(matchItemBean.getMatchId(),
                        matchItemBean.sportId,
                        BaseHttpApi.getDeviceId(),
                        new DatabaseManager.DatabaseCallback<FollowedEntity>() {
                            @Override
                            public void onSuccess(FollowedEntity followedEntity) {
                                store[0] = followedEntity;
                                countDownLatch.countDown();
                            }

                            @Override
                            public void onError(Exception e) {
                                countDownLatch.countDown();
                            }
                        });
            }

            try {
                // Waits at most two seconds; if the lookup has not answered by then, store[0] is
                // still null and the match is marked not followed. If the thread is interrupted,
                // neither focusData nor the sport type is set.
                countDownLatch.await(2, TimeUnit.SECONDS);
                if (store[0] != null) {
                    matchItemBean.setFocus(1);
                } else {
                    matchItemBean.setFocus(0);
                }
                focusData.setData(matchItemBean);
                // Stores the sport in a static field of LiveHttpApi, which is visible to every
                // user of that class.
                LiveHttpApi.sportType = matchItemBean.getSportId();
            } catch (InterruptedException e) {

            }
        }
    }

    private void onDetailError(Throwable e) throws Exception {
        // Posts error code 0 with the throwable's message, which may be null.
        focusData.setError(0, e.getMessage());
    }

    private void onDetailComplete() throws Exception {
        loadFinished.setData(true);
    }

    private void onVideoUrlLoaded(String s) throws Exception {
        Logan.debug("getVideoPlayUrl s:" + s);
        // Parses the response as VidLiveUtil.LiveBean JSON and posts its play URL.
        VidLiveUtil.LiveBean bean = new Gson().fromJson(s, VidLiveUtil.LiveBean.class);
        videoUrl.setData(bean.getPlayUrl());
    }

    private void onVideoUrlError(Throwable throwable) throws Exception {
        Logan.debug("getVideoPlayUrl throwable:" + throwable);
        // Posts an empty string, so observers receive a value instead of an error state.
        videoUrl.setData("");
    }
}
