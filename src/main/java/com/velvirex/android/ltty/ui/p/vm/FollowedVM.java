/*
 * Loads the followed-match list for a sport, and adds or cancels follows, posting each outcome to
 * a LiveDataWrap field the UI observes. A load sends the logged-in user's id, or else the device
 * id, as "userId". On the io scheduler, processFollowedList rewrites odds fields and backfills
 * cached football data. It also queues one local-database lookup per match, waits up to three
 * seconds for them, inserts follow rows that are missing, asks the repository to drop stale rows
 * and requests static info to merge into the beans. The list then reaches matchListData on the
 * main thread, tagged with the request's RefreshType.
 */
package com.velvirex.android.ltty.ui.p.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import capture.utils.SchedulersUtils;

import com.rxjava.rxlife.RxLife;
import com.velvirex.android.baselib.dao.DatabaseManager;
import com.velvirex.android.baselib.data.match.FollowedResultBean;
import com.velvirex.android.baselib.data.match.MatchEventBean;
import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;
import com.velvirex.android.baselib.entity.FollowedEntity;
import com.velvirex.android.baselib.entity.MatchStaticInfoEntity;
import com.velvirex.android.baselib.repository.FollowedRepository;
import com.velvirex.android.baselib.repository.StaticInfoRepository;
import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.ThreadPoolUtils;
import com.velvirex.android.ltty.data.FollowedHttpApi;
import com.velvirex.android.ltty.ui.match.manager.FootballDataManager;
import com.velvirex.android.ltty.ui.match.manager.MatchEventDataManager;
import com.velvirex.android.ltty.ui.match.manager.MatchPromptManager;
import com.velvirex.android.ltty.ui.match.parser.MatchEventsStringStreamParser;
import com.velvirex.android.ltty.ui.p.bean.MatchEventListResponse;
import com.velvirex.android.ltty.ui.p.bean.MatchListExtendsResponse;
import com.velvirex.android.ltty.utils.YPanTransformation;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import rxhttp.RxHttp;
import rxhttp.wrapper.entity.Response;

public class FollowedVM extends BaseViewModel {

    /**
     * Every add, cancel and list request is built through this instance.
     */
    private FollowedHttpApi httpApi = new FollowedHttpApi();
    /**
     * On failure the error slot carries the matchId as its code and the sportType as its tag, not
     * a server error code.
     */
    public LiveDataWrap<FollowedResultBean> followedResult = new LiveDataWrap<>();
    /**
     * On success the data is the cancelled matchId, tagged with its sportType.
     */
    public LiveDataWrap<Integer> cancelResult = new LiveDataWrap<>();
    public LiveDataWrap<MatchListExtendsResponse> matchListExtends = new LiveDataWrap<>();
    /**
     * Receives both processed follow lists and load errors, each tagged with the RefreshType of
     * the request that produced it.
     */
    public LiveDataWrap<List<MatchScheduleListItemBean>> matchListData = new LiveDataWrap<>();

    public FollowedVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Builds a local follow row for a guest device with userId set empty; ids are stored as
     * decimal strings, e.g. matchId 123 and sportType 1 become "123" and "1".
     */
    final FollowedEntity buildDeviceEntity(final int matchId, final int sportType, final String deviceId) {
        FollowedEntity entity = new FollowedEntity();
        entity.setSportType(String.valueOf(sportType));
        entity.setUserId("");
        entity.setDeviceId(deviceId);
        entity.setMatchId(String.valueOf(matchId));
        return entity;
    }

    /**
     * Mirror of buildDeviceEntity for a logged-in user: userId is set and deviceId is left empty.
     */
    final FollowedEntity buildUserEntity(final int matchId, final int sportType, final String userId) {
        FollowedEntity entity = new FollowedEntity();
        entity.setSportType(String.valueOf(sportType));
        entity.setUserId(userId);
        entity.setDeviceId("");
        entity.setMatchId(String.valueOf(matchId));
        return entity;
    }

