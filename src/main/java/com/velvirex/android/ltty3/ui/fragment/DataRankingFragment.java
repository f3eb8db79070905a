/*
 * Hosts two tabs in a child container and swaps their pages with child fragment transactions.
 * onViewCreated reads leagueId and sportId, labels the second tab by game and shows the player
 * tab. showTab hides the other tab's page and shows this one's, adding it under a fixed tag the
 * first time, so each page is created once and then found again by its tag. The nested
 * HeroRankingPage lets RankingTableFragment draw and sort hero rows, and MapRankingPage shows a
 * plain list of maps with its own loading, empty and error states.
 */
package com.velvirex.android.ltty3.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirex.android.baselib.data.HeroRankingBean;
import com.velvirex.android.baselib.data.MatchEnum;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.base.BaseESportsFragment;
import com.velvirex.android.ltty3.model.MapRankingBean;
import com.velvirex.android.ltty3.ui.adapter.HeroRankingAdapter;
import com.velvirex.android.ltty3.ui.adapter.MapRandingRcvAdapter;
import com.velvirex.android.ltty3.ui.adapter.RankingTableAdapter;
import com.velvirex.android.ltty3.vm.RankingVM;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据榜 of a tournament: two tabs, the player ranking table (PlayerRankingFragment) and, by game,
 * the hero ranking table (DOTA, LOL, KOG) or the map list (CS). A tab's page is created when it is
 * first chosen and kept.
 */
public class DataRankingFragment extends Fragment {
    /**
     * The tags under which each tab's page is added, and by which showTab finds it again.
     */
    private static final String TAG_PLAYERS = "RANKING_PLAYERS";
    private static final String TAG_SECOND = "RANKING_SECOND";

    private long leagueId;
    private int sportId;
    private TextView playerTab;
    private TextView secondTab;

