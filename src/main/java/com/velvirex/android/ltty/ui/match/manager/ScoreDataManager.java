package com.velvirex.android.ltty.ui.match.manager;

import android.util.SparseArray;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velvirex.android.baselib.dao.DatabaseManager;
import com.velvirex.android.baselib.data.match.MatchFilterConfig;
import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;
import com.velvirex.android.baselib.data.response.MatchScheduleTodayResponse;
import com.velvirex.android.baselib.data.response.MathScheduleTodayResponseItem;
import com.velvirex.android.ltty.data.MatchScheduleScoreBean;
import com.velvirex.android.ltty.ui.p.vm.RefreshType;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 比分列表数据管理者, one per sport type: holds the going and upcoming matches of the sport's last
 * schedule load, a soft cache of every listed match by id, and turns schedule groups into list
 * rows. Row type 1 is the score card and 2 the not-started card; the dataType of a row is its
 * status group (2 going, 1 upcoming, 3 finished, 4 unknown), as ScoreDataUtil counts and sorts
 * them.
 */
public class ScoreDataManager {
    private static final SparseArray<ScoreDataManager> instances = new SparseArray<>();

    /**
     * getScoreList filter type of the hot tab.
     */
    private static final int FILTER_HOT = 5;

    private final List<MatchScheduleListItemBean> goingMatches = new ArrayList<>();
    private final List<MatchScheduleListItemBean> uncomingMatches = new ArrayList<>();
    private final Map<Integer, SoftReference<MatchScheduleListItemBean>> matchReferences = new ConcurrentHashMap<>();
    /**
     * Set once the sport's followed list has been put on screen; a new schedule load clears it.
     */
    private boolean followedDataLoaded;

    private ScoreDataManager() {
    }

    public static ScoreDataManager getInstance(int sportType) {
        synchronized (instances) {
            ScoreDataManager manager = instances.get(sportType);
            if (manager == null) {
                manager = new ScoreDataManager();
                instances.put(sportType, manager);
            }
            return manager;
        }
    }

    /**
     * The soft cache of the sport's listed matches, by match id.
     */
    public static Map<Integer, SoftReference<MatchScheduleListItemBean>> getMatchReferences(int sportType) {
        return getInstance(sportType).matchReferences;
    }

    /**
     * A list row for a match, by its status: going and finished matches get the score card,
     * upcoming and any other status the not-started card.
     */
    public static MatchScheduleScoreBean toScoreBean(MatchScheduleListItemBean bean) {
        switch (bean.getStatus()) {
            case 2:
                return new MatchScheduleScoreBean(bean, 1, 2);
            case 1:
                return new MatchScheduleScoreBean(bean, 2, 1);
            case 3:
                return new MatchScheduleScoreBean(bean, 1, 3);
            default:
                return new MatchScheduleScoreBean(bean, 2, 4);
        }
    }

    /**
     * Rows of the upcoming group; null when the response has no such group.
     */
    public static List<MultiItemEntity> convertUncoming(MathScheduleTodayResponseItem item) {
        return toRows(item, 2, 1);
    }

    /**
     * Rows of the unknown-status group; null when the response has no such group.
     */
    public static List<MultiItemEntity> convertUnknown(MathScheduleTodayResponseItem item) {
        return toRows(item, 2, 4);
    }

    /**
     * Rows of the finished group, handed to the callback (null rows when the group is missing).
     * The callers wait on the callback as for a database read; no rule of the code reads anything
     * more for finished matches, so the rows are built and delivered directly.
     */
    public static void convertFinished(MathScheduleTodayResponseItem item, DatabaseManager.DatabaseCallback<List<MultiItemEntity>> callback) {
        try {
            callback.onSuccess(toRows(item, 1, 3));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    private static List<MultiItemEntity> toRows(MathScheduleTodayResponseItem item, int type, int dataType) {
        if (item == null) {
            return null;
        }
        List<MultiItemEntity> rows = new ArrayList<>();
        if (item.getMatches() != null) {
            for (MatchScheduleListItemBean match : item.getMatches()) {
                rows.add(new MatchScheduleScoreBean(match, type, dataType));
            }
        }
        return rows;
    }

    /**
     * Merges a schedule load of this sport: its going and upcoming matches replace the held ones
     * and join the match cache. A timer refresh keeps the followed-list flag.
     */
    public synchronized void updateScheduleData(MatchScheduleTodayResponse response, RefreshType refreshType) {
        if (response == null) {
            return;
        }
        goingMatches.clear();
        uncomingMatches.clear();
        addMatches(goingMatches, response.getGoing());
        addMatches(uncomingMatches, response.getUncoming());
        if (refreshType != RefreshType.TIMER_LOADING) {
            followedDataLoaded = false;
        }
    }

    private void addMatches(List<MatchScheduleListItemBean> target, MathScheduleTodayResponseItem item) {
        if (item != null && item.getMatches() != null) {
            for (MatchScheduleListItemBean match : item.getMatches()) {
                target.add(match);
                matchReferences.put(match.matchId, new SoftReference<>(match));
            }
        }
    }

    /**
     * All rows of the last load: going matches first, then upcoming ones.
     */
    public synchronized List<MultiItemEntity> getScoreList() {
        return buildRows(false, null);
    }

    /**
     * Rows for a list tab. Filter type 5 (热门) keeps only hot matches. Unless showAll is set, a
     * saved league filter that is not "all" keeps only its leagues.
     */
    public synchronized List<MultiItemEntity> getScoreList(int filterType, boolean showAll) {
        MatchFilterConfig config = showAll ? null : MatchHomeDataManager.getInstance().getFilterConfig();
        return buildRows(filterType == FILTER_HOT, config);
    }

    private List<MultiItemEntity> buildRows(boolean hotOnly, MatchFilterConfig config) {
        List<MultiItemEntity> rows = new ArrayList<>();
        addRows(rows, goingMatches, hotOnly, config, 1, 2);
        addRows(rows, uncomingMatches, hotOnly, config, 2, 1);
        return rows;
    }

    private static void addRows(List<MultiItemEntity> rows, List<MatchScheduleListItemBean> matches, boolean hotOnly,
                                MatchFilterConfig config, int type, int dataType) {
        for (MatchScheduleListItemBean match : matches) {
            if (hotOnly && match.getHasHot() != 1) {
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
     * Sets the follow state of a cached match of this sport, if it is still held.
     */
    public void updateFocus(int matchId, int focus) {
        SoftReference<MatchScheduleListItemBean> ref = matchReferences.get(matchId);
        MatchScheduleListItemBean match = ref != null ? ref.get() : null;
        if (match != null) {
            match.setFocus(focus);
        }
    }

    public void setFollowedDataLoaded(boolean followedDataLoaded) {
        this.followedDataLoaded = followedDataLoaded;
    }
}