    /**
     * A null result means no local row exists yet, so a new user row is queued. The add is locked
     * on the shared list because lookups are started through the thread pool and their callbacks
     * may add at once. The latch counts down on both success and error, so the wait in
     * processFollowedList ends once every match has answered.
     */
    private void checkUserFollowed(MatchScheduleListItemBean matchListItemBean, String userId, List<FollowedEntity> newFollowEntity, CountDownLatch countDownLatch) {
        FollowedRepository.queryUserFollowed(
                matchListItemBean.getMatchId(),
                matchListItemBean.getSportType(),
                userId, new DatabaseManager.DatabaseCallback<FollowedEntity>() {
                    @Override
                    public void onSuccess(FollowedEntity result) {
                        if (result == null) {
                            FollowedEntity entity = buildUserEntity(matchListItemBean.getMatchId(), matchListItemBean.getSportType(), userId);
                            synchronized (newFollowEntity) {
                                newFollowEntity.add(entity);
                            }
                        }
                        countDownLatch.countDown();
                    }

                    @Override
                    public void onError(Exception e) {
                        countDownLatch.countDown();
                    }
                }
        );
    }

    /**
     * Same flow as checkUserFollowed, but keyed by device id and queuing device rows.
     */
    private void checkDeviceFollowed(MatchScheduleListItemBean matchListItemBean, String deviceId, List<FollowedEntity> newFollowEntity, CountDownLatch countDownLatch) {
        FollowedRepository.queryDeviceFollowed(
                matchListItemBean.getMatchId(),
                matchListItemBean.getSportType(),
                deviceId, new DatabaseManager.DatabaseCallback<FollowedEntity>() {
                    @Override
                    public void onSuccess(FollowedEntity result) {
                        if (result == null) {
                            FollowedEntity entity = buildDeviceEntity(matchListItemBean.getMatchId(), matchListItemBean.getSportType(), deviceId);
                            synchronized (newFollowEntity) {
                                newFollowEntity.add(entity);
                            }
                        }
                        countDownLatch.countDown();
                    }

                    @Override
                    public void onError(Exception e) {
                        countDownLatch.countDown();
                    }
                }
        );
    }

