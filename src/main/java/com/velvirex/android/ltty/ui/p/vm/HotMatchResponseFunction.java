/*
 * Turns the raw schedule string into a HotMatchResponse, and is meant to run as an Rx map step
 * because apply blocks the calling thread. After parsing, it fills three lookups keyed by match id
 * from local repositories: followed matches for the current user or device, static info, and
 * extended info. Each lookup arrives through an asynchronous callback and is waited on with its
 * own latch. Each parsed group is passed to MatchListResponseFunction.extractStartedMatches with
 * these lookups. Groups are then appended in the order finished, upcoming, started, unknown, each
 * item converted by buildHotMatchScoreBean. The list returned for the upcoming group is taken off
 * the upcoming count and added to the started group.
 */
package com.velvirex.android.ltty.ui.p.vm;

import android.text.TextUtils;

import com.velvirex.android.baselib.dao.DatabaseManager;
import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;
import com.velvirex.android.baselib.data.response.HotMatchResponse;
import com.velvirex.android.baselib.data.response.MatchScheduleTodayResponse;
import com.velvirex.android.baselib.data.response.MathScheduleTodayResponseItem;
import com.velvirex.android.baselib.entity.FollowedEntity;
import com.velvirex.android.baselib.entity.MatchExtendsEntity;
import com.velvirex.android.baselib.entity.MatchStaticInfoEntity;
import com.velvirex.android.baselib.repository.FollowedRepository;
import com.velvirex.android.baselib.repository.MatchExtendsRepository;
import com.velvirex.android.baselib.repository.StaticInfoRepository;
import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.ltty.ui.match.parser.StringStreamParser;
import com.velvirex.android7.loglib.Logan;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class HotMatchResponseFunction implements Function<String, HotMatchResponse> {
    @Override
    public HotMatchResponse apply(@NonNull String responseBString) throws Exception {
        Logan.debug("hot--> response--apply HotMatchResponse start");
        MatchScheduleTodayResponse response = null;
        // TextUtils.isEmpty treats both null and "" as empty, so either leaves response null.
        if (!TextUtils.isEmpty(responseBString)) {
            StringStreamParser streamParser = new StringStreamParser(responseBString);
            response = streamParser.parse();
        }
        Logan.debug("hot--> response--apply HotMatchResponse json");
        // An empty or unparsable schedule gives an empty hot list.
        if (response == null) {
            return new HotMatchResponse();
        }
        HotMatchResponse hotMatchResponse = new HotMatchResponse();
        hotMatchResponse.matchIds = response.matchIds;
        hotMatchResponse.matches = new ArrayList<>();
        hotMatchResponse.matchIds =  response.matchIds;
        // Exactly one of uid and identifier is set: uid when user info exists, the device id
        // otherwise.
        String uid = null;
        String identifier = null;
        if (LoginManager.getUserInfo() != null) {
            uid = BaseHttpApi.getUidStr();
        } else {
            identifier = BaseHttpApi.getDeviceId();
        }
        // A one-element array lets the anonymous callbacks assign a result through a captured
        // final variable. It stays null when the query returns nothing or fails.
        final HashMap<Integer, FollowedEntity>[] followedMap = new HashMap[]{null};
        // Both onSuccess and onError count the latch down, so the untimed await below returns once
        // either callback has run.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        // An empty uid, whether from no login or an empty getUidStr, falls through to the
        // device-id query.
        if (!TextUtils.isEmpty(uid)) {
            FollowedRepository.queryByUid(response.matchIds, uid, new DatabaseManager.DatabaseCallback<HashMap<Integer, FollowedEntity>> (){
                @Override
                public void onSuccess(HashMap<Integer, FollowedEntity> result) {
                    if (result != null && result.size() > 0) {
                        followedMap[0] = result;
                    }
                    countDownLatch.countDown();
                }
                @Override
                public void onError(Exception e) {
                    countDownLatch.countDown();
                }
            });
        } else {
            FollowedRepository.queryByDeviceId(response.matchIds, identifier, new DatabaseManager.DatabaseCallback<HashMap<Integer, FollowedEntity>> (){
                @Override
                public void onSuccess(HashMap<Integer, FollowedEntity> result) {
                    if (result != null && result.size() > 0) {
                        followedMap[0] = result;
                    }
                    countDownLatch.countDown();
                }
                @Override
                public void onError(Exception e) {
                    countDownLatch.countDown();
                }
            });
        }
        countDownLatch.await();

        // Unlike the other two lookups, this one starts as an empty map, and onError resets it to
        // an empty map. An empty or null result keeps the initial map, so extractStartedMatches
        // always receives a non-null static-info map.
        final HashMap<Integer, MatchStaticInfoEntity>[] staticInfoMap = new HashMap[]{new HashMap<>()};
        CountDownLatch staticInfoCountDownLatch = new CountDownLatch(1);
        StaticInfoRepository.queryByMatchIds(response.matchIds, new DatabaseManager.DatabaseCallback<HashMap<Integer, MatchStaticInfoEntity>>() {
            @Override
            public void onSuccess(HashMap<Integer, MatchStaticInfoEntity> result) {
                if (result != null && !result.isEmpty()) {
                    staticInfoMap[0] = result;
                }
                staticInfoCountDownLatch.countDown();
            }

            @Override
            public void onError(Exception e) {
                staticInfoMap[0] = new HashMap<>();
                staticInfoCountDownLatch.countDown();
            }
        });
        staticInfoCountDownLatch.await();

        // onSuccess stores the result as is, even null or empty, while onError leaves null in
        // place.
        final HashMap<Integer, MatchExtendsEntity>[] extendsMap = new HashMap[]{null};
        CountDownLatch extendsCountDownLatch = new CountDownLatch(1);
        MatchExtendsRepository.queryByMatchIds(response.matchIds, new DatabaseManager.DatabaseCallback<HashMap<Integer, MatchExtendsEntity>>() {
            @Override
            public void onSuccess(HashMap<Integer, MatchExtendsEntity> result) {
                extendsMap[0] = result;
                extendsCountDownLatch.countDown();
            }

            @Override
            public void onError(Exception e) {
                extendsCountDownLatch.countDown();
            }
        });
        // Unlike the two untimed waits above, this wait gives up after two seconds and proceeds
        // with whatever extendsMap holds. That is null if the callback has not run yet.
        extendsCountDownLatch.await(2, TimeUnit.SECONDS);

        // 已完场
        if (response.getFinished() != null) {
            // The list returned for the finished group is not used. Only the call itself matters
            // here.
            MatchListResponseFunction.extractStartedMatches(response.getFinished().getMatches(), followedMap[0], staticInfoMap[0], extendsMap[0], true);
            if (response.getFinished().matches != null) {
                for (MatchScheduleListItemBean item : response.getFinished().matches) {
                    hotMatchResponse.matches.add(hotMatchResponse.buildHotMatchScoreBean(item));
                }
            }

        }

        MathScheduleTodayResponseItem uncoming = response.getUncoming();
        // Holds the list extracted from upcoming. It stays null when upcoming is null or has no
        // matches, and later decides which started-group branch runs.
        List<MatchScheduleListItemBean> finished = null;
        if (uncoming != null && uncoming.matches != null && uncoming.matches.size() > 0) {
            finished = MatchListResponseFunction.extractStartedMatches(uncoming.getMatches(), followedMap[0], staticInfoMap[0], extendsMap[0], true);

            // Example: an upcoming count of 10 with 3 extracted matches becomes 7.
            uncoming.setCount(uncoming.getCount() - finished.size());
            for (MatchScheduleListItemBean item : uncoming.matches) {
                hotMatchResponse.matches.add(hotMatchResponse.buildHotMatchScoreBean(item));
            }
        }

        // 已开赛
        MathScheduleTodayResponseItem going = response.getGoing();
        // When going is null or empty this block is skipped, and matches extracted from upcoming
        // are added to the list on their own instead.
        if (going != null && going.matches != null && going.matches.size() > 0) {
            MatchListResponseFunction.extractStartedMatches(going.getMatches(), followedMap[0], staticInfoMap[0], extendsMap[0], true);
            // 将从未开赛列表中取出的比赛添加到已开赛中
            if (finished != null) {
                // Example: a started count of 5 plus 3 extracted matches becomes 8. The extracted
                // items are appended after the started group's own items, so they follow them in
                // the hot list.
                going.setCount(going.getCount() + finished.size());
                going.getMatches().addAll(finished);
            }
            for (MatchScheduleListItemBean item : going.matches) {
                hotMatchResponse.matches.add(hotMatchResponse.buildHotMatchScoreBean(item));
            }
        } else if (finished != null) {
            for (MatchScheduleListItemBean item : finished) {
                hotMatchResponse.matches.add(hotMatchResponse.buildHotMatchScoreBean(item));
            }
        }
        // 未知
        MathScheduleTodayResponseItem unknown = response.getUnknown();
        // Unknown-status matches go last, after the same extraction call.
        if (unknown != null && unknown.matches != null && unknown.matches.size() > 0) {
            MatchListResponseFunction.extractStartedMatches(unknown.getMatches(), followedMap[0], staticInfoMap[0], extendsMap[0], true);
            for (MatchScheduleListItemBean item : unknown.matches) {
                hotMatchResponse.matches.add(hotMatchResponse.buildHotMatchScoreBean(item));
            }
        }
        Logan.debug("hot--> response--apply HotMatchResponse end");

        return hotMatchResponse;
    }
}
