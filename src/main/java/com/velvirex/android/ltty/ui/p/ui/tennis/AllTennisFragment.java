/*
 * Tennis list tab with filter type 0. Each schedule response is merged into the per-sport
 * ScoreDataManager on a background thread, and the built list is then shown on the UI thread.
 * onResume and onPause switch the inherited resumed flag, which BaseTennisFragment's global
 * refresh observer checks.
 */
package com.velvirex.android.ltty.ui.p.ui.tennis;

import android.os.Bundle;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velvirex.android.baselib.data.response.MatchScheduleTodayResponse;
import com.velvirex.android.ltty.ui.match.manager.ScoreDataManager;
import com.velvirex.android.ltty.ui.p.vm.RefreshType;
import com.velvirex.android.rxjava.RxJavaUtils;
import com.velvirex.android.rxjava.task.RxAsyncTask;

import java.util.List;

public class AllTennisFragment extends BaseTennisFragment {

    /**
     * tabIndex and leagueId are also written straight to the fields, so they hold their values
     * right after construction. The ids string goes only into the argument bundle.
     */
    public static AllTennisFragment newInstance(int tabIndex, int leagueId, String ids) {
        AllTennisFragment fragment = new AllTennisFragment();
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
        return 0;
    }

    public boolean isAllLeagues() {
        return false;
    }

    @Override
    protected void onScheduleLoaded(MatchScheduleTodayResponse response, RefreshType refreshType) {
        // The manager is updated and read inside doInThread, which keeps list building off the
        // main thread. The UI step then hides the loading page and replaces the list using the
        // same refreshType.
        RxJavaUtils.executeTask(new RxAsyncTask<MatchScheduleTodayResponse, List<MultiItemEntity>>(response) {
            @Override
            public List<MultiItemEntity> doInThread(MatchScheduleTodayResponse data) {
                ScoreDataManager.getInstance(getSportType()).updateScheduleData(data, refreshType);
                // isAllLeagues returns false here, so the list is built for filter type 0 without
                // the all-leagues flag.
                return ScoreDataManager.getInstance(getSportType()).getScoreList(getFilterType(), isAllLeagues());
            }

            @Override
            public void doInUIThread(List<MultiItemEntity> result) {
                hidePageLoading();
                replaceListData(result, refreshType);
            }
        });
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
}
