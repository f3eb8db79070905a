/*
 * Shows the in-progress football match list. Each schedule response is handed to the shared
 * FootballDataManager on a worker thread. The manager's list is narrowed to the chosen league ids
 * when a league filter applies, then sorted. The result replaces the adapter data on the UI
 * thread. Requests leave out filterType, and isDataCached returns false, so refreshData always
 * takes the parent load path. isResumed3 follows the pause and resume callbacks.
 */
package com.velvirex.android.ltty.ui.p.ui.football;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.MainThread;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velvirex.android.baselib.data.match.MatchFilterConfig;
import com.velvirex.android.baselib.data.response.MatchScheduleTodayResponse;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.ltty.data.MatchScheduleScoreBean;
import com.velvirex.android.ltty.ui.match.manager.FootballDataManager;
import com.velvirex.android.ltty.ui.match.manager.MatchHomeDataManager;
import com.velvirex.android.ltty.ui.p.vm.RefreshType;
import com.velvirex.android.rxjava.RxJavaUtils;
import com.velvirex.android.rxjava.task.RxAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoingFootballFragment extends BaseFootballFragment {
    /**
     * Besides the arguments bundle, this factory also assigns tabIndex and leagueId directly on
     * the instance. newInstance only writes the bundle and sets no league id.
     */
    public static GoingFootballFragment newInstanceWithLeague(int tabIndex, int leagueId, String leagueIds) {
        GoingFootballFragment fragment = new GoingFootballFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", tabIndex);
        bundle.putInt("league_id", leagueId);
        bundle.putString("league_ids", leagueIds);
        fragment.setArguments(bundle);
        fragment.tabIndex = tabIndex;
        fragment.leagueId = leagueId;
        return fragment;
    }
    public static GoingFootballFragment newInstance(int tabIndex, boolean needTopFilter6) {
        GoingFootballFragment fragment = new GoingFootballFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", tabIndex);
        bundle.putBoolean("isNeedLeagueFilter", needTopFilter6);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public MatchFilterConfig initFilterConfig() {
        // The filter config comes from the MatchHomeDataManager singleton, so it is shared with
        // other match lists rather than owned by this page.
        return MatchHomeDataManager.getInstance().getFilterConfig();
    }

    // 进行中列表的请求不带 filterType
    @Override
    protected Map<String, Object> createRequestParams() {
        Map<String, Object> params = super.createRequestParams();
        // A null map from the parent is returned unchanged; otherwise only the filterType entry is
        // dropped and all other parameters are kept.
        if (params != null && params.containsKey("filterType")) {
            params.remove("filterType");
        }
        return params;
    }


    @Override
    public int getFilterType() {
        return 2;
    }

    @Override
    @SuppressLint("CheckResult")
    protected void onScheduleLoaded(MatchScheduleTodayResponse response, RefreshType refreshType) {
        RxJavaUtils.executeTask(new RxAsyncTask<MatchScheduleTodayResponse, List<MultiItemEntity>>(response) {

            @Override
            public List<MultiItemEntity> doInThread(MatchScheduleTodayResponse matchScheduleTodayResponse) {
                // Runs on the worker thread: the manager first absorbs the response for this
                // refresh type, and the merged list is then read back from it.
                FootballDataManager.getInstance().handleScheduleData(matchScheduleTodayResponse, refreshType);
                List<MultiItemEntity> dataList = FootballDataManager.getInstance().getDataList();

                List<MultiItemEntity> list = new ArrayList<>();
                // The league filter keeps only MatchScheduleScoreBean items with a non-null match
                // whose league id, as a string, passes contains against getLeagueIdOrIds(). Every
                // other item type is dropped from the filtered list.
                if (dataList != null && hasLeagueFilter()) {
                    for (MultiItemEntity data : dataList) {
                        if (data instanceof MatchScheduleScoreBean) {
                            MatchScheduleScoreBean me = (MatchScheduleScoreBean) data;
                            if (me != null && me.match != null) {

                                if (getLeagueIdOrIds().contains(String.valueOf(me.match.getLeagueId()))) {
                                    list.add(data);
                                }
                            }
                        }
                    }
                    return sortList(list);
                } else {
                    // Without a league filter, the manager's list, possibly null, goes to sortList
                    // unfiltered.
                    return sortList(dataList);
                }

            }

            @Override
            public void doInUIThread(List<MultiItemEntity> result) {
                // The loading view is hidden before the list is replaced, on the UI thread.
                hidePageLoading();
                replaceListData(result, refreshType);
            }
        });
    }

    @Override
    protected boolean isDataCached() {
        return false;
    }

    @Override
    protected void loadCachedData() {
        // Asks the view model to load cached matches for this sport type and tab, then observes
        // the result with this fragment as lifecycle owner.
        scoreListVM.loadCachedMatches(getSportType(), getTabIndex());
        scoreListVM.cachedMatchData.observe(this, new LiveDataObserver<List<MultiItemEntity>>() {

            @Override
            public void onSuccess(List<MultiItemEntity> data) {
                // The page is marked initialized and the pull-to-refresh indicator is finished
                // before anything is shown. An empty or null cache shows the empty state.
                markInitialized();
                getRefreshLayout().finishRefresh();

                if (data != null && data.size() > 0) {
                    showMatches(data);
                } else {
                    showEmptyIfNeeded();
                }
            }
        });
    }


    @Override
    public void refreshData(RefreshType refreshType) {
        // The cache path needs cached data, an initialized page and a non-timer refresh. It
        // reloads from cache only when the filter config time is later than the last data update.
        // For example, a filter time of 2000 and an update time of 1500 gives loadCachedData().
        // Any other case calls the parent refresh.
        if (isDataCached() && isInitialized() && refreshType != RefreshType.TIMER_LOADING) {
            long lastLoadTime = MatchHomeDataManager.getInstance().getFilterConfigTime();
            long lastLoadTime1 = FootballDataManager.getInstance().getLastUpdateTime();
            if (lastLoadTime > lastLoadTime1) {
                loadCachedData();
            } else {
                super.refreshData(refreshType);
            }
        } else {
            super.refreshData(refreshType);
        }
    }

    @Override
    @MainThread
    protected void replaceListData(List<MultiItemEntity> list, RefreshType refreshType) {
        super.replaceListData(list, refreshType);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared after the parent's onPause, and set again in onResume after the parent's
        // onResume.
        isResumed3 = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed3 = true;
    }

    protected void showMatches(List<MultiItemEntity> data) {
        // An empty or null list shows the loading view and starts a LOADING fetch. Otherwise the
        // adapter's backing list is cleared and refilled in place, followed by a full
        // notifyDataSetChanged.
        if (data == null || data.size() == 0) {
            showPageLoading();
            loadData(RefreshType.LOADING);
        } else {
            getAdapter().getData().clear();
            getAdapter().getData().addAll(data);
            getAdapter().notifyDataSetChanged();
        }
    }
}
