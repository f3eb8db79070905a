/*
 * Shows a match's odds for each game, opens a per-company change log, and keeps polling for new
 * odds. Loading goes through the view model: initData and the retry button call onRefresh, and the
 * result arrives at the odds observer. That observer drops unusable groups, replaces oddsList only
 * when its JSON differs, rebuilds the tabs and shows the group at selectedTab. Every odds result,
 * success or error, schedules refreshTask again 15 seconds later, until onDestroy removes it.
 * Tapping a company row swaps the odds list for the detail layout and requests that company's log;
 * the back button and any tab selection swap the views back.
 */
package com.velvirex.android.ltty3.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.skin.support.content.res.SkinCompatResources;
import com.player.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.LifecycleHandler;
import com.velvirex.android.common.data.bean.MatchInfo;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.utils.ErrorUtil;
import com.velvirex.android.common.utils.JsonUtil;
import com.velvirex.android.common.utils.StrUtil;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.base.BaseRefreshESportsFragment;
import com.velvirex.android.ltty3.model.MatchOdsItem;
import com.velvirex.android.ltty3.model.MatchOdsLogData;
import com.velvirex.android.ltty3.ui.adapter.MatchOdsLogAdapter;
import com.velvirex.android.ltty3.ui.adapter.MatchOdsRcvAdapter;
import com.velvirex.android.ltty3.vm.MatchDetailVM;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.utils.NumUtil;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/SCORE/MatchOdsESportsFragment")
public class MatchOdsESportsFragment extends BaseRefreshESportsFragment {
    /**
     * One title for each entry of oddsList, in the same order, so a tab position is also an index
     * into oddsList.
     */
    private final List<String> tabTitles = new ArrayList<>();
    /**
     * The groups now shown, one per game tab, each holding that game's rows; replaced only when a
     * new result differs from it.
     */
    private final List<List<MatchOdsItem>> oddsList = new ArrayList<>();
    private MatchDetailVM viewModel;
    private MatchInfo matchInfo;
    private FrameLayout tabContainer;
    private RecyclerView oddsRecycler;
    private RecyclerView logRecycler;
    private SlidingTabLayout tabLayout;
    /**
     * Index of the chosen tab, kept across polls so that changed data is shown under the same tab;
     * starts at the first tab.
     */
    private int selectedTab = 0;
    private MatchOdsRcvAdapter oddsAdapter;
    private MatchOdsLogAdapter logAdapter;
    private PlaceholderView oddsPlaceholder;
    private LinearLayout detailLayout;
    private ConstraintLayout oddsLayout;
    private TextView hostNameTop;
    private TextView awayNameTop;
    private TextView detailTitle;
    private TextView hostNameBottom;
    private TextView awayNameBottom;
    private ImageView backButton;

    private Handler handler = new LifecycleHandler(this);
    private PlaceholderView placeholderView;
    private SmartRefreshLayout refreshLayout;

