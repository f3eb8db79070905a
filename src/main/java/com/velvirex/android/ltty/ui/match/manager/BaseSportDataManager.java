package com.velvirex.android.ltty.ui.match.manager;

import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.data.response.MatchScheduleTodayResponse;
import com.velvirex.android.common.im.entity.PsBean;
import com.velvirex.android.common.im.entity.PsScore;
import com.velvirex.android.ltty.component.manager.ScoreAnimationHelper;
import com.velvirex.android.ltty.ui.p.vm.RefreshType;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Shared part of the basketball, tennis and baseball list data managers: the sport's schedule
 * rows (held by ScoreDataManager for the sport), the time of the last load, the match shown by
 * the sport's detail page (matchId, checked by ScoreAnimationHelper.canShow), and the list score
 * pushes observed between start() and stop(), kept as "PushScore_" + matchId and handed to the
 * score animation helper.
 *
 * @param <T> the push class of the sport's list score key
 */
public abstract class BaseSportDataManager<T extends PsBean> {
    /**
     * The match open on the sport's detail page; 0 when none.
     */
    public int matchId;
    private final int sportType;
    private long lastUpdateTime;
    private ScoreAnimationHelper scoreAnimationHelper;
    private final Map<String, Object> pushDataMap = new ConcurrentHashMap<>();
    private boolean started;
    private final Observer<T> scoreObserver = this::onScorePushed;

    protected BaseSportDataManager(int sportType) {
        this.sportType = sportType;
    }

    /**
     * The LiveEventBus key of the sport's list score pushes.
     */
    protected abstract String getScoreKey();

    protected abstract Class<T> getScoreClass();

    /**
     * The push as a PsScore (host and guest score of the match).
     */
    protected abstract PsScore toPsScore(T push);

    /**
     * Hands a score to the helper's method for this sport; changed is false when the score equals
     * the one last pushed.
     */
    protected abstract void notifyScore(ScoreAnimationHelper helper, PsScore score, boolean changed);

    /**
     * Starts observing the sport's list score pushes. A second call before stop() does nothing.
     */
    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        LiveEventBus.get(getScoreKey(), getScoreClass()).observeForever(scoreObserver);
    }

    /**
     * Stops observing and drops the helper, which holds an activity.
     */
    public synchronized void stop() {
        if (!started) {
            return;
        }
        started = false;
        LiveEventBus.get(getScoreKey(), getScoreClass()).removeObserver(scoreObserver);
        scoreAnimationHelper = null;
    }

    private void onScorePushed(T push) {
        if (push == null) {
            return;
        }
        PsScore score = toPsScore(push);
        Object old = pushDataMap.put("PushScore_" + score.getMatchId(), score);
        boolean changed = !(old instanceof PsScore)
                || ((PsScore) old).getHostTeamScore() != score.getHostTeamScore()
                || ((PsScore) old).getGuestTeamScore() != score.getGuestTeamScore();
        ScoreAnimationHelper helper = scoreAnimationHelper;
        if (helper != null) {
            notifyScore(helper, score, changed);
        }
    }

    /**
     * Merges a schedule load of the sport and records its time.
     */
    public void updateScheduleData(MatchScheduleTodayResponse response, RefreshType refreshType) {
        ScoreDataManager.getInstance(sportType).updateScheduleData(response, refreshType);
        lastUpdateTime = System.currentTimeMillis();
    }

    /**
     * All rows of the last load: going matches first, then upcoming ones.
     */
    public List<MultiItemEntity> getMatchList() {
        return ScoreDataManager.getInstance(sportType).getScoreList();
    }

    /**
     * Rows for a list tab (filter type 5 keeps hot matches; showAll ignores the league filter).
     */
    public List<MultiItemEntity> getMatchList(int filterType, boolean showAll) {
        return ScoreDataManager.getInstance(sportType).getScoreList(filterType, showAll);
    }

    public void setScoreAnimationHelper(ScoreAnimationHelper scoreAnimationHelper) {
        this.scoreAnimationHelper = scoreAnimationHelper;
    }

    public Map<String, Object> getPushDataMap() {
        return pushDataMap;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * 0 makes the next refresh load again.
     */
    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
