/*
 * A baseball list fragment that shows every match for filter type 0. A schedule response is handed
 * to ScoreDataManager on a background thread, and the filtered list it returns is then placed into
 * the adapter on the UI thread. When the view is built, the list type is chosen from the filter
 * config that the base class loads. The resumed flag that the base refresh observer checks is kept
 * in step with the fragment's pause and resume.
 */
package com.velvirex.android.ltty.ui.p.ui.baseball;

import android.os.Bundle;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velvirex.android.baselib.data.response.MatchScheduleTodayResponse;
import com.velvirex.android.ltty.ui.match.manager.ScoreDataManager;
import com.velvirex.android.ltty.ui.p.vm.RefreshType;
import com.velvirex.android.rxjava.RxJavaUtils;
import com.velvirex.android.rxjava.task.RxAsyncTask;

import java.util.List;

public class AllBaseballFragment extends BaseBaseballFragment {

    /**
     * The index and league id are written both to the arguments and straight into tabIndex and
     * leagueId, so they are set before any argument-reading code runs. The league ids string is
     * only stored in the arguments.
     */
    public static AllBaseballFragment newInstance(int index, int leagueId,String leagueIds) {
        final AllBaseballFragment fragment = new AllBaseballFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putInt("league_id", leagueId);
        args.putString("league_ids", leagueIds);
        fragment.setArguments(args);
        fragment.tabIndex = index;
        fragment.leagueId = leagueId;
        return fragment;
    }

    
    @Override
    public int getFilterType() {
        return 0;
    }
    
    @Override
    protected void onScheduleLoaded(final MatchScheduleTodayResponse response, final RefreshType refreshType) {
        // The schedule data is stored first and the list is read second, so the list built for the
        // UI already includes this response.
        RxJavaUtils.executeTask(new RxAsyncTask<MatchScheduleTodayResponse, List<MultiItemEntity>>(response) {
            @Override
            public List<MultiItemEntity> doInThread(MatchScheduleTodayResponse param) {
                ScoreDataManager.getInstance(getSportType()).updateScheduleData(param, refreshType);
                return ScoreDataManager.getInstance(getSportType()).getScoreList(getFilterType(),shouldShowAllMatches());
            }

            @Override
            public void doInUIThread(List<MultiItemEntity> result) {
                hidePageLoading();
                replaceListData(result, refreshType);
            }
        });
    }

    public boolean shouldShowAllMatches() {
        return false;
    }

    @Override
    protected void initView() {
        // super.initView must run first, because it is the call that loads filterConfig. Before it
        // runs, the field is still null.
        super.initView();
        // 根据筛选项的赛事状态切换列表类型
        if (filterConfig.isAll) {
            onFilterTypeChanged(1);
        } else if (filterConfig.getId() == 21) {
            onFilterTypeChanged(3);
        } else if (filterConfig.getId() == 10) {
            onFilterTypeChanged(2);
        } else {
            onFilterTypeChanged(1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // While this is false, the KEY_DataRefresh observer in the base class ignores refresh
        // broadcasts.
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }
}
