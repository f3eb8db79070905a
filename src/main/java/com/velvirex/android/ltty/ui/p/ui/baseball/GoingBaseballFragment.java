/*
 * Shows the live baseball score list. Data comes from the superclass's schedule load, not from a
 * cache, because isDataCached returns false. onScheduleLoaded passes each schedule response to the
 * ScoreDataManager for this sport type and reads back its merged score list. The list then
 * replaces the adapter contents through replaceListData on the UI step. updateList and
 * loadCachedData form a separate path that fills the list from the view model's cached matches.
 * Both fall back to a full reload when they get nothing.
 */
package com.velvirex.android.ltty.ui.p.ui.baseball;

import android.os.Bundle;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velvirex.android.baselib.data.response.MatchScheduleTodayResponse;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.ltty.ui.match.manager.ScoreDataManager;
import com.velvirex.android.ltty.ui.p.vm.RefreshType;
import com.velvirex.android.rxjava.RxJavaUtils;
import com.velvirex.android.rxjava.task.RxAsyncTask;

import java.util.List;

public class GoingBaseballFragment extends BaseBaseballFragment {

    /**
     * The values go into the arguments Bundle and also straight into the inherited tabIndex and
     * leagueId fields, so they can be used before the arguments are read back.
     */
    public static GoingBaseballFragment newInstance(int index, int leagueId, String leagueIds) {
        GoingBaseballFragment f = new GoingBaseballFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putInt("league_id", leagueId);
        bundle.putString("league_ids", leagueIds);
        f.setArguments(bundle);
        f.tabIndex = index;
        f.leagueId = leagueId;
        return f;
    }

    @Override
    protected boolean isDataCached() {
        return false;
    }

    /**
     * An empty or null list does not clear the screen; it shows the loading page and starts a
     * fresh LOADING request instead. Otherwise the adapter's rows are replaced in place, followed
     * by a full change notification.
     */
    protected void updateList(List<MultiItemEntity> matchScoreBeans) {
        if (matchScoreBeans == null || matchScoreBeans.size() == 0) {
            showPageLoading();
            loadData(RefreshType.LOADING);
        } else {
            getAdapter().getData().clear();
            getAdapter().getData().addAll(matchScoreBeans);
            getAdapter().notifyDataSetChanged();
            showEmptyIfNeeded();
        }

    }

    @Override
    protected void loadCachedData() {
        scoreListVM.loadCachedMatches(getSportType(), getLeagueId2());
        scoreListVM.cachedMatchData.observe(this, new LiveDataObserver<List<MultiItemEntity>>() {
            @Override
            public void onSuccess(List<MultiItemEntity> matchScoreBeans) {
                // The fragment is marked initialized and the pull-to-refresh spinner is stopped on
                // every delivery, even when the cached list is empty.
                markInitialized();
                getRefreshLayout().finishRefresh();
                if (matchScoreBeans != null && matchScoreBeans.size() > 0) {
                    updateList(matchScoreBeans);
                } else {
                    showEmptyIfNeeded();
                }
            }
        });
    }

    @Override
    protected void onScheduleLoaded(final MatchScheduleTodayResponse data, final RefreshType type) {
        RxJavaUtils.executeTask(new RxAsyncTask<MatchScheduleTodayResponse, List<MultiItemEntity>>(data) {
            @Override
            public List<MultiItemEntity> doInThread(MatchScheduleTodayResponse matchScheduleTodayResponse) {
                // The response must be merged into the manager before getScoreList is read, so the
                // returned list reflects this response and refresh type.
                ScoreDataManager.getInstance(getSportType()).updateScheduleData(matchScheduleTodayResponse, type);
                return ScoreDataManager.getInstance(getSportType()).getScoreList();
            }

            @Override
            public void doInUIThread(List<MultiItemEntity> items) {
                // The loading page is hidden before the rows are swapped in.
                hidePageLoading();
                replaceListData(items, type);
            }
        });
    }

    @Override
    public void refreshData(RefreshType loadingType) {
        // isDataCached always returns false here, so every refresh goes to the superclass.
        if (isDataCached() && isPageVisible()) {
            if (loadingType != RefreshType.TIMER_LOADING) {
                loadCachedData();
                return;
            }
        }
        super.refreshData(loadingType);
    }

    @Override
    public int getSportType() {
        return 3;
    }

    @Override
    public int getFilterType() {
        return 2;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The inherited resumed flag is updated only after the superclass has run its own
        // lifecycle handling.
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }
}