    public static DataRankingFragment newInstance(long leagueId, int sportId) {
        DataRankingFragment fragment = new DataRankingFragment();
        Bundle args = new Bundle();
        args.putLong("leagueId", leagueId);
        args.putInt("sportId", sportId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ltty3_fragment_data_ranking, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments the code falls back to an empty bundle, so both ids read as 0.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        leagueId = args.getLong("leagueId");
        sportId = args.getInt("sportId");
        playerTab = view.findViewById(R.id.ltty3_data_ranking_tab_player);
        secondTab = view.findViewById(R.id.ltty3_data_ranking_tab_second);
        // CS gets a map tab, and every other game gets a hero tab.
        secondTab.setText(sportId == MatchEnum.CS.code ? "地图" : "英雄");
        playerTab.setOnClickListener(v -> showTab(true));
        secondTab.setOnClickListener(v -> showTab(false));
        showTab(true);
    }

    private void showTab(boolean players) {
        playerTab.setSelected(players);
        secondTab.setSelected(!players);
        String showTag = players ? TAG_PLAYERS : TAG_SECOND;
        String hideTag = players ? TAG_SECOND : TAG_PLAYERS;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The other tab's page, if it has been created, is hidden rather than removed, so what it
        // has loaded stays.
        Fragment hide = getChildFragmentManager().findFragmentByTag(hideTag);
        if (hide != null) {
            transaction.hide(hide);
        }
        Fragment show = getChildFragmentManager().findFragmentByTag(showTag);
        // On the first visit the page is created; for the second tab the game decides: CS gets
        // MapRankingPage, any other game HeroRankingPage.
        if (show == null) {
            show = players ? PlayerRankingFragment.newInstance(leagueId, sportId)
                    : sportId == MatchEnum.CS.code ? MapRankingPage.newInstance(leagueId, sportId)
                    : HeroRankingPage.newInstance(leagueId, sportId);
            transaction.add(R.id.ltty3_data_ranking_container, show, showTag);
        } else {
            transaction.show(show);
        }
        // commit schedules the transaction; it is applied on a later pass of the main thread, not
        // during this call.
        transaction.commit();
    }

    /**
     * Shared by both nested pages, so they read the same keys that the outer fragment uses.
     */
    private static Bundle rankingArgs(long leagueId, int sportId) {
        Bundle args = new Bundle();
        args.putLong("leagueId", leagueId);
        args.putInt("sportId", sportId);
        return args;
    }

    /**
     * 英雄榜: one row per hero; tapping a column header sorts by it, descending first.
     */
    public static class HeroRankingPage extends RankingTableFragment<HeroRankingBean> {
        private RankingVM viewModel;
        private long leagueId;
        private int sportId;

        public static HeroRankingPage newInstance(long leagueId, int sportId) {
            HeroRankingPage page = new HeroRankingPage();
            page.setArguments(rankingArgs(leagueId, sportId));
            return page;
        }

        @Override
        protected void getIntentData() {
            Bundle bundle = getArguments();
            if (bundle != null) {
                leagueId = bundle.getLong("leagueId");
                sportId = bundle.getInt("sportId");
            }
        }

        @Override
        protected void initVM() {
            viewModel = getViewModel(RankingVM.class);
        }

        @Override
        protected RankingTableAdapter createAdapter() {
            return new HeroRankingAdapter(getContext());
        }

        @Override
        protected void load() {
            // The answer arrives on heroRankingLiveData, which initExtra passes to observeRows.
            viewModel.loadHeroRanking(leagueId, sportId);
        }

        @Override
        protected void initExtra() {
            observeRows(viewModel.heroRankingLiveData);
        }

        @Override
        protected List<HeroRankingBean.DataItem> titles() {
            return HeroRankingBean.getTitleList();
        }

        /**
         * A pair column sorts by its first value.
         */
        @Override
        protected float sortValue(HeroRankingBean bean, int type) {
            // Type 1 sorts by win rate, 2 by ban rate, 3 by KDA and 5 by pick count; any other
            // type, such as 0 or 4, sorts by match count. The rate and KDA strings are parsed with
            // StringParser.parseFloat.
            switch (type) {
                case 1:
                    return StringParser.parseFloat(bean.winRate);
                case 5:
                    return bean.pickCount;
                case 3:
                    return StringParser.parseFloat(bean.kda);
                case 2:
                    return StringParser.parseFloat(bean.banRate);
                default:
                    return bean.matchCount;
            }
        }
    }

    /**
     * 地图榜 (CS): one row per map with its match count and CT/T win rates.
     */
    public static class MapRankingPage extends BaseESportsFragment {
        private RankingVM viewModel;
        private MapRandingRcvAdapter mapAdapter;
        private PlaceholderView placeholderView;
        private long leagueId;

        public static MapRankingPage newInstance(long leagueId, int sportId) {
            MapRankingPage page = new MapRankingPage();
            page.setArguments(rankingArgs(leagueId, sportId));
            return page;
        }

        /**
         * Only leagueId is kept, because the map list is asked for by league alone.
         */
        @Override
        protected void getIntentData() {
            Bundle bundle = getArguments();
            if (bundle != null) {
                leagueId = bundle.getLong("leagueId");
            }
        }

        @Override
        protected int getLayoutId() {
            return R.layout.ltty3_fragment_map_ranking;
        }

        @Override
        public PlaceholderView getPlaceholderView() {
            return placeholderView;
        }

        @Override
        protected void initVM() {
            viewModel = getViewModel(RankingVM.class);
        }

        @Override
        protected void initView() {
            // The placeholder must be found here, because getPlaceholderView returns this field to
            // the base class.
            placeholderView = (PlaceholderView) findView(R.id.ltty3_map_ranking_placeholder);
            RecyclerView recyclerView = (RecyclerView) findView(R.id.ltty3_map_ranking_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mapAdapter = new MapRandingRcvAdapter(new ArrayList<>());
            recyclerView.setAdapter(mapAdapter);
        }

        @Override
        protected void initData() {
            // The retry listener calls this again after an error, so each retry shows the loading
            // page before asking.
            showPageLoading();
            viewModel.loadMapRanking(leagueId);
        }

        @Override
        protected void initExtra() {
            viewModel.mapRankingLiveData.observe(this, new LiveDataObserver<List<MapRankingBean>>() {
                @Override
                public void onError(int code, @Nullable String message) {
                    // On error the message page shows, and the adapter keeps whatever rows it had.
                    showPageError(message);
                }

                @Override
                public void onSuccess(List<MapRankingBean> data) {
                    hidePageLoading();
                    // The adapter gets the answer before the empty check, so the rows of an
                    // earlier answer are not left behind the empty page.
                    mapAdapter.setNewData(data);
                    if (data == null || data.isEmpty()) {
                        showPageEmpty("暂无数据");
                    }
                }
            });
        }

        /**
         * There are no events to observe; the empty body meets the base class's abstract method.
         */
        @Override
        protected void observeEvent() {
        }

        @Override
        protected void bindEvents() {
            placeholderView.setPageErrorRetryListener(v -> initData());
        }
    }
}
