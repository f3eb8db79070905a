/*
 * Shows an odds-based filter list for one match id and period, with a tip naming the odds company
 * chosen in settings and a button that opens that setting. initView copies the arguments into
 * MatchOdsDxFilterVM and builds the list. initData loads through loadData, and a non-empty result
 * from buildFilterList goes to showTitleList. Selection changes come from type-4 bus events and
 * from the host's selectAll, invertSelection and applyFilter, and each ends in postFilterEvent,
 * which publishes counts read from the view model. A settings event for the odds company rebuilds
 * the tip and reloads the data.
 */
package com.velvirex.android.ltty.ui.match.filter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.data.match.MatchFilterConfig;
import com.velvirex.android.baselib.utils.TimeUtils;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.common.MatchFilterConstants;
import com.velvirex.android.ltty.common.event.MatchFilterEvent;
import com.velvirex.android.ltty.common.event.MatchFilterSingleEvent;
import com.velvirex.android.ltty.common.event.MatchSettingEvent;
import com.velvirex.android.ltty.component.widget.sideBar.SideIndexBar;
import com.velvirex.android.ltty.data.FilterOdsAllBean;
import com.velvirex.android.ltty.data.MatchEventFilterLeagueConfig;
import com.velvirex.android.ltty.data.MatchFilterOdsTitleListBean;
import com.velvirex.android.ltty.ui.match.filter.adapter.MatchFilterOdsAdapter;
import com.velvirex.android.ltty.ui.match.filter.vm.MatchOdsDxFilterVM;
import com.velvirex.android.ltty.ui.s.football.LiveRoomActivity;
import com.velvirex.android7.loglib.Logan;

import java.util.List;

public class MatchOdsDxFilterFragment extends BaseMatchFilterFragment {

    private PlaceholderView placeholderView;
    private MatchOdsDxFilterVM viewModel;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private SideIndexBar sideIndexBar;
    private TextView headerView;
    private TextView hintView;
    private MatchFilterOdsAdapter adapter;

    private boolean dataLoaded = false;

    /**
     * The match id is stored under "filterType" and the period under "status", the keys initView
     * reads them back from.
     */
    public static MatchOdsDxFilterFragment newInstance(int matchId, int period, String date, boolean isRefresh) {
        MatchOdsDxFilterFragment frg = new MatchOdsDxFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("date", date);
        bundle.putInt("filterType", matchId);
        bundle.putInt("status", period);
        bundle.putBoolean("wordType", isRefresh);
        frg.setArguments(bundle);
        return frg;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_match_filter;
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(MatchOdsDxFilterVM.class);
    }

    @Override
    protected void initData() {
        showPageLoading();
        viewModel.loadData(true);
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            viewModel.setDate(bundle.getString("date", TimeUtils.getTodayDate()));
            viewModel.setMatchId(bundle.getInt("filterType", 1));
            viewModel.setPeriod(bundle.getInt("status", 0));
        }

