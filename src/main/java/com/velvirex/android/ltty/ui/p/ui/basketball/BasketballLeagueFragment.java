/*
 * Shows one league's basketball scores. newInstance puts the tab index, league id and league id
 * string into the arguments and also copies the index and league id into fields. Each schedule
 * response is turned into list items on a background thread by ScoreDataManagerUtils. The result
 * then goes back on the UI thread to replaceListData, so this path never passes through
 * BasketballDataManager. The isResumed2 flag follows onResume and onPause.
 */
package com.velvirex.android.ltty.ui.p.ui.basketball;

import android.os.Bundle;

import androidx.annotation.MainThread;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velvirex.android.baselib.data.response.MatchScheduleTodayResponse;
import com.velvirex.android.ltty.ui.match.manager.ScoreDataManagerUtils;
import com.velvirex.android.ltty.ui.p.vm.RefreshType;
import com.velvirex.android.rxjava.RxJavaUtils;
import com.velvirex.android.rxjava.task.RxAsyncTask;
import com.velvirex.android7.loglib.Logan;

import java.util.List;

public class BasketballLeagueFragment extends BaseBasketballFragment {

    /**
     * newInstance sets this alongside the "index" argument; getFilterType prefers the argument,
     * which survives recreation, and falls back to this field.
     */
    int index;

    /**
     * leagueIds is stored only in the arguments, while leagueId is stored both there and in the
     * inherited field.
     */
    public static BasketballLeagueFragment newInstance(int index, int leagueId, String leagueIds) {
        BasketballLeagueFragment fragment = new BasketballLeagueFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putInt("league_id", leagueId);
        args.putString("league_ids", leagueIds);
        fragment.setArguments(args);
        fragment.index = index;
        fragment.leagueId = leagueId;
        return fragment;
    }

    @Override
    public int getFilterType() {
        // The "index" argument is read with the field as its default. Index 0 maps to filter type
        // 0, and any other value maps to 5; for example, index 3 gives 5.
        int index = getArguments() != null ? getArguments().getInt("index", this.index) : this.index;
        if (index == 0) {
            return 0;
        }else {
            return 5;
        }
    }

    @Override
    public boolean enableLazyData() {
        // Returning false opts this fragment out of the base class's lazy-data option.
        return false;
    }

    @Override
    protected void onScheduleLoaded(MatchScheduleTodayResponse response, RefreshType refreshType) {
        // The conversion runs off the main thread. The refreshType from this call is captured and
        // passed on unchanged once the list is ready.
        RxJavaUtils.executeTask(new RxAsyncTask<MatchScheduleTodayResponse, List<MultiItemEntity>>(response) {
            @Override
            public List<MultiItemEntity> doInThread(MatchScheduleTodayResponse param) {
                Logan.debug("scorelist--> doInThread, leagueId:" + leagueId);
                return ScoreDataManagerUtils.convertToScoreList(param);
            }

            @Override
            public void doInUIThread(List<MultiItemEntity> dataList) {
                Logan.debug("scorelist--> doInUIThread, leagueId:" + leagueId);
                // The page spinner is hidden before the list is replaced, including when the
                // converted list is empty.
                hidePageLoading();
                replaceListData(dataList, refreshType);
            }
        });
    }

    @Override
    @MainThread
    protected void replaceListData(List<MultiItemEntity> dataList, RefreshType refreshType) {
        // This override only adds the @MainThread annotation; its behaviour is the base class's.
        super.replaceListData(dataList, refreshType);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The inherited flag is cleared after the base pause handling runs, and onResume sets it
        // again after super.onResume.
        isResumed2 = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed2 = true;
    }
}
