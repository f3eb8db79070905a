/*
 * Shows a match's text live feed kept in the one phrases list. loadAll asks FootballMatchOutsVM
 * for the whole page, and its phrasePageData answer replaces the list. On each 10-second
 * LiveEventBus tick, loadIncrement asks for the phrases after the largest id held, and
 * viewModel.phrases puts them in front of the list. Both paths end in showPhrases, which hands the
 * same list to BasketballMatchPhraseAdapter. matchItem and matchId come from the arguments and can
 * be replaced by updateMatch; later loads use the new match.
 */
package com.velvirex.android.ltty.ui.detail.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.base.event.TimeToRefreshScoreDataEvent;
import com.velvirex.android.baselib.api.data.MatchPhraseBean;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.data.MatchItemBean;
import com.velvirex.android.ltty.ui.detail.adapter.BasketballMatchPhraseAdapter;
import com.velvirex.android.ltty.ui.detail.vm.FootballMatchOutsVM;

import java.util.ArrayList;
import java.util.List;

/**
 * 足球赛况: the text live (文字直播) of a football match, first page on open and increments after
 * the last phrase id on every refresh tick while the match is not finished.
 */
public class FootballMatchOutsFragment extends BaseRefreshFragment {

    /**
     * The root view once the view exists; URegActivity pushes match updates only when it is set.
     */
    public View contentView;

    private FootballMatchOutsVM viewModel;
    private MatchItemBean matchItem;
    /**
     * Stays 0 when no match bean was passed; loadAll still sends it as is.
     */
    private int matchId;

    private PlaceholderView placeholderView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BasketballMatchPhraseAdapter phraseAdapter;
    /**
     * The list the adapter shows; both observers change it in place and then pass it on through
     * showPhrases.
     */
    private final List<MultiItemEntity> phrases = new ArrayList<>();

    /**
     * The bean is stored under "matchItem", the key initVM reads.
     */
    public static FootballMatchOutsFragment newInstance(MatchItemBean bean) {
        FootballMatchOutsFragment fragment = new FootballMatchOutsFragment();
        Bundle args = new Bundle();
        args.putParcelable("matchItem", bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initVM() {
        viewModel = getViewModel(FootballMatchOutsVM.class);
        Bundle args = getArguments();
        if (args != null) {
            matchItem = args.getParcelable("matchItem");
            if (matchItem != null) {
                matchId = matchItem.getMatchId();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.en3;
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
        // rootView comes from the base fragment, so contentView is non-null only from here on.
        contentView = rootView;
        recyclerView = findView(R.id.tzl);
        placeholderView = findView(R.id.r5);
        refreshLayout = findView(R.id.evq);
        initRefreshLayout();
        setRefreshEnabled(true);
        // New phrases come from the timer and from pull-to-refresh, so there is no paging.
        setLoadMoreEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        phraseAdapter = new BasketballMatchPhraseAdapter(phrases);
        recyclerView.setAdapter(phraseAdapter);
    }

    @Override
    protected void bindEvent() {
        placeholderView.setPageErrorRetryListener(view -> {
            showPageLoading();
            loadAll();
        });
        viewModel.phrasePageData.observe(this, new LiveDataObserver<List<MatchPhraseBean>>() {
            @Override
            public void onSuccess(List<MatchPhraseBean> data) {
                hidePageLoading();
                finishRefresh();
                // The page replaces everything held; a null page leaves the list empty and
                // showPhrases then shows the empty page.
                phrases.clear();
                if (data != null) {
                    phrases.addAll(data);
                }
                showPhrases();
            }

            @Override
            public void onError(int code, String error) {
                finishRefresh();
                showPageError(error);
            }
        });
        // Increments are put on top, newest first as the first page comes.
        viewModel.phrases.observe(this, new LiveDataObserver<List<MatchPhraseBean>>() {
            @Override
            public void onSuccess(List<MatchPhraseBean> data) {
                // An empty or null increment leaves the list and page untouched, so a quiet tick
                // never turns the page empty.
                if (data != null && !data.isEmpty()) {
                    phrases.addAll(0, data);
                    showPhrases();
                }
            }
        });
    }

    @Override
    protected void observeEvent() {
        super.observeEvent();
        // Each tick calls loadIncrement, which decides for itself whether to ask.
        LiveEventBus.get("KEY_REFRESH_RATE_10S", TimeToRefreshScoreDataEvent.class)
                .observe(this, event -> loadIncrement());
    }

    @Override
    protected void initData() {
        showPageLoading();
        loadAll();
    }

    @Override
    protected void onRefresh() {
        // Pull-to-refresh reloads the whole page rather than an increment, so any phrases held are
        // replaced.
        loadAll();
    }

    /**
     * Takes the match pushed by the screen; increments are asked for only while it is live.
     */
    public void updateMatch(MatchItemBean bean) {
        // A null bean is ignored and the previous match is kept.
        if (bean != null) {
            matchItem = bean;
            matchId = bean.getMatchId();
        }
    }

    private void loadAll() {
        viewModel.loadPhrasePage(matchId);
    }

    private void loadIncrement() {
        if (matchItem == null || !matchItem.isMatchLiving()) {
            return;
        }
        // lastId is the largest id among the phrase beans, not the first entry's id. For example,
        // ids 42, 40 and 41 give 42. Entries of other types are skipped, and an empty list gives
        // 0.
        int lastId = 0;
        for (MultiItemEntity entity : phrases) {
            if (entity instanceof MatchPhraseBean) {
                lastId = Math.max(lastId, ((MatchPhraseBean) entity).getId());
            }
        }
        viewModel.loadPhrases(matchId, lastId);
    }

    private void showPhrases() {
        // The same list instance is passed every time.
        phraseAdapter.setNewData(phrases);
        if (phrases.isEmpty()) {
            showPageEmpty();
        }
    }
}
