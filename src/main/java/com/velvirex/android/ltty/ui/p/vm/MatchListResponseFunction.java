/*
 * Turns a raw schedule string into a MatchScheduleTodayResponse for an RxJava chain. apply parses
 * the string and loads followed flags, static info and extended data from local repositories
 * through callbacks, waiting up to 3 seconds on each of two latches. It then passes the finished,
 * upcoming, going and unknown groups through extractStartedMatches. Upcoming matches whose start
 * time has passed are moved into the going group, and both counts are adjusted. Football items are
 * also registered with the FootballPushManager singleton. A null or dataless result is replaced or
 * flagged empty, so apply does not return null.
 */
package com.velvirex.android.ltty.ui.p.vm;

import android.text.TextUtils;

import com.velvirex.android.baselib.dao.DatabaseManager;
import com.velvirex.android.baselib.data.match.ConstantStatusCode;
import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;
import com.velvirex.android.baselib.data.match.MatchScheduleTodayPeriodBean;
import com.velvirex.android.baselib.data.match.MatchScheduleTodayPeriodItemScoreBean;
import com.velvirex.android.baselib.data.response.MatchScheduleTodayResponse;
import com.velvirex.android.baselib.data.response.MathScheduleTodayResponseItem;
import com.velvirex.android.baselib.entity.FollowedEntity;
import com.velvirex.android.baselib.entity.MatchExtendsEntity;
import com.velvirex.android.baselib.entity.MatchStaticInfoEntity;
import com.velvirex.android.baselib.repository.FollowedRepository;
import com.velvirex.android.baselib.repository.MatchExtendsRepository;
import com.velvirex.android.baselib.repository.MatchListItemRepository;
import com.velvirex.android.baselib.repository.StaticInfoRepository;
import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.ltty.data.DispatchPushEvent;
import com.velvirex.android.ltty.ui.match.manager.FootballPushManager;
import com.velvirex.android.ltty.ui.match.parser.StringStreamParser;
import com.velvirex.android7.loglib.Logan;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class MatchListResponseFunction implements Function<String, MatchScheduleTodayResponse> {
    /**
     * When true, cached list items of this scheduleType are cleared before the groups are
     * processed; the flag is also passed on to extractStartedMatches.
     */
    private boolean refresh;
    /**
     * Selects which cached items clearByType removes on refresh; the value 1 also makes apply
     * clear the push manager's pendingInit flag.
     */
    private int scheduleType;

    public MatchListResponseFunction(boolean refresh, int scheduleType) {
        this.refresh = refresh;
        this.scheduleType = scheduleType;
    }

    /**
     * Merges cached data into the items and moves items whose start time has passed
     * out of the list; the moved items are returned.
     */
    public static List<MatchScheduleListItemBean> extractStartedMatches(List<MatchScheduleListItemBean> list, HashMap<Integer, FollowedEntity> followedMap, HashMap<Integer, MatchStaticInfoEntity> staticInfoMap, HashMap<Integer, MatchExtendsEntity> extendsMap, boolean refresh) {
        List<MatchScheduleListItemBean> startedMatches = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            // Read once, so every item in one call is compared against the same instant.
            long currentTimeMillis = System.currentTimeMillis();
            for (MatchScheduleListItemBean matchScheduleListItemBean : list) {
                FollowedEntity followedEntity;
                MatchStaticInfoEntity matchStaticInfoEntity;
                MatchExtendsEntity matchExtendsEntity;
                // Runs before the cached merges below, so for sport type 2 the score comes from
                // the parsed period and the parsed score fields.
                fillScores(matchScheduleListItemBean);
                // A null map leaves focus as parsed. loadFollowed returns null for an empty
                // result, an error or a timeout, so in those cases focus is not reset to 0.
                if (followedMap != null) {
                    followedEntity = followedMap.get(matchScheduleListItemBean.getMatchId());
                    if (followedEntity != null) {
                        matchScheduleListItemBean.setFocus(1);
                    } else {
                        matchScheduleListItemBean.setFocus(0);
                    }
                }
                // Example: with a start time of 10:00, a current time of 10:05 and status 1, the
                // item gets status 2 and its sport's first-period code, and is collected for
                // moving. Items with any other status are left in place.
                if (matchScheduleListItemBean.getMatchTime() < currentTimeMillis && matchScheduleListItemBean.getStatus() == 1) {
                    matchScheduleListItemBean.setStatus(2);
                    matchScheduleListItemBean.setStatusCode(ConstantStatusCode.getFirstPeriodStatus(matchScheduleListItemBean.getSportType()));
                    startedMatches.add(matchScheduleListItemBean);
                }
                // Merging happens after the status change, so cached data is applied on top of the
                // new status and code.
                if (staticInfoMap != null) {
                    matchStaticInfoEntity = staticInfoMap.get(matchScheduleListItemBean.matchId);
                    if (matchStaticInfoEntity != null) {
                        MergeDataUtil.mergeStaticInfo(matchStaticInfoEntity, matchScheduleListItemBean);
                    }
                }
                if (extendsMap != null) {
                    matchExtendsEntity = extendsMap.get(matchScheduleListItemBean.matchId);
                    if (matchExtendsEntity != null) {
                        MergeDataUtil.mergeExtends(matchExtendsEntity, matchScheduleListItemBean);
                    }
                }
                // Only sport types 1, 2, 5 and 3 get extra processing; other types fall through to
                // the push-event check alone.
                if (matchScheduleListItemBean.getSportType() == 1) {
                    ScoreListUtil.processFootballItem(matchScheduleListItemBean);
                    FootballPushManager.getInstance().addTask(matchScheduleListItemBean, true);
                    boolean finished = matchScheduleListItemBean.isFinished();
                    // An abnormal football match counts here only while both scores are 0;
                    // together with finished matches, it has all its push tasks removed right
                    // after being added.
                    boolean abnormalWithoutScore = matchScheduleListItemBean.isAbnormal() && matchScheduleListItemBean.hostTeamScore == 0 && matchScheduleListItemBean.guestTeamScore == 0;
                    if (finished || abnormalWithoutScore) {
                        FootballPushManager.getInstance().removeAll(matchScheduleListItemBean.matchId);
                    }
                } else if (matchScheduleListItemBean.getSportType() == 2) {
                    ScoreListUtil.processType2Item(matchScheduleListItemBean);
                    ScoreListUtil.processType2Extras(matchScheduleListItemBean);
                } else if (matchScheduleListItemBean.getSportType() == 5) {
                    ScoreListUtil.processType5Item(matchScheduleListItemBean);
                } else if (matchScheduleListItemBean.getSportType() == 3) {
                    ScoreListUtil.processType3Item(matchScheduleListItemBean);
                }
                // Items that DispatchPushEvent reports as matching, by sport type and match id,
                // are forwarded to it.
                if (DispatchPushEvent.isMatches(matchScheduleListItemBean.getSportType(), matchScheduleListItemBean.getMatchId())) {
                    DispatchPushEvent.proxyDispatchPushEvent(matchScheduleListItemBean);
                }
            }
            // Removal waits until after the loop, because changing the list while the for-each
            // runs would throw ConcurrentModificationException. The empty check skips removeAll
            // when nothing started.
            if (!(list.isEmpty() || startedMatches.isEmpty())) {
                list.removeAll(startedMatches);
            }
        }
        return startedMatches;
    }

    /**
     * Only sport type 2 is touched. Guest and then host score are each set to the larger of the
     * current period's score and the value already stored.
     */
    static void fillScores(MatchScheduleListItemBean matchScheduleListItemBean) {
        if (matchScheduleListItemBean.sportType == 2) {
            matchScheduleListItemBean.guestTeamScore = resolveScore(false, matchScheduleListItemBean);
            matchScheduleListItemBean.hostTeamScore = resolveScore(true, matchScheduleListItemBean);
        }
    }

    /**
     * Waits up to 3 seconds for the followed matches of the logged-in user, or of the device when not logged in.
     */
    private HashMap<Integer, FollowedEntity> loadFollowed(ArrayList<Integer> matchIds) {
        String uidStr;
        String deviceId;
        // A logged-in user is looked up by uid; otherwise the device id is used, and the other
        // value stays null.
        if (LoginManager.getUserInfo() != null) {
            uidStr = BaseHttpApi.getUidStr();
            deviceId = null;
        } else {
            deviceId = BaseHttpApi.getDeviceId();
            uidStr = null;
        }
        // A one-element array lets the anonymous callbacks hand back a result. It stays null on
        // error, empty result or timeout.
        final HashMap[] followedHolder = new HashMap[]{null};
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        if (!TextUtils.isEmpty(uidStr)) {
            FollowedRepository.queryFollowedByUid(matchIds, uidStr, new DatabaseManager.DatabaseCallback<HashMap<Integer, FollowedEntity>>() {
                @Override
                public void onSuccess(HashMap<Integer, FollowedEntity> result) {
                    // Empty maps are not stored, so callers see null rather than an empty map.
                    if (result != null && result.size() > 0) {
                        followedHolder[0] = result;
                    }
                    countDownLatch.countDown();
                }

                @Override
                public void onError(Exception exception) {
                    countDownLatch.countDown();
                }
            });
        } else {
            FollowedRepository.queryFollowedByDeviceId(matchIds, deviceId, new DatabaseManager.DatabaseCallback<HashMap<Integer, FollowedEntity>>() {
                @Override
                public void onSuccess(HashMap<Integer, FollowedEntity> result) {
                    if (result != null && result.size() > 0) {
                        followedHolder[0] = result;
                    }
                    countDownLatch.countDown();
                }

                @Override
                public void onError(Exception exception) {
                    countDownLatch.countDown();
                }
            });
        }
        try {
            // The boolean result is ignored: after a timeout the method returns whatever the
            // holder contains, usually null.
            countDownLatch.await(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt flag that await cleared, so code further up the chain can
            // still see it.
            Thread.currentThread().interrupt();
        }
        return followedHolder[0];
    }

    /**
     * Example: if the current period has team1 = 3 and hostTeamScore is 5, the result is 5. If
     * there is no current period and the stored score is 2, the result is 2. For a null bean the
     * result is 0. The result is never below the stored score.
     */
    static int resolveScore(boolean host, MatchScheduleListItemBean matchScheduleListItemBean) {
        int i = 0;
        if (matchScheduleListItemBean != null) {
            MatchScheduleTodayPeriodBean period = matchScheduleListItemBean.period;
            if (period != null && period.getCurrent() != null) {
                MatchScheduleTodayPeriodItemScoreBean current = period.getCurrent();
                i = host ? current.getTeam1() : current.getTeam2();
            }
            if (host) {
                if (i < matchScheduleListItemBean.hostTeamScore) {
                    i = matchScheduleListItemBean.hostTeamScore;
                }
            } else if (i < matchScheduleListItemBean.guestTeamScore) {
                i = matchScheduleListItemBean.guestTeamScore;
            }
        }
        return i;
    }

    @Override
    public MatchScheduleTodayResponse apply(String str) throws Exception {
        Logan.info("scorelist--> MatchScheduleTodayResponse, apply start");
        // Stays null unless an upcoming group exists; the going group's count and list only grow
        // when it is set.
        List<MatchScheduleListItemBean> startedMatches = null;
        MatchScheduleTodayResponse matchScheduleTodayResponse = null;
        try {
            if (!TextUtils.isEmpty(str)) {
                matchScheduleTodayResponse = new StringStreamParser(str).parse();
            }
            if (matchScheduleTodayResponse != null) {
                HashMap<Integer, FollowedEntity> followedMap = loadFollowed(matchScheduleTodayResponse.matchIds);
                // One-element arrays carry results out of the callbacks. The latch count of 2
                // matches the two queries, and each callback counts down on both success and
                // error.
                final HashMap[] staticInfoHolder = new HashMap[1];
                final HashMap[] extendsHolder = new HashMap[1];
                final CountDownLatch countDownLatch = new CountDownLatch(2);
                StaticInfoRepository.queryStaticInfo(matchScheduleTodayResponse.matchIds, new DatabaseManager.DatabaseCallback<HashMap<Integer, MatchStaticInfoEntity>>() {
                    @Override
                    public void onSuccess(HashMap<Integer, MatchStaticInfoEntity> result) {
                        // Unlike the followed query, the result is stored even when empty.
                        staticInfoHolder[0] = result;
                        countDownLatch.countDown();
                    }

                    @Override
                    public void onError(Exception exception) {
                        countDownLatch.countDown();
                    }
                });
                MatchExtendsRepository.queryExtends(matchScheduleTodayResponse.matchIds, new DatabaseManager.DatabaseCallback<HashMap<Integer, MatchExtendsEntity>>() {
                    @Override
                    public void onSuccess(HashMap<Integer, MatchExtendsEntity> result) {
                        extendsHolder[0] = result;
                        countDownLatch.countDown();
                    }

                    @Override
                    public void onError(Exception exception) {
                        countDownLatch.countDown();
                    }
                });
                // On timeout, processing goes on with whatever the holders contain. A null map
                // makes extractStartedMatches skip that merge.
                if (!countDownLatch.await(3, TimeUnit.SECONDS)) {
                    Logan.warn("scorelist--> Timeout while waiting for async data.");
                }
                Logan.info("scorelist--> MatchScheduleTodayResponse, apply query");
                // Cached items are cleared before any group is processed, and only for a refresh.
                if (this.refresh) {
                    MatchListItemRepository.clearByType(this.scheduleType, true);
                }
                if (matchScheduleTodayResponse.getFinished() != null) {
                    // The returned list is discarded: finished items with status 1 and a past
                    // start time are still removed from this group and updated in place.
                    extractStartedMatches(matchScheduleTodayResponse.getFinished().getMatches(), followedMap, staticInfoHolder[0], extendsHolder[0], this.refresh);
                }
                MathScheduleTodayResponseItem uncoming = matchScheduleTodayResponse.getUncoming();
                if (uncoming != null) {
                    startedMatches = extractStartedMatches(uncoming.getMatches(), followedMap, staticInfoHolder[0], extendsHolder[0], this.refresh);
                    // Example: an upcoming count of 10 with 2 started matches becomes 8.
                    uncoming.setCount(uncoming.getCount() - startedMatches.size());
                }
                MathScheduleTodayResponseItem going = matchScheduleTodayResponse.getGoing();
                if (going == null && startedMatches != null && !startedMatches.isEmpty()) {
                    // With no going group, one is made for the matches that have started.
                    going = matchScheduleTodayResponse.going = new MathScheduleTodayResponseItem();
                    going.matches = new ArrayList<>();
                }
                if (going != null) {
                    // The going group is processed before the started matches are appended. Those
                    // matches already went through extractStartedMatches, so they are not
                    // processed twice.
                    extractStartedMatches(going.getMatches(), followedMap, staticInfoHolder[0], extendsHolder[0], this.refresh);
                    if (startedMatches != null) {
                        // Example: a going count of 4 plus 2 moved matches becomes 6. A newly
                        // created group starts from the default count.
                        going.setCount(going.getCount() + startedMatches.size());
                        going.getMatches().addAll(startedMatches);
                    }
                }
                if (matchScheduleTodayResponse.getUnknown() != null) {
                    extractStartedMatches(matchScheduleTodayResponse.getUnknown().getMatches(), followedMap, staticInfoHolder[0], extendsHolder[0], this.refresh);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logan.info("scorelist--> MatchListResponseFunction, e=" + e);
        } finally {
            // This runs even after a failure, so the push manager sees pendingInit as true only on
            // the first football load.
            if (1 == this.scheduleType) {
                FootballPushManager.getInstance().pendingInit = false;
            }
        }
        // A null response, from empty input, a failed parse or a parse that returned nothing, is
        // replaced by an empty one.
        if (matchScheduleTodayResponse == null) {
            matchScheduleTodayResponse = new MatchScheduleTodayResponse();
            matchScheduleTodayResponse.setEmpty(true);
        }
        // A response that parsed but holds no data is flagged empty as well.
        if (!matchScheduleTodayResponse.hasData()) {
            matchScheduleTodayResponse.setEmpty(true);
        }
        Logan.info("scorelist--> MatchScheduleTodayResponse, apply end ");
        return matchScheduleTodayResponse;
    }
}
