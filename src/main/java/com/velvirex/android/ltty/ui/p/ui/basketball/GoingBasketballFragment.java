/*
 * Shows in-progress basketball matches. On a background thread, each schedule response is written
 * into the BasketballDataManager singleton and its match list is read back. When league filtering
 * applies, that list is reduced to score beans whose league id is found in getLeagueIdOrIds(). The
 * result is delivered to replaceListData on the UI thread. Because isDataCached returns false,
 * refreshData always delegates to the base class. The filter config comes from
 * MatchHomeDataManager's pending config, and the "filterType" request parameter is removed.
 */
package com.velvirex.android.ltty.ui.p.ui.basketball;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.MainThread;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velvirex.android.baselib.data.match.MatchFilterConfig;
import com.velvirex.android.baselib.data.response.MatchScheduleTodayResponse;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.ltty.data.MatchScheduleScoreBean;
import com.velvirex.android.ltty.ui.match.manager.BasketballDataManager;
import com.velvirex.android.ltty.ui.match.manager.MatchHomeDataManager;
import com.velvirex.android.ltty.ui.p.vm.RefreshType;
import com.velvirex.android.rxjava.RxJavaUtils;
import com.velvirex.android.rxjava.task.RxAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 篮球进行中内页Fragment
 */
public class GoingBasketballFragment extends BaseBasketballFragment {

    /**
     * The filter type is fixed at 2, whatever the "index" argument is.
     */
    @Override
    public int getFilterType() {
        return 2;
    }

    @Override
    protected boolean isDataCached() {
        return false;
    }

    public static GoingBasketballFragment newInstance(int defaultIndex) {
        GoingBasketballFragment fragment = new GoingBasketballFragment();
        Bundle args = new Bundle();
        args.putInt("index", defaultIndex);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Besides the arguments, this factory copies index and leagueId into the inherited fields,
     * which the other two factories leave unset.
     */
    public static GoingBasketballFragment newLeagueInstance(int index, int leagueId, String leagueIds) {
        GoingBasketballFragment fragment = new GoingBasketballFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putInt("league_id", leagueId);
        args.putString("league_ids", leagueIds);
        fragment.setArguments(args);
        fragment.tabIndex = index;
        fragment.leagueId = leagueId;
        return fragment;
    }

    /**
     * The "isNeedLeagueFilter" flag is stored only as an argument for the base class to read.
     */
    public static GoingBasketballFragment newInstanceWithFilter(int defaultIndex, boolean isNeedLeagueFilter) {
        GoingBasketballFragment fragment = new GoingBasketballFragment();
        Bundle args = new Bundle();
        args.putInt("index", defaultIndex);
        args.putBoolean("isNeedLeagueFilter", isNeedLeagueFilter);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onScheduleLoaded(MatchScheduleTodayResponse response, RefreshType refreshType) {
        RxJavaUtils.executeTask(new RxAsyncTask<MatchScheduleTodayResponse, List<MultiItemEntity>>(response) {
            @Override
            public List<MultiItemEntity> doInThread(MatchScheduleTodayResponse param) {
                // The manager is updated first, so the getMatchList call below sees whatever the
                // manager stored from this response.
                BasketballDataManager.getInstance().updateScheduleData(param, refreshType);
                List<MultiItemEntity> dataList = BasketballDataManager.getInstance().getMatchList();
                // 根据筛选条件过滤数据
                List<MultiItemEntity> filteredDataList = new ArrayList<>();
                // Without a league filter, or when the manager returns null, the manager's list is
                // returned as is, and null can reach replaceListData.
                if(dataList != null && hasLeagueFilter()){
                    for (MultiItemEntity multiItemEntity : dataList) {
                        // While filtering, only MatchScheduleScoreBean items with a match can
                        // pass, so any other item type is dropped.
                        if(multiItemEntity instanceof MatchScheduleScoreBean){
                            MatchScheduleScoreBean vsBaseEntity = (MatchScheduleScoreBean) multiItemEntity;
                            if(vsBaseEntity != null && vsBaseEntity.match != null && getLeagueIdOrIds().contains(String.valueOf(vsBaseEntity.match.getLeagueId()))){
                                filteredDataList.add(multiItemEntity);
                            }
                        }
                    }
                    return filteredDataList;
                }
                return dataList;
            }

            @Override
            public void doInUIThread(List<MultiItemEntity> dataList) {
                hidePageLoading();
                replaceListData(dataList, refreshType);
            }
        });
    }

    @Override
    public MatchFilterConfig getFilterConfig() {
        return MatchHomeDataManager.getInstance().getPendingFilterConfig();
    }



    protected void showList(List<MultiItemEntity> scoreList) {
        // An empty or null list triggers a fresh network load with the spinner showing. A
        // non-empty list replaces the adapter data completely.
        if(scoreList == null || scoreList.size() == 0){
            showPageLoading();
            loadData(RefreshType.LOADING);
            return;
        }
        getAdapter().getData().clear();
        getAdapter().getData().addAll(scoreList);
        getAdapter().notifyDataSetChanged();
        showEmptyIfNeeded();
    }

    @Override
    protected void loadCachedData() {
        // The load is requested first and then observed; this observer is registered again on
        // every call to loadCachedData.
        scoreListVM.loadCachedMatches(getSportType(),getListType());
        scoreListVM.cachedMatchData.observe(this, new LiveDataObserver<List<MultiItemEntity>>() {
            @Override
            public void onSuccess(List<MultiItemEntity> scoreList) {
                markInitialized();
                getRefreshLayout().finishRefresh();
                // An empty cache shows the empty state here directly, so showList's reload branch
                // is not reached from this path.
                if(scoreList == null || scoreList.size() <= 0){
                    showEmptyIfNeeded();
                    return;
                }
                showList(scoreList);
            }
        });
    }

    @Override
    public void refreshData(RefreshType refreshType) {
        // Timer refreshes, and any refresh before the first load, always go to the base class and
        // bypass the cache.
        if(!isDataCached() || !isInitialized() || refreshType == RefreshType.TIMER_LOADING) {
            super.refreshData(refreshType);
            return;
        }

        loadCachedData();
        // A pending filter set after the manager's last update reloads from the cache; otherwise
        // the base refresh runs.
        if(MatchHomeDataManager.getInstance().getPendingFilterTime() > BasketballDataManager.getInstance().getLastUpdateTime()){
            loadCachedData();
        }else {
            super.refreshData(refreshType);
        }

    }

    @Override
    @MainThread
    protected void replaceListData(List<MultiItemEntity> dataList, RefreshType refreshType) {
        // This override only adds the @MainThread annotation to the base behaviour.
        super.replaceListData(dataList, refreshType);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The inherited resume flag is cleared here and set again in onResume.
        isResumed2 = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed2 = true;
    }

    @Override
    protected Map<String, Object> createRequestParams() {
        Map<String, Object> request = super.createRequestParams();
        // Only "filterType" is stripped. The rest of the base parameters, or a null map, pass
        // through unchanged.
        if(request != null && request.containsKey("filterType")) {
            request.remove("filterType");
        }
        return request;
    }
}
