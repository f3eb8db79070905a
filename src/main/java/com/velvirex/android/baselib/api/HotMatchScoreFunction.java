/*
 * Wraps schedule search results as HotMatchScoreBean items, marks each item's match as followed or
 * not, and returns the items ordered by match time. It first builds the wrappers and collects
 * match ids. It then starts a lookup of stored match entities, whose callbacks bind them onto the
 * input beans. Next it queries followed records by user id when logged in, or by device id
 * otherwise. A CountDownLatch lets the calling thread wait up to three seconds for that followed
 * query before setting focus flags. Only the followed query is waited on. Any exception is logged
 * and the method returns null instead of a list.
 */
package com.velvirex.android.baselib.api;

import android.text.TextUtils;
import android.util.Log;

import com.velvirex.android.baselib.dao.DatabaseManager;
import com.velvirex.android.baselib.data.match.SearchScheduleListItemBean;
import com.velvirex.android.baselib.entity.FollowedEntity;
import com.velvirex.android.baselib.entity.MatchListItemEntity;
import com.velvirex.android.baselib.repository.FollowedRepository;
import com.velvirex.android.baselib.repository.MatchListItemRepository;
import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.ltty.data.HotMatchScoreBean;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

class HotMatchScoreFunction implements Function<List<SearchScheduleListItemBean>, Object> {


    @Override
    public List<HotMatchScoreBean> apply(@NonNull List<SearchScheduleListItemBean> beans) {
        try {
            List<HotMatchScoreBean> list = new ArrayList<>();

            ArrayList<Integer> ids = new ArrayList<>();

            // With a null input, both the wrapper list and the id list stay empty. The followed
            // query still runs with no ids, and the result is an empty list.
            if (beans != null) {
                for (SearchScheduleListItemBean bean : beans) {
                    HotMatchScoreBean e = new HotMatchScoreBean(bean);
                    list.add(e);
                    ids.add(Integer.valueOf(bean.matchId));
                }

                // The entity map is passed to MatchHttpApi.bindMatchEntities. If the lookup fails,
                // null is passed instead so binding still happens. The latch below does not count
                // this callback.
                MatchListItemRepository.queryByMatchIds(ids, new DatabaseManager.DatabaseCallback<HashMap<Integer, MatchListItemEntity>>() {
                    @Override
                    public void onSuccess(HashMap<Integer, MatchListItemEntity> entities) {
                        MatchHttpApi.bindMatchEntities(beans, entities);
                    }

                    @Override
                    public void onError(Exception error) {
                        MatchHttpApi.bindMatchEntities(beans, null);
                    }
                });
            }

            String uid = null;
            String deviceId = null;
            // Logged-in users are looked up by uid and guests by device id. If the uid string
            // comes back empty, the device-id branch runs with deviceId still null.
            if (LoginManager.getUserInfo() != null) {
                uid = BaseHttpApi.getUidStr();
            } else {
                deviceId = BaseHttpApi.getDeviceId();
            }
            // A one-element array lets the anonymous callbacks store their result, because
            // captured locals must be effectively final.
            final HashMap<Integer, FollowedEntity>[] followedMap = new HashMap[]{null};
            // A count of one matches the single followed query. Both onSuccess and onError count
            // down, so the wait ends early either way.
            CountDownLatch countDownLatch = new CountDownLatch(1);
            if (!TextUtils.isEmpty(uid)) {
                FollowedRepository.queryByUid(ids, uid, new DatabaseManager.DatabaseCallback<HashMap<Integer, FollowedEntity>>() {
                    @Override
                    public void onSuccess(HashMap<Integer, FollowedEntity> entity) {
                        followedMap[0] = entity;
                        countDownLatch.countDown();
                    }

                    @Override
                    public void onError(Exception error) {
                        countDownLatch.countDown();
                    }
                });
            } else {
                FollowedRepository.queryByDeviceId(ids, deviceId, new DatabaseManager.DatabaseCallback<HashMap<Integer, FollowedEntity>>() {
                    @Override
                    public void onSuccess(HashMap<Integer, FollowedEntity> entity) {
                        followedMap[0] = entity;
                        countDownLatch.countDown();
                    }

                    @Override
                    public void onError(Exception error) {
                        countDownLatch.countDown();
                    }
                });
            }
            // The timeout result is ignored. If no callback arrived, followedMap[0] stays null and
            // every bound match gets focus 0. An interrupt ends in the catch below and returns
            // null.
            countDownLatch.await(3, TimeUnit.SECONDS);

            for (HotMatchScoreBean hotEntity : list) {
                if (hotEntity.match != null) {
                    // A match counts as followed when the followed map has an entry for its
                    // matchId. Items whose match is null keep their fields untouched.
                    if (followedMap[0] != null && followedMap[0].get(hotEntity.match.matchId) != null) {
                        hotEntity.match.focus = 1;
                    } else {
                        hotEntity.match.focus = 0;
                    }
                }
            }

            Collections.sort(list, new Comparator<HotMatchScoreBean>() {
                @Override
                public int compare(HotMatchScoreBean o1, HotMatchScoreBean o2) {
                    // Sorts ascending by match time. For example, times 1000 and 1500 give -500,
                    // so the first item is placed before the second.
                    return (int) (o1.getMatchTime() - o2.getMatchTime());
                }
            });

            return list;
        } catch (Exception e) {
            // After logging, control falls through to the null return.
            Log.d("morgan", "e:" + e.toString());
        }
        return null;
    }
}
