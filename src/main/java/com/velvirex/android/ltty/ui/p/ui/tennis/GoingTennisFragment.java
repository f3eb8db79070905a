/*
 * Tennis tab with filter type 2 that keeps its list in the TennisDataManager singleton. Schedule
 * responses update the singleton on a background thread, and its match list then replaces the
 * adapter data. A cached path through scoreListVM also exists. isDataCached returns false, so
 * refreshData always defers to the base refresh.
 */
package com.velvirex.android.ltty.ui.p.ui.tennis;

import android.os.Bundle;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velvirex.android.baselib.data.response.MatchScheduleTodayResponse;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.ltty.ui.match.manager.TennisDataManager;
import com.velvirex.android.ltty.ui.p.vm.RefreshType;
import com.velvirex.android.rxjava.RxJavaUtils;
import com.velvirex.android.rxjava.task.RxAsyncTask;

import java.util.List;

public class GoingTennisFragment extends BaseTennisFragment {

    public static GoingTennisFragment newInstance(int tabIndex, int leagueId, String ids) {
        GoingTennisFragment fragment = new GoingTennisFragment();
        Bundle args = new Bundle();
        args.putInt("index", tabIndex);
        args.putInt("league_id", leagueId);
        args.putString("league_ids", ids);
        fragment.setArguments(args);
        fragment.tabIndex = tabIndex;
        fragment.leagueId = leagueId;
        return fragment;
    }

    @Override
    public int getFilterType() {
        return 2;
    }

    @Override
    protected void onScheduleLoaded(MatchScheduleTodayResponse response, RefreshType refreshType) {
        RxJavaUtils.executeTask(new RxAsyncTask<MatchScheduleTodayResponse, List<MultiItemEntity>>(response) {
            @Override
            public List<MultiItemEntity> doInThread(MatchScheduleTodayResponse data) {
                // Uses TennisDataManager instead of the per-sport ScoreDataManager and takes its
                // whole match list without filter arguments.
                TennisDataManager.getInstance().updateScheduleData(data, refreshType);
                return TennisDataManager.getInstance().getMatchList();
            }

            @Override
            public void doInUIThread(List<MultiItemEntity> result) {
                hidePageLoading();
                replaceListData(result, refreshType);
            }
        });
    }

    protected void showMatchList(List<MultiItemEntity> mListMatchs) {
        // An empty list starts a full load behind the loading page rather than showing nothing.
        // Otherwise the adapter data is replaced in place and the empty view is re-checked.
        if (mListMatchs == null || mListMatchs.size() == 0) {
            showPageLoading();
            loadData(RefreshType.LOADING);
        } else {
            getAdapter().getData().clear();
            getAdapter().getData().addAll(mListMatchs);
            getAdapter().notifyDataSetChanged();
            showEmptyIfNeeded();
        }
    }

    @Override
    protected void loadCachedData() {
        scoreListVM.loadCachedMatches(getSportType(), getLeagueId3());
        // The callback finishes the refresh and marks the fragment initialized. A non-empty result
        // goes to showMatchList, and an empty one only to showEmptyIfNeeded.
        scoreListVM.cachedMatchData.observe(this, new LiveDataObserver<List<MultiItemEntity>>() {
            @Override
            public void onSuccess(List<MultiItemEntity> result) {
                markInitialized();
                getRefreshLayout().finishRefresh();
                if (result != null && result.size() > 0) {
                    showMatchList(result);
                } else {
                    showEmptyIfNeeded();
                }
            }
        });
    }

    @Override
    public void refreshData(RefreshType refreshType) {
        // Cached data is used only when the data is cached, the fragment is initialized and the
        // refresh is not timer-driven. Timer refreshes always go to the base implementation.
        if (isDataCached() && isInitialized() && refreshType != RefreshType.TIMER_LOADING) {
            loadCachedData();
        } else {
            super.refreshData(refreshType);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected boolean isDataCached() {
        return false;
    }

}
