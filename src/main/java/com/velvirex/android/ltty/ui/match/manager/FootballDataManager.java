package com.velvirex.android.ltty.ui.match.manager;

import android.util.SparseIntArray;

import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.data.match.MatchFilterConfig;
import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;
import com.velvirex.android.baselib.data.response.MatchScheduleTodayResponse;
import com.velvirex.android.baselib.data.response.MathScheduleTodayResponseItem;
import com.velvirex.android.common.im.entity.PsScore;
import com.velvirex.android.common.im.entity.PsStatus;
import com.velvirex.android.common.im.parser.Constants;
import com.velvirex.android.ltty.data.MatchScheduleScoreBean;
import com.velvirex.android.ltty.ui.p.ui.anima.ScoreAnimationHelperFoot;
import com.velvirex.android.ltty.ui.p.vm.RefreshType;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 足球比分列表数据管理者: holds the merged going and upcoming football matches of the last schedule
 * load, the score and status pushes received for the list (pushDataMap, "PushScore_" + matchId
 * and "PushStatus_" + matchId), the hot-match map, and the match shown by the football detail
 * page. Pushes are observed between start() and stop() and handed to the score listener.
 */
public class FootballDataManager {
    private volatile static FootballDataManager instance;

    /**
     * Row types of the score adapter: 1 going, 2 not started, 4 hot going, 5 hot not started. The
     * dataType of a row is the status group it counts under (2 going, 1 not started).
     */
    private static final int TYPE_GOING = 1;
    private static final int TYPE_UNCOMING = 2;
    private static final int TYPE_HOT_GOING = 4;
    private static final int TYPE_HOT_UNCOMING = 5;
    /**
     * getMatchList filter type of the hot tab.
     */
    private static final int FILTER_HOT = 5;

    private final List<MatchScheduleListItemBean> goingMatches = new ArrayList<>();
    private final List<MatchScheduleListItemBean> uncomingMatches = new ArrayList<>();
    private final Map<Integer, SoftReference<MatchScheduleListItemBean>> matchCache = new ConcurrentHashMap<>();
    private final Map<String, Object> pushDataMap = new ConcurrentHashMap<>();
    private final SparseIntArray hotMatchMap = new SparseIntArray();

    private ScoreAnimationHelperFoot scoreListener;
    private long currentMatchId;
    /**
     * Time of the last schedule merge; 0 makes the next refresh load again.
     */
    private long lastUpdateTime;
    private boolean started;

    private final Observer<PsScore> scoreObserver = this::onScorePushed;
    private final Observer<PsStatus> statusObserver = this::onStatusPushed;

    private FootballDataManager() {
    }

    public static FootballDataManager getInstance() {
        if (instance == null) {
            synchronized (FootballDataManager.class) {
                if (instance == null)
                    instance = new FootballDataManager();
            }
        }
        return instance;
    }

