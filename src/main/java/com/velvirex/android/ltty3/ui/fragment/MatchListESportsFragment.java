/*
 * Lists one league's matches and lets the user follow or unfollow each one. onRefresh asks
 * MatchListVM for the league's matches, and the leagueMatches observer ends the refresh and then
 * fills the adapter or shows the empty or error page. A tap on the follow view asks CommonMatchVM
 * to add or cancel the follow. Its answers come back as a match id, and updateFollowState sets
 * that row's flag and redraws only that row.
 */
package com.velvirex.android.ltty3.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvirex.android.baselib.constant.RouterIntent;
import com.velvirex.android.baselib.data.MatchItem;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.vm.CommonMatchVM;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.ui.adapter.MatchListRcvAdapter;
import com.velvirex.android.ltty3.vm.MatchListVM;

import java.util.List;

/**
 * 联赛比赛列表 of one e-sport league (the world-cup style league pages): its matches, with a star to
 * follow each. Tapping a match opens its detail screen. The first tab (tabIndex 0) loads at once,
 * later tabs when first shown.
 */
public class MatchListESportsFragment extends BaseMatchESportsFragment {
    private MatchListVM viewModel;
    private CommonMatchVM commonMatchVM;
    private MatchListRcvAdapter adapter;
    private int matchType;
    private int tabIndex;
    private int leagueId;

    public static MatchListESportsFragment newInstance(int matchType, int tabIndex, int leagueId) {
        MatchListESportsFragment fragment = new MatchListESportsFragment();
        Bundle args = new Bundle();
        args.putInt("matchType", matchType);
        args.putInt("tabIndex", tabIndex);
        args.putInt("leagueId", leagueId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            matchType = bundle.getInt("matchType");
            tabIndex = bundle.getInt("tabIndex");
            leagueId = bundle.getInt("leagueId");
        }
    }

    @Override
    protected boolean isLazyDataEnabled() {
        // Returning false for tab 0 turns lazy loading off for it; every other tab loads lazily.
        return tabIndex != 0;
    }

    @Override
    protected void initVM() {
        viewModel = getViewModel(MatchListVM.class);
        commonMatchVM = getViewModel(CommonMatchVM.class);
    }

    @Override
    protected void initView() {
        super.initView();
        adapter = new MatchListRcvAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Both the first load and the error page's retry go through here, so both show the loading
        // page before refreshing.
        showPageLoading();
        onRefresh();
    }

    @Override
    protected void onRefresh() {
        viewModel.loadLeagueMatches(matchType, leagueId);
    }

    @Override
    protected void initExtra() {
        viewModel.leagueMatches.observe(this, new LiveDataObserver<List<MatchItem>>() {
            @Override
            public void onError(int code, @Nullable String message) {
                // The refresh is ended on both error and success, so a pull to refresh stops
                // either way.
                finishRefresh();
                showPageError(message);
            }

            @Override
            public void onSuccess(List<MatchItem> data) {
                finishRefresh();
                hidePageLoading();
                adapter.setNewData(data);
                if (data == null || data.isEmpty()) {
                    showPageEmpty();
                }
            }
        });
        // Follow answers carry the match id; 1 marks the row as followed and 0 as not followed.
        commonMatchVM.addFollowLiveData.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String matchId) {
                updateFollowState(matchId, 1);
            }
        });
        commonMatchVM.cancelFollowLiveData.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String matchId) {
                updateFollowState(matchId, 0);
            }
        });
    }

    /**
     * Stops at the first matching row and redraws only that row; an empty id or an id that is not
     * in the list changes nothing. Example: a followed match at position 3 gets its flag set to 1
     * and then notifyItemChanged(3).
     */
    private void updateFollowState(String matchId, int hasFollow) {
        List<MatchItem> items = adapter.getData();
        for (int i = 0; i < items.size(); i++) {
            if (!TextUtils.isEmpty(matchId) && matchId.equals(items.get(i).getMatchId())) {
                items.get(i).setHasFollow(hasFollow);
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    protected void bindEvents() {
        placeholderView.setPageErrorRetryListener(v -> initData());
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    /**
     * Group titles (item type 2) open nothing.
     */
    private void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        MatchItem item = adapter.getItem(position);
        if (item == null || item.getItemType() == 2) {
            return;
        }
        RouterIntent.startMatchDetail(getContext(), item.getMatchType(), item.getMatchId(), "", false);
    }

    private void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
        MatchItem item = adapter.getItem(position);
        // Only taps on the rn4 view act; taps on other child views of the row are ignored.
        if (item == null || view.getId() != R.id.rn4) {
            return;
        }
        // hasFollow 0 means the match is not followed, so the tap follows it; any other value
        // cancels the follow.
        if (item.getHasFollow() == 0) {
            commonMatchVM.addFollow(item.getMatchType(), item.getMatchId());
        } else {
            commonMatchVM.cancelFollow(item.getMatchType(), item.getMatchId());
        }
    }
}
