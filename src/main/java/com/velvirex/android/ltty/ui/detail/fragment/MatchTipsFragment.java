/*
 * Shows the tips of one match in a refreshable list under a title made of the two team names.
 * newInstance packs the match id and both names into the arguments, and initVM reads them back and
 * gets MatchInfoVM. The first load, the error page's retry and pull-to-refresh all call loadTips
 * with the same matchId. One observer on tipsData fills the adapter, or shows the empty or error
 * page.
 */
package com.velvirex.android.ltty.ui.detail.fragment;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.api.data.MatchTipsBean;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.detail.vm.MatchInfoVM;

import java.util.ArrayList;
import java.util.List;

/**
 * 比赛提示: the tips of a match (MatchInfoVM.loadTips), under a "主队 VS 客队" title.
 */
public class MatchTipsFragment extends BaseRefreshFragment {

    private MatchInfoVM viewModel;
    private int matchId;
    private String hostTeamName;
    private String guestTeamName;

    private PlaceholderView placeholderView;
    private SmartRefreshLayout refreshLayout;
    private TipsAdapter adapter;

    /**
     * The values go under "matchId", "hostTeamName" and "guestTeamName", the keys initVM reads.
     */
    public static MatchTipsFragment newInstance(int matchId, String hostTeamName, String guestTeamName) {
        MatchTipsFragment fragment = new MatchTipsFragment();
        Bundle args = new Bundle();
        args.putInt("matchId", matchId);
        args.putString("hostTeamName", hostTeamName);
        args.putString("guestTeamName", guestTeamName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initVM() {
        viewModel = getViewModel(MatchInfoVM.class);
        Bundle args = getArguments();
        // Without arguments, matchId stays 0 and both names stay null, so every load asks for
        // match 0.
        if (args != null) {
            // getInt returns 0 when the key is absent.
            matchId = args.getInt("matchId");
            hostTeamName = args.getString("hostTeamName");
            guestTeamName = args.getString("guestTeamName");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_match_tips;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void initView() {
        placeholderView = findView(R.id.r5);
        refreshLayout = findView(R.id.evq);
        RecyclerView recyclerView = findView(R.id.tzl);
        TextView titleText = findView(R.id.match_tips_title);
        // A missing name shows as "null" in the title, because string concatenation prints a null
        // reference that way.
        titleText.setText(hostTeamName + " VS " + guestTeamName);
        initRefreshLayout();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TipsAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void bindEvent() {
        // The error page has replaced the content, so the loading page is shown again before the
        // reload.
        placeholderView.setPageErrorRetryListener(view -> {
            showPageLoading();
            viewModel.loadTips(matchId);
        });
        viewModel.tipsData.observe(this, new LiveDataObserver<List<MatchTipsBean>>() {
            @Override
            public void onSuccess(List<MatchTipsBean> data) {
                // Stopped on both outcomes, so the refresh header closes whether the load came
                // from a pull, from initData or from a retry.
                finishRefresh();
                hidePageLoading();
                // A null result still clears the previous rows, because an empty list is passed in
                // its place.
                adapter.setNewData(data == null ? new ArrayList<>() : data);
                // The empty page is shown after the adapter has been cleared, so no old rows stay
                // under it.
                if (data == null || data.isEmpty()) {
                    showPageEmpty();
                }
            }

            @Override
            public void onError(int code, String msg) {
                finishRefresh();
                // The view model's message goes onto the error page, whose retry listener reloads
                // the tips.
                showPageError(msg);
            }
        });
    }

    @Override
    protected void initData() {
        // The first load shows the full-page loader. Later pulls rely on the refresh header
        // instead.
        showPageLoading();
        viewModel.loadTips(matchId);
    }

    @Override
    protected void onRefresh() {
        viewModel.loadTips(matchId);
    }

    /** One line per tip. */
    private static class TipsAdapter extends BaseQuickAdapter<MatchTipsBean, BaseViewHolder> {
        TipsAdapter() {
            // Starts with no rows; each result replaces them through setNewData.
            super(R.layout.item_match_tip, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, MatchTipsBean item, int position) {
            // A row shows only the tip's content text.
            helper.setText(R.id.match_tip_text, item.getContent());
        }
    }
}