    /**
     * 处理已关注赛事列表数据，常规的数据处理和本地数据库处理
     */
    private List<MatchScheduleListItemBean> processFollowedList(final String userId,
                                                                final String deviceId, final int sportType, final List<MatchScheduleListItemBean> matchBeans) throws Exception {
        // A null server list takes the else branch, which only clears local rows for this sport.
        if (matchBeans != null) {//如果已关注列表不为空
            // For each bean, the _1 and _121 odds entries get ovalueSlash passed through
            // YPanTransformation.transform; null entries are skipped.
            for (int i = 0; i < matchBeans.size(); i++) {
                if (matchBeans.get(i).getOds() != null) {
                    if (matchBeans.get(i).getOds()._1 != null) {
                        matchBeans.get(i).getOds()._1.ovalueSlash = YPanTransformation.transform(matchBeans.get(i).getOds()._1.ovalueSlash);
                    }
                    if (matchBeans.get(i).getOds()._121 != null) {
                        matchBeans.get(i).getOds()._121.ovalueSlash = YPanTransformation.transform(matchBeans.get(i).getOds()._121.ovalueSlash);
                    }
                }
            }
            final List<FollowedEntity> newFollowedList = new ArrayList<>();
            final List<String> matchIds = new ArrayList<>();
            final List<Integer> matchIdsInt = new ArrayList<>();
            final List<Runnable> actions = new ArrayList<>();
            // One count per match matches the one lookup action queued per match below.
            final CountDownLatch countDownLatch = new CountDownLatch(matchBeans.size());

            for (final MatchScheduleListItemBean item : matchBeans) {//#自增数列表数据初始化
                // For sport type 1 only, penalty and incrementBean missing from the server are
                // copied from the bean softly held in FootballDataManager's cache, when that entry
                // and its referent still exist.
                if (item.sportType == 1) {
                    SoftReference<MatchScheduleListItemBean> refs = FootballDataManager.getInstance().getMatchCache().get(item.matchId);
                    MatchScheduleListItemBean tempOldBean;
                    if (refs != null) {
                        tempOldBean = refs.get();
                        if (item.penalty == null && tempOldBean != null) {
                            item.penalty = tempOldBean.penalty;
                        }
                        if (item.incrementBean == null && tempOldBean != null) {
                            item.incrementBean = tempOldBean.incrementBean;
                        }
                    }
                }//#自增数列表数据初始化

                String hostTeamFullName = item.hostTeamFullName;
                String guestTeamFullName = item.guestTeamFullName;

                // Full names replace the short names only when non-empty, so an empty full name
                // keeps the short one.
                if (!TextUtils.isEmpty(hostTeamFullName)) {
                    item.hostTeamName = hostTeamFullName;
                }
                if (!TextUtils.isEmpty(guestTeamFullName)) {
                    item.guestTeamName = guestTeamFullName;
                }
                // The string ids feed deleteRedundant and the int ids feed the static-info query.
                matchIds.add(String.valueOf(item.matchId));
                matchIdsInt.add(item.matchId);
                // The choice rests on userId being empty, which loadMatchesByDate sets to "" for
                // guests.
                if (!TextUtils.isEmpty(userId)) {
                    actions.add(() -> checkUserFollowed(item, userId, newFollowedList, countDownLatch));
                } else {
                    actions.add(() -> checkDeviceFollowed(item, deviceId, newFollowedList, countDownLatch));
                }
                // Every bean in this list is marked followed, since the server returned it as the
                // followed list.
                item.setFocus(1);
            }//#已关注赛事列表数据
            //1 异步执行数据库查询及新插数据，如果结果为空，创建一个实体返回
            ThreadPoolUtils.getInstance().executeAll(actions);
            try {
                // Waits at most three seconds; on timeout or interrupt it goes on with the rows
                // collected so far.
                countDownLatch.await(3, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Only matches with no local row were added to newFollowedList, so existing rows are
            // not inserted twice.
            if (!newFollowedList.isEmpty()) {//2 异步插入新实体到本地数据库，这里返回结果不做处理
                FollowedRepository.insertAll(newFollowedList);
            }

            // Passes the current match ids so local follow rows for this user or device and sport
            // can be matched against them.
            FollowedRepository.deleteRedundant(userId, deviceId, sportType, matchIds);//3 异步删除多余实体条目

            //4 数据库获取静态数据
            StaticInfoRepository.queryByMatchIds(matchIdsInt, new DatabaseManager.DatabaseCallback<HashMap<Integer, MatchStaticInfoEntity>>() {
                @Override
                public void onSuccess(HashMap<Integer, MatchStaticInfoEntity> result) {
                    for (MatchScheduleListItemBean item : matchBeans) {
                        MatchStaticInfoEntity matchStaticInfoEntity = result.get(item.matchId);
                        if (matchStaticInfoEntity != null) {
                            MergeDataUtil.mergeStaticInfo(matchStaticInfoEntity, item);
                        }
                    }
                }

                @Override
                public void onError(Exception e) {

                }
            });
        } else {//5 如果网络请求已关注列表为空，只删除本地实体数据
            // An empty userId selects device rows, mirroring the user/device choice in the loop
            // above.
            if (!TextUtils.isEmpty(userId)) {
                FollowedRepository.deleteByUser(userId, sportType);
            } else {
                FollowedRepository.deleteByDevice(deviceId, sportType);
            }
        }
        // Returns the same list instance, mutated in place, or null when the server sent none.
        return matchBeans;
    }

    /**
     * The RefreshType tag lets the observer tell which request the list answers.
     */
    private void dispatchList(RefreshType type, List<MatchScheduleListItemBean> beans) throws Exception {
        matchListData.setDataWithTag(beans, type);
    }

    private void dispatchError(RefreshType type, ErrorInfo e) throws Exception {
        matchListData.setErrorWithTag(e.getErrorCode(), e.getErrorMsg(), type);
    }

    /**
     * Returns an empty MatchEventBean when result is null or the parser yields no data map;
     * otherwise it returns the map entry for matchId, which is null if that id is absent.
     */
    final MatchEventBean parseMatchEvent(int matchId, List<String> result) {
        MatchEventBean finalEventBean = new MatchEventBean();
        if (result != null) {
            MatchEventsStringStreamParser stringStreamParser = new MatchEventsStringStreamParser(result);
            MatchEventListResponse matchEventListResponse = stringStreamParser.parse();
            if (matchEventListResponse != null && matchEventListResponse.dataList != null) {
                finalEventBean = matchEventListResponse.dataList.get(matchId);
            }
        }
        return finalEventBean;
    }

    /**
     * For sport types 1 and 2 the prompt schedule gets the match time before the request is sent.
     * On success the parsed events update MatchEventDataManager's cache, then a FollowedResultBean
     * carrying the caller's matchId, sportType, time and status is posted.
     */
    public void addFollowed(int matchId, int sportType, String userId, long machtTime, int matchStatus) {
        if (sportType == 1 || sportType == 2) {
            MatchPromptManager.getInstance().onScheduleTimeUpdate(matchId, machtTime);
        }
        onScopeStart(httpApi.addFollowed4User(matchId, sportType, userId, new LifecycleCallback<Response<List<String>>>(getOwner()) {
            @Override
            public void onSuccess(Response<List<String>> eventResponse) {
                FollowedResultBean bean = new FollowedResultBean();
                MatchEventBean finalEventBean = parseMatchEvent(matchId, eventResponse.getData());
                bean.matchEventBean = finalEventBean;
                bean.matchId = matchId;
                bean.sportType = sportType;
                bean.machtTime = machtTime;
                bean.matchStatus = matchStatus;
                MatchEventDataManager.getInstance().putEvent(finalEventBean);//更新赛事事件缓存
                followedResult.postData(bean);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                followedResult.setErrorWithTag(matchId, errorMsg, sportType);
            }
        }));
    }

    /**
     * For sport types 1 and 2 the prompt schedule is given -1L in place of a match time. A failure
     * posts the server's error code, unlike addFollowed.
     */
    public void cancelFollowed(int matchId, int sportType) {
        if (sportType == 1 || sportType == 2) {
            MatchPromptManager.getInstance().onScheduleTimeUpdate(matchId, -1L);
        }
        onScopeStart(httpApi.cancelFollowed4User(matchId, sportType, new LifecycleCallback<Response<String>>(getOwner()) {
            @Override
            public void onSuccess(Response<String> eventResponse) {
                cancelResult.setDataWithTag(matchId, sportType);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                cancelResult.setErrorWithTag(errorCode, errorMsg, sportType);
            }
        }));
    }

    /**
     * Passes an empty date, so the query carries no "date" parameter.
     */
    public void loadMatches(int sportType, int hotMatch, int page, RefreshType type) {
        loadMatchesByDate(sportType, hotMatch, page, type, "");
    }

    public void loadMatchesByDate(int sportType, int hotMatch, int page, RefreshType type, String date) {
        // Example for a guest with sportType 2 and hotMatch 1: sportType=2, page empty,
        // sortType=1, userId=device id.
        HashMap map = new HashMap<String, String>();
        if (!TextUtils.isEmpty(date)) {
            map.put("date", date);
        }
        map.put("sportType", String.valueOf(sportType));
        map.put("page", "");
        map.put("sortType", String.valueOf(hotMatch));
        String uid = "";
        String did = "";
        if (LoginManager.getUserInfo() != null) {
            uid = BaseHttpApi.getUidStr();
            map.put("userId", uid);
        } else {
            did = BaseHttpApi.getDeviceId();
            map.put("userId", did);
        }
        // Copied into effectively final locals so the map lambda can capture them; the branch not
        // taken above leaves its value empty.
        String userId = uid;
        String deviceId = did;
        // The request and processFollowedList run on the io scheduler, and results and errors are
        // delivered on the main thread. RxLife binds the subscription to this view model.
        onScopeStart(httpApi.getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + FollowedHttpApi.MATCH_ATTENTION))
                .addAll(map)
                .asResponseList(MatchScheduleListItemBean.class)
                .subscribeOn(SchedulersUtils.ioScheduler())
                .map(list -> processFollowedList(userId, deviceId, sportType, list))
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(list -> dispatchList(type, list), new FollowedErrorHandler(this, type))
        );
    }

    // Lets the error handler report a failed load without declaring the checked exception.
    public static void handleLoadError(FollowedVM vm, RefreshType type, ErrorInfo info) {
        // dispatchError declares Exception, so any throwable it raises is rethrown unchanged
        // rather than wrapped.
        try {
            vm.dispatchError(type, info);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The cast to the type parameter is unchecked and erased, so the throwable is rethrown as it
     * is, checked or not. The RuntimeException return type only lets callers write "throw
     * sneakyThrow(...)".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
