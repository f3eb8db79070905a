/*
 * Holds the match home screen's shared state: the chosen tab, the current match type, flag and
 * date, a refresh flag, and two filter configs, each paired with a time. Most values live in
 * memory in the singleton. The sport tab and overlay mode are written to preferences through
 * SpUtil, so they survive restarts. saveSportSelection stores a tab index derived from a label,
 * and getSportTabType reads that index back as a type code.
 */
package com.velvirex.android.ltty.ui.match.manager;

import com.velvirex.android.baselib.data.match.MatchFilterConfig;
import com.velvirex.android.baselib.utils.TimeUtils;
import com.velvirex.android.common.utils.SpUtil;

/**
 * 赛事模块管理者
 */
public class MatchHomeDataManager {
    private volatile static MatchHomeDataManager instance;
    private int selectedTab = 0;
    private CurrMatchBean currMatch;
    private boolean needRefresh = false;

    private MatchFilterConfig filterConfig, pendingFilterConfig;
    private long filterConfigTime, pendingFilterTime;

    /**
     * Defaults before any setter runs: type 1, flag 0 and today's date.
     */
    private MatchHomeDataManager() {
        currMatch = new CurrMatchBean();
        currMatch.type = 1;
        currMatch.flag = 0;
        currMatch.date = TimeUtils.getTodayDate();
    }

    public static MatchHomeDataManager getInstance() {
        if (instance == null) {
            synchronized (MatchHomeDataManager.class) {
                if (instance == null)
                    instance = new MatchHomeDataManager();
            }
        }
        return instance;
    }

    /**
     * Static, so it works without the instance. It maps the football, esports and basketball
     * labels to indices 0, 1 and 2, and any other label, null included, to -1.
     */
    public static void saveSportSelection(String selectedTab) {
        if ("足球".equals(selectedTab)) {
            SpUtil.putInt("KEY_MAIN_SCORE_TBA_SELECTED", 0);
        } else if ("电竞".equals(selectedTab)) {
            SpUtil.putInt("KEY_MAIN_SCORE_TBA_SELECTED", 1);
        } else if ("篮球".equals(selectedTab)) {
            SpUtil.putInt("KEY_MAIN_SCORE_TBA_SELECTED", 2);
        } else {
            SpUtil.putInt("KEY_MAIN_SCORE_TBA_SELECTED", -1);
        }
    }

    public MatchFilterConfig getPendingFilterConfig() {
        return pendingFilterConfig;
    }

    public long getPendingFilterTime() {
        return pendingFilterTime;
    }

    public CurrMatchBean getCurrMatch() {
        return currMatch;
    }

    public MatchFilterConfig getFilterConfig() {
        return filterConfig;
    }

    public long getFilterConfigTime() {
        return filterConfigTime;
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    /**
     * Reads the index saved by saveSportSelection, defaulting to 0 when none was saved. Index 0
     * gives 1, 1 gives -2, 2 gives 2, and any other index is returned unchanged, so a stored -1
     * yields -1.
     */
    public int getSportTabType() {
        int tab = SpUtil.getInt("KEY_MAIN_SCORE_TBA_SELECTED", 0);
        if (tab == 0) {
            return 1;
        } else if (tab == 1) {
            return -2;
        } else if (tab == 2) {
            return 2;
        } else {
            //其他
            return tab;
        }
    }

    public int getCurrMatchType() {
        return currMatch.type;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    /**
     * The pending filter and its time are replaced together and kept apart from the applied filter
     * set by setFilterConfig.
     */
    public void setPendingFilter(MatchFilterConfig pendingFilterConfig, long pendingFilterTime) {
        this.pendingFilterConfig = pendingFilterConfig;
        this.pendingFilterTime = pendingFilterTime;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public void setFilterConfig(MatchFilterConfig filterConfig, long time) {
        this.filterConfig = filterConfig;
        filterConfigTime = time;
    }

    public void setCurrMatchDate(String date) {
        currMatch.date = date;
    }

    /**
     * Held in memory only and not tied to the sport tab stored in preferences.
     */
    public void setSelectedTab(int selectedTab) {
        this.selectedTab = selectedTab;
    }

    public void setCurrMatchFlag(int i) {
        currMatch.flag = i;
    }

    public void setCurrMatchType(int i) {
        currMatch.type = i;
    }

    /**
     * How the score pop-up overlay behaves: 1 (the default) follows the user from page to page,
     * any other value keeps it on the page it was attached to. Stored, so it survives restarts.
     */
    public int getShowMode() {
        return SpUtil.getInt("KEY_SCORE_OVERLAY_SHOW_MODE", 1);
    }

    public void setShowMode(int showMode) {
        SpUtil.putInt("KEY_SCORE_OVERLAY_SHOW_MODE", showMode);
    }
}
