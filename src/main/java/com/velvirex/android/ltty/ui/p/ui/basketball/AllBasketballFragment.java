/*
 * Builds basketball list fragments and turns schedule responses into list rows. Each factory
 * stores the tab index both in the arguments bundle and in tabIndex2, and getFilterType reads the
 * bundle first and falls back to the field. When a schedule arrives, onScheduleLoaded feeds it
 * into the shared BasketballDataManager on a worker thread and builds the rows with the current
 * filter type and mode there. Back on the UI thread it hides the loading view and replaces the
 * list. onPause and onResume keep isResumed2 in step with the lifecycle.
 */
package com.velvirex.android.ltty.ui.p.ui.basketball;

import android.os.Bundle;

import androidx.annotation.MainThread;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velvirex.android.baselib.data.response.MatchScheduleTodayResponse;
import com.velvirex.android.ltty.ui.match.manager.BasketballDataManager;
import com.velvirex.android.ltty.ui.p.vm.RefreshType;
import com.velvirex.android.rxjava.RxJavaUtils;
import com.velvirex.android.rxjava.task.RxAsyncTask;

import java.util.List;

public class AllBasketballFragment extends BaseBasketballFragment {

     /**
      * Fallback copy of the tab index, used by getFilterType when the arguments bundle is null or
      * has no "index" entry.
      */
     int tabIndex2 = 0;

    public static AllBasketballFragment newInstance(int tabIndex) {
        AllBasketballFragment fragment = new AllBasketballFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", tabIndex);
        fragment.setArguments(bundle);
        fragment.tabIndex2 = tabIndex;
        return fragment;
    }

    public static AllBasketballFragment newInstanceWithLeague(int tabIndex, int leagueId, String leagueIds) {
        AllBasketballFragment fragment = new AllBasketballFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", tabIndex);
        bundle.putInt("league_id", leagueId);
        // "league_ids" is kept only in the bundle, while the single league id is also written
        // straight to the leagueId field.
        bundle.putString("league_ids", leagueIds);
        fragment.setArguments(bundle);
        fragment.tabIndex2 = tabIndex;
        fragment.leagueId = leagueId;

        return fragment;
    }


    public static AllBasketballFragment newInstanceWithFilter(int tabIndex, boolean isNeedLeagueFilter) {
        AllBasketballFragment fragment = new AllBasketballFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", tabIndex);
        bundle.putBoolean("isNeedLeagueFilter", isNeedLeagueFilter);
        fragment.setArguments(bundle);
        fragment.tabIndex2 = tabIndex;
        return fragment;
    }
    @Override
    public int getFilterType() {
        Bundle args = getArguments();
        // Examples: index 0 gives filter type 0, and any other index, such as 3, gives filter type
        // 5.
        int index = args != null ? args.getInt("index", tabIndex2) : tabIndex2;
        if(index == 0){
            return 0;
        }
        return 5;
    }


    @Override
    protected void onScheduleLoaded(MatchScheduleTodayResponse resp, RefreshType refreshType) {
        // The schedule must be merged into the manager before getMatchList runs, because the list
        // is built from the manager's merged state rather than from resp directly.
        RxJavaUtils.executeTask(new RxAsyncTask<MatchScheduleTodayResponse, List<MultiItemEntity>>(resp) {
            @Override
            public List<MultiItemEntity> doInThread(MatchScheduleTodayResponse param) {
                BasketballDataManager.getInstance().updateScheduleData(param,refreshType);
                return BasketballDataManager.getInstance().getMatchList(getFilterType(),isAllMatchMode());
            }

            @Override
            public void doInUIThread(List<MultiItemEntity> response) {
                hidePageLoading();
                replaceListData(response,refreshType);
            }
        });
    }

    public boolean isAllMatchMode() {
        if(getFilterType() == 5){
            return true;
        }

        // Filter type 5 is always all-match mode; otherwise it needs sort mode 2 with no league
        // filter.
        return sortMode==2 && !needLeagueFilter;
    }


    @Override
    @MainThread
    protected void replaceListData(List<MultiItemEntity> list,RefreshType refreshType) {
        super.replaceListData(list,refreshType);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The base class's KEY_DataRefresh observer checks this flag, so refresh requests are
        // ignored while the fragment is paused.
        isResumed2 = false;
    }



    @Override
    public void onResume() {
        super.onResume();
        isResumed2 = true;
    }
}
