/*
 * Shows a two-tab ranking list: team player-value ranks and FIFA or club ranks for one sport and
 * season. Loading starts with the view model's extend request. Its result sets the second tab's
 * label and starts both rank requests. Each rank result sets its own view-model flag, and
 * buildRankList draws rows only once both flags are set. Tab clicks and header sort callbacks
 * change tabType, valueType and sortType, then rebuild the whole row list from the view model's
 * cached data.
 */
package com.velvirex.android.ltty.ui.s.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.skin.support.content.res.SkinCompatResources;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.api.data.MatchLibRankData;
import com.velvirex.android.baselib.api.data.MatchLibRankDataModel;
import com.velvirex.android.baselib.api.data.MatchLibSeason;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshIntervalFragment;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.s.activity.LiveSeActivity;
import com.velvirex.android.ltty.ui.s.adapter.MatchLibRankAdapter;
import com.velvirex.android.ltty.ui.s.presenter.MatchLibRankVM;
import com.velvirex.android.manager.VibratorManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import kotlin.jvm.functions.Function2;

/**
 * Rows are rebuilt from scratch on every change instead of being patched, so the three selection
 * fields below are the only UI state that survives a rebuild.
 */
public class MatchLibRankFragment extends BaseRefreshIntervalFragment {
    RecyclerView recyclerView;
    TextView fifaTab;
    TextView playerTab;
    MatchLibRankVM viewModel;
    MatchLibRankAdapter adapter;
    PlaceholderView placeholderView;

    private LinearLayout switchContainer;

    private int sportType;
    /**
     * 1 selects the player-rank section and 2 the FIFA or club section; buildRankList reads it to
     * pick which section to emit.
     */
    private int tabType = 1;
    //当前排序的列 0是value1，1是value2，2是value3
    int valueType = 1;
    /**
     * 2 sorts descending and 3 ascending in sortAndNumber; any other value leaves the built order.
     */
    int sortType = 2;
    private String seasonId;