    /**
     * Both lists use a vertical layout; bindEvents later attaches the row click listener to the
     * oddsAdapter created here.
     */
    private void initAdapters() {
        //初始化所有Adapter

        oddsAdapter = new MatchOdsRcvAdapter();
        oddsRecycler.setAdapter(oddsAdapter);
        oddsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        logAdapter = new MatchOdsLogAdapter();
        logRecycler.setAdapter(logAdapter);
        logRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Restarts the whole load with the page loading state, the same way as the first load.
     */
    private void onRetry(View v) {
        //页面重试回调
        initData();
    }

    /**
     * The tapped row's company id, together with the match id, selects the log to load; the
     * loading state shown here is hidden by the log observer on both success and error.
     */
    private void onOddsItemClick(BaseQuickAdapter baseQuickAdapter, View view, int pos) {
        MatchOdsItem item = (MatchOdsItem) baseQuickAdapter.getItem(pos);
        if (item == null) {
            return;
        }
        detailLayout.setVisibility(View.VISIBLE);
        oddsLayout.setVisibility(View.GONE);
        oddsRecycler.setVisibility(View.GONE);
        // The color range runs from 0 to the length of the company name, so only that leading part
        // of the title is highlighted.
        String text = item.getCompanyName() + StringChartConstant.ODDS_TEXT + "变化-获胜者";
        detailTitle.setText(StrUtil.getColoredText(getBaseActivity(), text, R.color.color_67B6FF, 0, item.getCompanyName().length()));
        showPageLoading();
        viewModel.loadOddsLog(matchInfo.getMatchId(), item.getCompanyId());

    }


    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * Passes the match in the arguments under the same key that getIntentData reads.
     */
    public static MatchOdsESportsFragment newInstance(MatchInfo info) {
        MatchOdsESportsFragment fragment = new MatchOdsESportsFragment();
        Bundle args = new Bundle();
        args.putParcelable("MATCH_INFO", info);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void getIntentData() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        matchInfo = bundle.getParcelable("MATCH_INFO");
        // With no arguments matchInfo stays unset; with arguments but no parcel it falls back to
        // an empty MatchInfo, so later getMatchId and name calls have an object to use.
        if (matchInfo == null) {
            matchInfo = new MatchInfo();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.j8;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        // onRefresh only sends the request; the loading state is cleared by the odds observer on
        // success or replaced by the error page on failure.
        showPageLoading();
        onRefresh();
    }

    /**
     * A null or empty result clears the previous company's log rows and shows nothing.
     */
    private void showLogData(List<MatchOdsLogData> list) {
        // Clearing the backing list alone does not redraw it, so the empty branch notifies the
        // adapter itself; otherwise addData adds the new rows after the clear, leaving only the
        // current company's log.
        logAdapter.getData().clear();
        if (list == null || list.isEmpty()) {
            logAdapter.notifyDataSetChanged();
            return;
        }

        logAdapter.addData(list);
    }

    private void showOdds(int index) {
        // An adapter not yet created, an index outside oddsList or a null group leaves the rows as
        // they are.
        if (oddsAdapter == null
                || oddsList.isEmpty()
                || index < 0
                || index >= oddsList.size()
                || oddsList.get(index) == null
        ) {
            return;
        }
        // The group replaces the adapter's rows instead of being appended, so switching tabs never
        // mixes games.
        oddsAdapter.getData().clear();
        oddsAdapter.addData(oddsList.get(index));
        if (oddsPlaceholder == null) {
            return;
        }

        // The placeholder switches between the empty message and the content according to what the
        // adapter now holds.
        if (oddsAdapter.getData().isEmpty()) {
            oddsPlaceholder.showEmptyText("暂无数据");
        } else {
            oddsPlaceholder.showContent();
        }
    }

    /**
     * Each title comes from the battleId of the group's first row: 0 gives 全局, and any other id n
     * gives 第n局 with n written by NumUtil.toChineseNumber. The odds observer has already dropped
     * the groups skipped here, so the titles stay aligned with oddsList.
     */
    private void updateTabs(List<List<MatchOdsItem>> data) {
        tabTitles.clear();
        for (List<MatchOdsItem> item : data) {
            if (item == null || item.isEmpty()) {
                continue;
            }
            MatchOdsItem odsItem = item.get(0);
            if (odsItem == null) {
                continue;
            }
            int index = odsItem.getBattleId();
            if (index == 0) {
                tabTitles.add("全局");
            } else {
                tabTitles.add("第" + NumUtil.toChineseNumber(index) + "局");
            }
        }
        // Up to four tabs share the width equally; with five or more, each tab takes its own
        // width.
        if (tabTitles.size() <= 4) {
            tabLayout.setTabSpaceEqual(true);
        } else {
            tabLayout.setTabSpaceEqual(false);
        }
        tabLayout.setTitles(tabTitles);
    }


    @Override
    public void initVM() {
        viewModel = getViewModel(MatchDetailVM.class);
    }

    @Override
    protected void initView() {
        tabContainer = (FrameLayout) findView(R.id.eed);
        oddsRecycler = (RecyclerView) findView(R.id.e8k);
        logRecycler = (RecyclerView) findView(R.id.eag);
        refreshLayout = (SmartRefreshLayout) findView(R.id.e8t);
        placeholderView = (PlaceholderView) findView(R.id.e8p);
        tabLayout = (SlidingTabLayout) findView(R.id.ex0);
        oddsPlaceholder = (PlaceholderView) findView(R.id.eez);
        detailLayout = (LinearLayout) findView(R.id.ii);
        oddsLayout = (ConstraintLayout) findView(R.id.eyd);
        hostNameTop = (TextView) findView(R.id.efc);
        awayNameTop = (TextView) findView(R.id.efz);
        detailTitle = (TextView) findView(R.id.eak);
        hostNameBottom = (TextView) findView(R.id.eas);
        awayNameBottom = (TextView) findView(R.id.eaq);
        backButton = (ImageView) findView(R.id.eap);
        TextView warnText = (TextView) findView(R.id.eaw);
        warnText.setText(StringChartConstant.ODDS_TIP);
        initRefreshListeners();
        initAdapters();
        setTeamNames();
        //关闭下拉刷新与加载更多
        setRefreshEnabled(false);
        setLoadMoreEnabled(false);
        refreshLayout.setBackgroundColor(SkinCompatResources.getColor(refreshLayout.getContext(),R.color.skin_white_transparent));
    }

    /**
     * Both this and refreshTask pass oddsList along with the match id; the result comes back
     * through oddsLiveData, not as a return value.
     */
    @Override
    protected void onRefresh() {
        //下拉刷新回调
        viewModel.loadMatchOdds(matchInfo.getMatchId(), oddsList);
    }

    @Override
    protected void initExtra() {
        viewModel.oddsLiveData.observe(this, new LiveDataObserver<List<List<MatchOdsItem>>>() {
            @Override
            public void onError(int code, @Nullable String message) {
                // Removing before posting keeps at most one pending poll, and an error still
                // schedules the next one.
                handler.removeCallbacks(refreshTask);
                handler.postDelayed(refreshTask, 15000);
                finishLoadMore();
                showPageError(ErrorUtil.getDisplayMessage(message));
            }

            @Override
            public void onSuccess(List<List<MatchOdsItem>> data) {
                //15秒后再次请求数据
                handler.removeCallbacks(refreshTask);
                handler.postDelayed(refreshTask, 15000);
                finishLoadMore();
                hidePageLoading();
                // Only groups whose first row is non-null are kept, since the tab title comes from
                // that row's battleId.
                List<List<MatchOdsItem>> groups = new ArrayList<>();
                if (data != null) {
                    for (List<MatchOdsItem> group : data) {
                        if (group != null && !group.isEmpty() && group.get(0) != null) {
                            groups.add(group);
                        }
                    }
                }
                if (!groups.isEmpty()) {
                    tabLayout.setVisibility(View.VISIBLE);
                    tabContainer.setVisibility(View.VISIBLE);
                } else {
                    tabLayout.setVisibility(View.GONE);
                    tabContainer.setVisibility(View.GONE);
                    // When nothing usable arrives, the tabs are hidden and the empty state is
                    // shown, but oddsList keeps its old groups and the next poll is already
                    // scheduled.
                    showEmpty();
                    return;
                }
                //判断是否数据变化
                boolean isSame = TextUtils.equals(JsonUtil.toJson(oddsList), JsonUtil.toJson(groups));
                if (!isSame) {
                    oddsList.clear();
                    oddsList.addAll(groups);
                }
                if (!isSame) {
                    updateTabs(oddsList);
                    // selectedTab is reused, so after a change the same tab position shows its new
                    // group; if the new result has fewer groups than that index, showOdds leaves
                    // the rows as they were.
                    showOdds(selectedTab);
                }

            }

        });
        viewModel.oddsLogLiveData.observe(this, new LiveDataObserver<List<MatchOdsLogData>>() {
            @Override
            public void onError(int code, String message) {
                // A failed log request only shows a toast; the detail layout stays open.
                ToastUtils.show(message);
                hidePageLoading();
            }

            @Override
            public void onSuccess(List<MatchOdsLogData> logData) {
                showLogData(logData);
                hidePageLoading();
            }
        });
    }

    @Override
    protected void observeEvent() {
    }

    @Override
    protected void bindEvents() {
        placeholderView.setPageErrorRetryListener(this::onRetry);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                VibratorManager.INSTANCE.vibrate();
                // Any tab selection leaves the detail view and returns to the odds list for the
                // chosen game.
                detailLayout.setVisibility(View.GONE);
                oddsLayout.setVisibility(View.VISIBLE);
                oddsRecycler.setVisibility(View.VISIBLE);
                selectedTab = position;
                showOdds(selectedTab);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        oddsAdapter.setOnItemClickListener(this::onOddsItemClick);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns from a company's log to the odds list without reloading; the list still
                // shows the group at selectedTab.
                detailLayout.setVisibility(View.GONE);
                oddsLayout.setVisibility(View.VISIBLE);
                oddsRecycler.setVisibility(View.VISIBLE);
            }
        });
    }

    private void setTeamNames() {
        hostNameTop.setText(matchInfo.getHostName() + "");
        awayNameTop.setText(matchInfo.getAwayName() + "");
        hostNameBottom.setText(matchInfo.getHostName() + "");
        awayNameBottom.setText(matchInfo.getAwayName() + "");
    }

    /**
     * Repeats the odds request; the odds observer posts it after each result and onDestroy removes
     * it, so polling stops with the fragment.
     */
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            viewModel.loadMatchOdds(matchInfo.getMatchId(), oddsList);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(refreshTask);
    }
}
