/*
 * Football score list that can start from preloaded data. When no league filter is active and the
 * home data manager holds a selected tab above zero, loadData waits for the preloader's result for
 * that tab and uses it once; in every other case it falls back to the base request. Schedule
 * responses are merged and turned into a sorted item list on a background thread, then applied to
 * the adapter on the UI thread. Tab 0 maps to filter type 0 and any other tab maps to 5, which
 * also puts the data manager's list into all-tab mode.
 */
package com.velvirex.android.ltty.ui.p.ui.football;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.MainThread;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velvirex.android.baselib.data.response.MatchScheduleTodayResponse;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.ltty.ui.match.manager.FootballDataManager;
import com.velvirex.android.ltty.ui.match.manager.MatchHomeDataManager;
import com.velvirex.android.ltty.ui.p.vm.RefreshType;
import com.velvirex.android.ltty5.Preloader;
import com.velvirex.android.ltty5.entity.PreloaderResult;
import com.velvirex.android.ltty5.listener.DataListener;
import com.velvirex.android.rxjava.RxJavaUtils;
import com.velvirex.android.rxjava.task.RxAsyncTask;

import java.util.List;

public class AllFootballFragment extends BaseFootballFragment {

    /**
     * Writes the tab index and league id both into the argument bundle and straight into the
     * fields. The league id string goes only into the bundle.
     */
    public static AllFootballFragment newInstanceWithLeagues(int tabIndex, int leagueId, String ids) {
        AllFootballFragment fragment = new AllFootballFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", tabIndex);
        bundle.putInt("league_id", leagueId);
        bundle.putString("league_ids", ids);
        fragment.setArguments(bundle);
        fragment.tabIndex = tabIndex;
        fragment.leagueId = leagueId;
        return fragment;
    }

    public static AllFootballFragment newInstanceWithFilter(int tabIndex, boolean needLeagueFilter) {
        AllFootballFragment fragment = new AllFootballFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", tabIndex);
        bundle.putBoolean("isNeedLeagueFilter", needLeagueFilter);
        fragment.setArguments(bundle);
        fragment.tabIndex = tabIndex;
        return fragment;
    }


    /**
     * For example, tab 0 gives 0, and tab 1, 2 or 3 gives 5. The value picks the stored filter
     * config and the list the data manager returns.
     */
    @Override
    public int getFilterType() {
        if (tabIndex == 0) {
            return 0;
        } else {
            return 5;
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onScheduleLoaded(MatchScheduleTodayResponse response, RefreshType refreshType) {
        // The manager first merges the response according to refreshType, then the list for this
        // filter type is read back and sorted, all off the main thread. Hiding the loading view
        // and replacing the data happen in doInUIThread because adapter changes must run on the
        // main thread.
        RxJavaUtils.executeTask(new RxAsyncTask<MatchScheduleTodayResponse, List<MultiItemEntity>>(response) {
            @Override
            public List<MultiItemEntity> doInThread(MatchScheduleTodayResponse response) {
                FootballDataManager.getInstance().handleScheduleData(response, refreshType);
                List<MultiItemEntity> _list = FootballDataManager.getInstance().getMatchList(getFilterType(), isAllTabMode());
                return sortList(_list);
            }

            @Override
            public void doInUIThread(List<MultiItemEntity> list) {
                hidePageLoading();
                replaceListData(list, refreshType);
            }
        });
    }

    private void loadFromBase(RefreshType refreshType) {
        super.loadData(refreshType);
    }


    @Override
    protected void loadData(RefreshType refreshType) {
        //没有隐藏联赛筛选才使用预加载数据
        if (!hasLeagueFilter()) {
            // The preload entry is keyed by the selected tab. Destroying it and resetting the
            // selected tab to 0 inside the callback makes it one-shot, so later loads go straight
            // to the base request. A null or failed result falls back to the normal request, while
            // a success loads extra data on top of the preloaded result.
            if (MatchHomeDataManager.getInstance().getSelectedTab() > 0) {
                Preloader.listenData(MatchHomeDataManager.getInstance().getSelectedTab(), new DataListener<PreloaderResult>() {
                    @Override
                    public void onDataArrived(PreloaderResult parseEntity) {
                        Preloader.destroy(MatchHomeDataManager.getInstance().getSelectedTab());
                        MatchHomeDataManager.getInstance().setSelectedTab(0);
                        if (parseEntity != null && parseEntity.isSucceed()) {
                            scoreListVM.handlePreloadResult(parseEntity, refreshType);
                            loadExtraData(refreshType);
                        } else {
                            loadFromBase(refreshType);
                        }
                    }
                });
            } else {
                loadFromBase(refreshType);
            }
        } else {
            loadFromBase(refreshType);
        }
    }

    /**
     * Returns true for filter type 5, which covers any tab other than 0, or when sort mode is 2
     * and the league filter is off. For example, tab 0 with sortMode 2 and needLeagueFilter false
     * gives true, and the same with needLeagueFilter true gives false.
     */
    public boolean isAllTabMode() {
        if (getFilterType() == 5) {
            return true;
        }
        if (sortMode == 2 && !needLeagueFilter) {
            return true;
        }
        return false;
    }

    @Override
    @MainThread
    protected void replaceListData(List<MultiItemEntity> list, RefreshType loadingType) {
        super.replaceListData(list, loadingType);
        if (loadingType == RefreshType.FILTER_LOADING) {
            if (isResumed3) {
                if (StringChartConstant.l.equals(filterConfig.name)) {

                } else if ("国家/地区".equals(filterConfig.name)) {

                }
            }
        }
    }

    @SuppressLint("MissingInflatedId")
    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The base refresh observer reads isResumed3, so clearing it here stops refresh broadcasts
        // from scrolling or refreshing a paused list.
        isResumed3 = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed3 = true;
    }
}