        refreshLayout = (SmartRefreshLayout) findView(R.id.refresh_layout);
        placeholderView = (PlaceholderView) findView(R.id.placeholder_view);
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        sideIndexBar = (SideIndexBar) findView(R.id.side_index_bar);
        headerView = (TextView) findView(R.id.tv_index_hint);
        hintView = (TextView) findView(R.id.tv_odd_tip);
        ViewGroup btnViewTab = (ViewGroup) findView(R.id.layout_odd_setting);
        // The company name saved under "f_odd_company_name_dx", or the default when none is saved,
        // goes into the tip; onSettingChanged repeats this build after a change.
        String preName = SpUtil.getString("f_odd_company_name_dx", StringChartConstant.DEFAULT_ODD_COMPANY_NAME);
        String dex = StringChartConstant.ODDS_SUBJECT;
        hintView.setText("根据您的设置，" + dex + "以" + preName + StringChartConstant.ODDS_SOURCE_SUFFIX + "为准");
        btnViewTab.setVisibility(View.VISIBLE);
        // Opens LiveRoomActivity with extras naming the same preference key and setOdd set to
        // true. getActivity returns null when the fragment is not attached, hence the check.
        btnViewTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context activity = getActivity();
                if (activity != null) {
                    Intent intent = new Intent(activity, LiveRoomActivity.class);
                    intent.putExtra("oddType", "f_odd_company_name_dx");
                    intent.putExtra("setOdd", true);
                    activity.startActivity(intent);
                }
            }
        });

        initRefreshLayout();

        if (getRecyclerView() != null) {
            getRecyclerView().setVerticalScrollBarEnabled(true);
            getRecyclerView().setHorizontalScrollBarEnabled(false);
            getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
            getRecyclerView().setHasFixedSize(true);
        }

        setupRefresh();

        adapter = new MatchFilterOdsAdapter(getContext(), 4);
        recyclerView.setAdapter(adapter);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();

        // 侧边栏字母点击跳转
        sideIndexBar.setOverlayTextView(headerView).setOnIndexChangedListener(this::onIndexSelected);

        // 列表滚动联动侧边栏
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                final int pos = layoutManager.findFirstVisibleItemPosition();
                sideIndexBar.setScrollPosition(pos);
            }
        });

        // 设置变更
        LiveEventBus.get("key_setting_event_football", MatchSettingEvent.class)
                .observe(this, event -> onSettingChanged(event));
    }

    /**
     * 侧边栏索引点击跳转
     */
    private void onIndexSelected(String letter, int position) {
        scrollToPosition(position);
    }

    /**
     * 监听设置变更：盘口切换后重新拉取数据
     */
    private void onSettingChanged(MatchSettingEvent event) {
        // Only a change to "f_odd_company_id" matters. The tip re-reads the name from preferences
        // and the list reloads through loadData(true).
        if (!"f_odd_company_id".equals(event.getKey())) return;
        String preName = SpUtil.getString("f_odd_company_name_dx", StringChartConstant.DEFAULT_ODD_COMPANY_NAME);
        String dex = StringChartConstant.ODDS_SUBJECT;
        hintView.setText("根据您的设置，" + dex + "以" + preName + StringChartConstant.ODDS_SOURCE_SUFFIX + "为准");
        viewModel.loadData(true);
    }

    protected void scrollToPosition(int position) {
        if (recyclerView != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // An offset of 0 puts the target item's top at the list's top edge.
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    @Override
    protected void processClick(View v) {
        // 暂无额外点击逻辑
    }

    @Override
    protected void observeEvent() {
        super.observeEvent();
        viewModel.liveData.observe(this, new LiveDataObserver<FilterOdsAllBean>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                // The error page, and below it the empty page, appear only when getTag() yields
                // Boolean true; otherwise the loading page stays and no counts are posted.
                boolean isShowError = getTag() != null && getTag() instanceof Boolean && (boolean) getTag();
                if (isShowError) {
                    showErrorPage();
                    postFilterEvent();
                }
            }

            @Override
            public void onSuccess(FilterOdsAllBean response) {
                List<MatchFilterOdsTitleListBean> dataList = viewModel.buildFilterList(response);
                if (dataList != null && !dataList.isEmpty()) {
                    showTitleList(dataList);
                } else {
                    boolean isShowEmpty = getTag() != null && getTag() instanceof Boolean && (boolean) getTag();
                    if (isShowEmpty) {
                        showEmptyPage();
                        postFilterEvent();
                    }
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LiveEventBus.get("MatchEventFilterRxBusEvent", MatchFilterSingleEvent.class).observe(this, event -> {
            // Unlike the league page, type-4 events are not matched against a filter id and do not
            // touch the beans here. The view model records the change, then the list redraws and
            // counts are posted.
            if (event.isRefreshType() == 4) {
                viewModel.updateSelection(event.isSelected(), event.getId(), event.getSize());
                adapter.notifyDataSetChanged();
                postFilterEvent();
            }
        });
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    /**
     * No side bar labels are built here. The list is swapped in, the hook runs, and then the
     * counts go out.
     */
    public void showTitleList(List<MatchFilterOdsTitleListBean> datas) {
        hidePageLoading();
        adapter.setDataList(datas);
        onListLoaded();
        dataLoaded = true;
        postFilterEvent();
    }

    public void onListLoaded() {
    }

    protected boolean isLoadMoreEnabled() {
        return false;
    }

    protected boolean isNestedScrollEnabled() {
        return false;
    }

    protected boolean isAutoRefreshEnabled() {
        return false;
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public void selectAll() {
        if (adapter != null) {
            viewModel.selectAll(adapter.getDataList());
            adapter.notifyDataSetChanged();
            postFilterEvent();
        }
    }

    @Override
    public void resetFilter() {
        postFilterEvent();
    }

    @Override
    public void invertSelection() {
        if (adapter != null) {
            // Inversion goes through the view model's toggleAll.
            viewModel.toggleAll(adapter.getDataList());
            adapter.notifyDataSetChanged();
            postFilterEvent();
        }
    }

    @Override
    public void applyFilter() {
        if (adapter != null) {
            // The config is built from the adapter's current list. A null config posts nothing;
            // otherwise it goes out under "key_MatchEventFilterLeagueConfigOds", with the match id
            // normalized as the tab type.
            MatchFilterConfig config = viewModel.buildFilterConfig(adapter.getDataList());
            if (config != null) {
                LiveEventBus.get("key_MatchEventFilterLeagueConfigOds", MatchEventFilterLeagueConfig.class)
                        .post(new MatchEventFilterLeagueConfig(config, MatchFilterConstants.normalizeTabType(viewModel.getMatchId())));
            }
        }
    }

    private void setupRefresh() {
        // Header translation follows isSingleSelectMode and pure scroll follows isLoadMoreEnabled.
        // All of these flags default to false, so refresh, load-more, over-scroll and pure scroll
        // stay off.
        refreshLayout.setEnableHeaderTranslationContent(isSingleSelectMode());
        setRefreshEnabled(false);
        setLoadMoreEnabled(false);
        refreshLayout.setEnableAutoLoadMore(isAutoRefreshEnabled());
        refreshLayout.setEnableOverScrollDrag(isNestedScrollEnabled());
        refreshLayout.setEnablePureScrollMode(isLoadMoreEnabled());
        refreshLayout.setRefreshHeader(createRefreshHeader());
        refreshLayout.setRefreshFooter(createRefreshFooter());

        // When a subclass turns load-more on, over-scroll drag is forced on as well.
        if (isLoadMoreEnabled()) {
            refreshLayout.setEnableOverScrollDrag(true);
        }
    }

    protected boolean isSingleSelectMode() {
        return false;
    }

    public void postFilterEvent() {
        // Counts come straight from the view model, not from the adapter list, and are posted
        // whether or not there is a parent fragment. The event carries a 2 where the league page
        // sends 0, a zero filter id, and this fragment's own hashCode.
        Logan.log("Dxq数量 = " + viewModel.getSelectedSize());
        LiveEventBus.get("KEY_MATCH_FILTER", MatchFilterEvent.class)
                .post(new MatchFilterEvent(viewModel.getSelectedSize(), viewModel.remainingCount(), 2, 0, hashCode()));
    }
}
