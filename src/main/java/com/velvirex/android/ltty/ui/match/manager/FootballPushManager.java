/*
 * Keeps per-match snapshots of live football scores, red-card counts and corner counts, keyed by
 * match id. addTask seeds all three stores from a schedule list item, and the put, get and remove
 * methods read, replace or drop single entries later. A single instance is created lazily through
 * a holder class, and its constructor listens for foreground changes so that pendingInit is raised
 * again whenever the app returns to the front.
 */
package com.velvirex.android.ltty.ui.match.manager;

import android.util.Log;

import com.github.skin.support.annotation.Nullable;
import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;
import com.velvirex.android.baselib.data.response.MatchScheduleTodayStatsResponseItemBean;
import com.velvirex.android.common.im.entity.EventBean;
import com.velvirex.android.common.im.entity.PsScore;
import com.velvirex.android.common.manager.FrontBackManager;

/**
 * 足球推送数据管理者
 */
public class FootballPushManager {

    /**
     * Each store maps a match id to its latest snapshot, and the constructor builds all three with
     * the same size argument, 300.
     */
    private FIFOCache<Integer, PsScore> scoreCache;
    private FIFOCache<Integer, EventBean> redCardCache;
    private FIFOCache<Integer, EventBean> cornerCache;

    /**
     * Starts as true and is set back to true on each return to the foreground; nothing in this
     * class ever sets it to false.
     */
    public boolean pendingInit = true;

    /**
     * The JVM loads Holder only on the first getInstance call, so the instance is built lazily and
     * exactly once without explicit locking.
     */
    private static final class Holder {
        static final FootballPushManager instance = new FootballPushManager();
    }

    public static FootballPushManager getInstance() {
        return Holder.instance;
    }

    /**
     * Only football matches in play are stored; anything else returns without touching the caches.
     * All the work runs in one try block, so when a step fails the error is logged and any cache
     * already written keeps its new entry.
     */
    public void addTask(MatchScheduleListItemBean item, boolean isFootball) {
        if (!isFootball) {
            return;
        }
        if (!item.isPlaying()) {
            return;
        }
        try {
            //put score cache
            PsScore psScore = new PsScore();
            psScore.matchId = item.matchId;
            psScore.setHostTeamNormalTimeScore(item.hostTeamScore);
            psScore.setGuestTeamNormalTimeScore(item.guestTeamScore);
            psScore.hostTeamName = item.hostTeamName;
            psScore.enHostTeamName = item.enHostTeamName;
            psScore.guestTeamName = item.guestTeamName;
            psScore.enGuestTeamName = item.enGuestTeamName;
            psScore.matchTime = item.matchTime;
            psScore.tcHostTeamName = item.getTcHostTeamName();
            psScore.tcGuestTeamName = item.getTcGuestTeamName();
            psScore.sportId = item.sportType;
            // The total is the sum of the two normal-time scores read back from the object; for
            // example, 2 and 1 give 3.
            psScore.setTotalScore(psScore.hostTeamNormalTimeScore + psScore.guestTeamNormalTimeScore);
            scoreCache.put(psScore.matchId, psScore);
            //put red cache && corner cache
            MatchScheduleTodayStatsResponseItemBean penalty = item.penalty;
            // The red-card and corner snapshots both come from the stats object in penalty. When
            // it is null, only the score entry is refreshed and the other two stores keep whatever
            // they held.
            if (penalty != null) {
                EventBean fbScore = new EventBean();
                fbScore.matchId = item.matchId;
                fbScore.homeNum = penalty.hostRed;
                fbScore.awayNum = penalty.guestRed;
                fbScore.homeTeamName = item.hostTeamName;
                fbScore.enHomeTeamName = item.enHostTeamName;
                fbScore.awayTeamName = item.guestTeamName;
                fbScore.enAwayTeamName = item.enGuestTeamName;
                fbScore.matchTime = item.matchTime;
                fbScore.tcHostTeamName = item.getTcHostTeamName();
                fbScore.tcAwayTeamName = item.getTcGuestTeamName();
                fbScore.totalNum = fbScore.homeNum + fbScore.awayNum;
                //put red cache
                redCardCache.put(fbScore.matchId, fbScore);

                EventBean cornerEvent = new EventBean();
                cornerEvent.matchId = item.matchId;
                // Corners are summed the same way; for example, 5 and 3 give 8.
                cornerEvent.totalNum = penalty.hostCorner + penalty.guestCorner;
                cornerEvent.homeNum = penalty.hostCorner;
                cornerEvent.awayNum = penalty.guestCorner;
                cornerEvent.homeTeamName = item.hostTeamName;
                cornerEvent.enHomeTeamName = item.enHostTeamName;
                cornerEvent.awayTeamName = item.guestTeamName;
                cornerEvent.enAwayTeamName = item.enGuestTeamName;
                cornerEvent.matchTime = item.matchTime;
                cornerEvent.tcHostTeamName = item.getTcHostTeamName();
                cornerEvent.tcAwayTeamName = item.getTcGuestTeamName();
                //put corner cache
                cornerCache.put(cornerEvent.matchId, cornerEvent);
            }
        } catch (Exception e) {
            Log.e("test_push", "addTask: ", e);
        }

    }


    @Nullable
    public EventBean getCornerEvent(int matchId) {
        return cornerCache.get(matchId);
    }

    @Nullable
    public PsScore getPushScore(int matchId) {
        return scoreCache.get(matchId);
    }

    /**
     * Unlike putPushScore, this is not wrapped in a try, so a null event throws to the caller.
     */
    public void putCornerEvent(EventBean event) {
        cornerCache.put(event.matchId, event);
    }

    public void putPushScore(PsScore psScore) {
        try {
            scoreCache.put(psScore.matchId, psScore);
        } catch (Exception e) {
            Log.e("test_push", "putPushScore: ", e);
        }

    }

    /**
     * Drops the match from all three stores together; this is the only place the red-card entry is
     * removed.
     */
    public void removeAll(int matchId) {
        try {
            scoreCache.remove(matchId);
            redCardCache.remove(matchId);
            cornerCache.remove(matchId);
        } catch (Exception e) {
            Log.e("test_push", "remove: ", e);
        }

    }

    public void removeCornerEvent(int matchId) {
        try {
            cornerCache.remove(matchId);
        } catch (Exception e) {
            Log.e("test_push", "remove: ", e);
        }

    }

    private FootballPushManager() {
        scoreCache = new FIFOCache<>(300);
        redCardCache = new FIFOCache<>(300);
        cornerCache = new FIFOCache<>(300);
        // Registered once, because the constructor runs only for the single instance; onBack does
        // nothing.
        FrontBackManager.getInstance().registerListener(new FrontBackManager.OnFrontBackListener() {
            @Override
            public void onFront() {
                Log.i("test_push", "app切回前台，重新初始化推送数据");
                pendingInit = true;
            }

            @Override
            public void onBack() {

            }
        });
    }


}