    /**
     * Starts observing the football list pushes. A second call before stop() does nothing.
     */
    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        LiveEventBus.get(Constants.footballKey("score"), PsScore.class).observeForever(scoreObserver);
        LiveEventBus.get(Constants.footballKey("status"), PsStatus.class).observeForever(statusObserver);
    }

    /**
     * Stops observing the pushes and drops the score listener, which holds an activity.
     */
    public synchronized void stop() {
        if (!started) {
            return;
        }
        started = false;
        LiveEventBus.get(Constants.footballKey("score"), PsScore.class).removeObserver(scoreObserver);
        LiveEventBus.get(Constants.footballKey("status"), PsStatus.class).removeObserver(statusObserver);
        scoreListener = null;
    }

    /**
     * Merges a schedule load: its going and upcoming matches replace the held ones (a load is newer
     * than the pushes before it; later pushes are applied as they come). A timer refresh keeps the
     * hot flags of matches that left the list; any other load rebuilds the hot map.
     */
    public synchronized void handleScheduleData(MatchScheduleTodayResponse response, RefreshType refreshType) {
        if (response == null) {
            return;
        }
        goingMatches.clear();
        uncomingMatches.clear();
        addMatches(goingMatches, response.getGoing());
        addMatches(uncomingMatches, response.getUncoming());
        if (refreshType != RefreshType.TIMER_LOADING) {
            hotMatchMap.clear();
        }
        cacheMatches(goingMatches);
        cacheMatches(uncomingMatches);
        lastUpdateTime = System.currentTimeMillis();
    }

    private static void addMatches(List<MatchScheduleListItemBean> target, MathScheduleTodayResponseItem item) {
        if (item != null && item.getMatches() != null) {
            target.addAll(item.getMatches());
        }
    }

    private void cacheMatches(List<MatchScheduleListItemBean> matches) {
        for (MatchScheduleListItemBean match : matches) {
            matchCache.put(match.matchId, new SoftReference<>(match));
            hotMatchMap.put(match.matchId, match.getHasHot() == 1 ? 1 : 0);
        }
    }

    private static void applyScore(MatchScheduleListItemBean match, PsScore score) {
        match.hostTeamScore = score.getHostTeamScore();
        match.guestTeamScore = score.getGuestTeamScore();
        if (score.timePlayed > 0) {
            match.timePlayed = score.timePlayed;
        }
    }

    /**
     * All rows of the last load: going matches first, then upcoming ones.
     */
    public synchronized List<MultiItemEntity> getDataList() {
        return buildRows(false, true);
    }

    /**
     * Rows for a list tab. Filter type 5 (热门) keeps only hot matches, as hot rows. Unless
     * showAll is set, a saved league filter that is not "all" keeps only its leagues.
     */
    public synchronized List<MultiItemEntity> getMatchList(int filterType, boolean showAll) {
        return buildRows(filterType == FILTER_HOT, showAll);
    }

    private List<MultiItemEntity> buildRows(boolean hotOnly, boolean showAll) {
        MatchFilterConfig config = showAll ? null : MatchHomeDataManager.getInstance().getFilterConfig();
        List<MultiItemEntity> rows = new ArrayList<>();
        addRows(rows, goingMatches, hotOnly, config, hotOnly ? TYPE_HOT_GOING : TYPE_GOING, 2);
        addRows(rows, uncomingMatches, hotOnly, config, hotOnly ? TYPE_HOT_UNCOMING : TYPE_UNCOMING, 1);
        return rows;
    }

    private void addRows(List<MultiItemEntity> rows, List<MatchScheduleListItemBean> matches, boolean hotOnly,
                         MatchFilterConfig config, int type, int dataType) {
        for (MatchScheduleListItemBean match : matches) {
            if (hotOnly && hotMatchMap.get(match.matchId, 0) != 1) {
                continue;
            }
            if (config != null && !config.isAll && config.leagueIdList != null && !config.leagueIdList.isEmpty()
                    && !config.leagueIdList.contains(String.valueOf(match.getLeagueId()))) {
                continue;
            }
            MatchScheduleScoreBean row = new MatchScheduleScoreBean(match, type, dataType);
            row.isHotItem = hotOnly;
            rows.add(row);
        }
    }

    /**
     * A list score push: kept under "PushScore_" + matchId when newer than the one held, applied
     * to the listed match, and handed to the score listener for its popup.
     */
    private void onScorePushed(PsScore score) {
        if (score == null) {
            return;
        }
        Object old = pushDataMap.get("PushScore_" + score.matchId);
        if (old instanceof PsScore && ((PsScore) old).updateTimestamp > score.updateTimestamp) {
            return;
        }
        pushDataMap.put("PushScore_" + score.matchId, score);
        boolean isHostScore = false;
        SoftReference<MatchScheduleListItemBean> ref = matchCache.get(score.matchId);
        MatchScheduleListItemBean match = ref != null ? ref.get() : null;
        if (match != null) {
            isHostScore = score.getHostTeamScore() > match.hostTeamScore;
            applyScore(match, score);
        }
        ScoreAnimationHelperFoot listener = scoreListener;
        if (listener != null) {
            listener.showScorePopup(score, isHostScore, true);
        }
    }

    /**
     * A list status push: kept under "PushStatus_" + matchId and applied to the listed match.
     */
    private void onStatusPushed(PsStatus status) {
        if (status == null) {
            return;
        }
        pushDataMap.put("PushStatus_" + status.matchId, status);
        SoftReference<MatchScheduleListItemBean> ref = matchCache.get(status.matchId);
        MatchScheduleListItemBean match = ref != null ? ref.get() : null;
        if (match != null) {
            match.setStatus(status.getStatus());
            match.setStatusCode(status.getStatusCode());
            match.timePlayed = status.getTimePlayed();
        }
    }

    public void setScoreListener(ScoreAnimationHelperFoot scoreListener) {
        this.scoreListener = scoreListener;
    }

    /**
     * The list's score helper, which also handles the detail page's corner events; null before
     * setScoreListener and after stop().
     */
    public ScoreAnimationHelperFoot getScoreListener() {
        return scoreListener;
    }

    public Map<String, Object> getPushDataMap() {
        return pushDataMap;
    }

    public Map<Integer, SoftReference<MatchScheduleListItemBean>> getMatchCache() {
        return matchCache;
    }

    /**
     * matchId to 1 for a hot match, 0 otherwise.
     */
    public synchronized SparseIntArray getHotMatchMap() {
        return hotMatchMap.clone();
    }

    public long getCurrentMatchId() {
        return currentMatchId;
    }

    public void setCurrentMatchId(long currentMatchId) {
        this.currentMatchId = currentMatchId;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