    /**
     * The sport type goes both into the field and into the arguments bundle, because the field is
     * lost when the fragment is recreated while the bundle is restored.
     */
    public static Fragment newInstance(int sportType) {
        Bundle args = new Bundle();
        args.putInt("MATCH_LIB_SPORT_TYPE", sportType);
        MatchLibRankFragment fragment = new MatchLibRankFragment();
        fragment.sportType = sportType;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eo9;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    public void initVM() {
        viewModel = new MatchLibRankVM(getActivity().getApplication());
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            // The current field value is the fallback, so a bundle without the key keeps whatever
            // newInstance set.
            sportType = getArguments().getInt("MATCH_LIB_SPORT_TYPE", sportType);
        }
        recyclerView = findView(R.id.rus);

        fifaTab = findView(R.id.e8q);
        playerTab = findView(R.id.tmy);

        placeholderView = findView(R.id.r5);

        switchContainer = findView(R.id.tmi);

        // The adapter reports header sort taps as (sortType, valueType); the callback stores both
        // and rebuilds, and its return value is not used.
        adapter = new MatchLibRankAdapter(null, 2, new Function2<Integer, Integer, Integer>() {
            @Override
            public Integer invoke(Integer sortType, Integer valueType) {
                MatchLibRankFragment.this.valueType = valueType;
                MatchLibRankFragment.this.sortType = sortType;
                buildRankList();
                return null;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Three separate observers: extend drives the chain, while each rank stream only marks its
        // half done and attempts a rebuild.
        viewModel.extend.observe(this, this::onRankDataResult);
        viewModel.fifaRanks.observe(this, this::onFifaRankResult);
        viewModel.playerRanks.observe(this, this::onPlayerRankResult);
    }

    @Override
    protected void bindEvent() {
        fifaTab.setOnClickListener(this::onFifaTabClick);
        playerTab.setOnClickListener(this::onPlayerTabClick);
    }

    @Override
    protected void processClick(View view) {

    }

    /**
     * Styles this tab active and the player tab inactive, then resets the sort to the first
     * column, descending, so a column choice from the other tab never carries over.
     */
    private void onFifaTabClick(View view) {
        VibratorManager.INSTANCE.vibrate();
        fifaTab.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.kd));
        fifaTab.setTextColor(Color.parseColor("#ffffff"));
        playerTab.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.kj));
        playerTab.setTextColor(Color.parseColor("#959db0"));
        tabType = 2;
        valueType = 0;
        sortType = 2;
        buildRankList();
    }

    /**
     * Mirror of onFifaTabClick with tabType 1.
     */
    private void onPlayerTabClick(View view) {
        VibratorManager.INSTANCE.vibrate();
        playerTab.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.kd));
        playerTab.setTextColor(Color.parseColor("#ffffff"));
        fifaTab.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.kj));
        fifaTab.setTextColor(Color.parseColor("#959db0"));
        tabType = 1;
        valueType = 0;
        sortType = 2;
        buildRankList();
    }

    /**
     * A null extend result ends loading with the empty page and fetches neither rank list.
     * Otherwise getIsCountry() == 1 picks the national-team label and any other value the club
     * label, for both the tab and the adapter, before both rank requests start.
     */
    private void onRankDataResult(LiveDataResult result) {
        if (viewModel.extend.getData() == null) {
            hidePageLoading();
            showPageEmpty("暂无数据");
        } else {
            if (viewModel.extend.getData().getIsCountry() == 1) {
                fifaTab.setText("FIFA国家队排名");
                adapter.setRankingName("FIFA国家队排名");
            } else {
                fifaTab.setText("世界俱乐部排名");
                adapter.setRankingName("世界俱乐部排名");
            }
            viewModel.fetchPlayerRanks();
            viewModel.fetchFifaRanks();
        }
    }

    private void onFifaRankResult(LiveDataResult result) {
        hidePageLoading();
        // Marks the FIFA half as loaded; buildRankList draws nothing until onPlayerRankResult has
        // set the other flag too.
        viewModel.setExpanded(true);
        buildRankList();
    }

    private void onPlayerRankResult(LiveDataResult result) {
        hidePageLoading();
        // Marks the player half as loaded, the second of the two flags buildRankList requires.
        viewModel.setRefreshing(true);
        buildRankList();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void initData() {
        // The season is seeded from the hosting activity only when it is a LiveSeActivity;
        // otherwise seasonId stays null until a season event arrives.
        if (getActivity() != null && getActivity() instanceof LiveSeActivity) {
            LiveSeActivity activity = (LiveSeActivity) getActivity();
            seasonId = activity.getSeasonId();
            viewModel.setNormalizedSeasonCode(seasonId);
        }
        // Each season selection with a non-empty id switches the view model's season and refetches
        // extend, which restarts the whole chain. The loading placeholder is shown only when the
        // event's tab name matches, so the other tabs reload without it.
        LiveEventBus.get("KEY_MATCH_LIB_SEASON_SELECT", MatchLibSeason.class).observe(this, new Observer<MatchLibSeason>() {
            @Override
            public void onChanged(MatchLibSeason matchLibSeason) {
                if (matchLibSeason != null && !TextUtils.isEmpty(matchLibSeason.getSeasonId())) {
                    seasonId = matchLibSeason.getSeasonId();
                    viewModel.setSeasonCode(seasonId);
                    if ("资料".equals(matchLibSeason.getTabName())) {
                        showPageLoading();
                    }
                    viewModel.fetchExtend();
                }


            }
        });
        // The initial load runs after the season is set, so the first extend request already uses
        // the activity's season.
        requestRankData();
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    void requestRankData() {
        showPageLoading();
        viewModel.fetchExtend();
    }

    /**
     * Orders larger getOrder() first, used for descending sorts.
     */
    private static int comparatorPlus(MatchLibRankDataModel o1, MatchLibRankDataModel o2) {
        if (o1.getOrder() > o2.getOrder()) {
            return -1;
        } else if (o1.getOrder() < o2.getOrder()) {
            return 1;
        }
        return 0;
    }


    /**
     * Orders smaller getOrder() first, used for ascending sorts.
     */
    private static int comparatorMinus(MatchLibRankDataModel o1, MatchLibRankDataModel o2) {
        if (o1.getOrder() > o2.getOrder()) {
            return 1;
        } else if (o1.getOrder() < o2.getOrder()) {
            return -1;
        }
        return 0;
    }

    /**
     * Gives every row a numeric order from the column chosen by valueType, sorts in place by
     * sortType, then renumbers rows 1..n, overwriting the source rank set by buildRankList.
     */
    List<MatchLibRankDataModel> sortAndNumber(List<MatchLibRankDataModel> lists) {

        for (int i = 0; i < lists.size(); i++) {
            try {
                String number = "";
                if (valueType == 0) {
                    number = lists.get(i).getValue1();
                }
                if (valueType == 1) {
                    number = lists.get(i).getValue2();
                }
                if (valueType == 2) {
                    number = lists.get(i).getValue3();
                }
                // Blank or "-" values get order -0.0f and are shown as "-". The comparators use <
                // and >, so these rows tie with real zero values.
                if (TextUtils.isEmpty(number) || number.equals("-")) {
                    lists.get(i).setOrder(-0.0f);
                    if (valueType == 0) {
                        lists.get(i).setValue1("-");
                    }
                    if (valueType == 1) {
                        lists.get(i).setValue2("-");
                    }
                    if (valueType == 2) {
                        lists.get(i).setValue3("-");
                    }
                } else {
                    // Suffix checks run in this order because "b€" and "m€" both contain "€".
                    // Worked values: "3:1" gives 3 + 1 = 4, "1.2b€" gives 1200, "350m€" gives 350,
                    // "800€" gives 0.8, so all euro amounts land on a millions scale.
                    if (number.contains(":")) {
                        lists.get(i).setOrder(Float.parseFloat(number.split(":")[0]) + Float.parseFloat(number.split(":")[1]));
                    } else if (number.contains("b€")) {
                        lists.get(i).setOrder(Float.parseFloat(number.replace("b€", "")) * 1000);
                    } else if (number.contains("m€")) {
                        lists.get(i).setOrder(Float.parseFloat(number.replace("m€", "")));
                    } else if (number.contains("€")) {
                        lists.get(i).setOrder(Float.parseFloat(number.replace("€", "")) / 1000);
                    } else {
                        lists.get(i).setOrder(Float.parseFloat(number));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (sortType == 2) {    //降序
            // Collections.sort is stable, so rows with equal order keep their input order.
            Collections.sort(lists, (o1, o2) -> comparatorPlus(o1, o2));
        } else if (sortType == 3) {    //升序
            Collections.sort(lists, (o1, o2) -> comparatorMinus(o1, o2));
        }

        // Positions are written after sorting, so the shown number follows the current sort, not
        // the source rank.
        for (int i = 0; i < lists.size(); i++) {
            lists.get(i).setIndex(i + 1);
        }

        return lists;
    }

    void buildRankList() {
        // The adapter is emptied first, so until both requests have finished the list shows no
        // rows.
        List<MatchLibRankDataModel> items = new LinkedList<>();
        adapter.setNewData(items);

        //两个接口都成功了再去处理数据
        if (viewModel.isExpanded() == true && viewModel.isRefreshing() == true) {

            List<MatchLibRankData.PlayerRank> playerRanks = viewModel.playerRanks.getData();
            List<MatchLibRankData.FifaRank> fifaRanks = viewModel.fifaRanks.getData();

            // A missing list counts as empty so the size checks below need no null guard.
            if (playerRanks == null) {
                playerRanks = new ArrayList<>();
            }
            if (fifaRanks == null) {
                fifaRanks = new ArrayList<>();
            }

            if (playerRanks.size() == 0 && fifaRanks.size() == 0) {
                switchContainer.setVisibility(View.GONE);
                showPageEmpty("暂无数据");
                return;
            }


            // The tab switch is shown only when both lists have data; with one list only its
            // section is drawn and no switch is offered.
            if (playerRanks.size() > 0 && fifaRanks.size() > 0) {
                switchContainer.setVisibility(View.VISIBLE);
            } else {
                switchContainer.setVisibility(View.GONE);
            }

            // A section is a header row (type 1 for players, 2 for FIFA) carrying the current
            // column and sort direction, then the type 3 data rows, then a type 4 footer.
            if (tabType == 1 && playerRanks.size() > 0) {
                playerTab.setSelected(true);
                fifaTab.setSelected(false);
                MatchLibRankDataModel headerDataModel = new MatchLibRankDataModel();
                //头部
                headerDataModel.setItemType(1);
                headerDataModel.setStatausIndex(valueType);
                headerDataModel.setStatausValue(sortType);
                items.add(headerDataModel);

                List<MatchLibRankDataModel> playerRankDataModels = new LinkedList<>();
                for (int i = 0; i < playerRanks.size(); i++) {

                    MatchLibRankDataModel playerRankDataModel = new MatchLibRankDataModel();
                    playerRankDataModel.setIndex(playerRanks.get(i).rank);
                    playerRankDataModel.setTeamId(playerRanks.get(i).teamId);
                    playerRankDataModel.setLogo(playerRanks.get(i).teamLogo);
                    playerRankDataModel.setName(playerRanks.get(i).teamName);
                    playerRankDataModel.setValue1("" + playerRanks.get(i).playerNum);
                    // Amount and unit are joined into one string, which sortAndNumber parses back
                    // by its suffix when sorting on this column.
                    playerRankDataModel.setValue2(playerRanks.get(i).totalValue + playerRanks.get(i).totalValueUnit);
                    playerRankDataModel.setValue3(playerRanks.get(i).avgValue + playerRanks.get(i).avgValueUnit);
                    playerRankDataModel.setItemType(3);
                    playerRankDataModel.setSportId(sportType);
                    playerRankDataModels.add(playerRankDataModel);
                }

                playerRankDataModels = sortAndNumber(playerRankDataModels);

                items.addAll(playerRankDataModels);

                MatchLibRankDataModel footerDataModel = new MatchLibRankDataModel();
                //底部
                footerDataModel.setItemType(4);
                footerDataModel.setPageIndex(tabType);
                items.add(footerDataModel);
            }

            // The FIFA section is drawn when its tab is chosen, and also as a fallback on the
            // player tab when there are no player ranks.
            if ((tabType == 2 && fifaRanks.size() > 0) || (tabType == 1 && playerRanks.size() == 0 && fifaRanks.size() > 0)) {
                fifaTab.setSelected(true);
                playerTab.setSelected(false);

                MatchLibRankDataModel headerDataModel = new MatchLibRankDataModel();
                //头部
                headerDataModel.setItemType(2);
                headerDataModel.setStatausIndex(valueType);
                headerDataModel.setStatausValue(sortType);
                items.add(headerDataModel);

                List<MatchLibRankDataModel> fifaRankDataModels = new LinkedList<>();
                for (int i = 0; i < fifaRanks.size(); i++) {
                    MatchLibRankDataModel fifaRankDataModel = new MatchLibRankDataModel();
                    fifaRankDataModel.setIndex(fifaRanks.get(i).rank);
                    fifaRankDataModel.setTeamId(fifaRanks.get(i).teamId);
                    fifaRankDataModel.setLogo(fifaRanks.get(i).teamLogo);
                    fifaRankDataModel.setName(fifaRanks.get(i).teamName);
                    fifaRankDataModel.setValue1("" + fifaRanks.get(i).point);
                    fifaRankDataModel.setValue2("" + fifaRanks.get(i).prePoint);
                    fifaRankDataModel.setValue3("" + fifaRanks.get(i).rankChange);
                    // Positive, negative and zero rank changes each get their own color resource,
                    // and this color goes with value3.
                    if (fifaRanks.get(i).rankChange > 0) {
                        fifaRankDataModel.setValue3Color(R.color.color_ff6060);
                    } else if (fifaRanks.get(i).rankChange < 0) {
                        fifaRankDataModel.setValue3Color(R.color.color_16a854);
                    } else if (fifaRanks.get(i).rankChange == 0) {
                        fifaRankDataModel.setValue3Color(R.color.color_666666);
                    }
                    fifaRankDataModel.setItemType(3);
                    fifaRankDataModel.setSportId(sportType);
                    fifaRankDataModels.add(fifaRankDataModel);
                }

                fifaRankDataModels = sortAndNumber(fifaRankDataModels);

                items.addAll(fifaRankDataModels);

                MatchLibRankDataModel footerDataModel = new MatchLibRankDataModel();
                //底部
                footerDataModel.setItemType(4);
                // The footer takes the isCountry flag from the current extend data and the current
                // tab.
                footerDataModel.setIsCountry(viewModel.extend.getData().getIsCountry());
                footerDataModel.setPageIndex(tabType);
                items.add(footerDataModel);
            }

            // Sets the same list again after it has been filled, so the adapter shows the finished
            // rows.
            adapter.setNewData(items);

        }

    }
}
