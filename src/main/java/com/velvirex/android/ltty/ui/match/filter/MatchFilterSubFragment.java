/*
 * Shows one page of league choices for match filtering, grouped under titled sections with a
 * letter index bar at the side, and keeps a running tally of matches picked versus not picked.
 * initView copies the newInstance arguments into MatchFilterSubVM. initData then asks the view
 * model for either index-mode or plain filter data, and the matching observer passes a non-empty
 * list to showTitleList. Selection changes arrive from the adapter over the
 * "MatchEventFilterRxBusEvent" bus, from the reset bus key, or from the host through selectAll,
 * invertSelection and applyFilter. Each change updates the view model and the adapter, then
 * postFilterEvent recounts and publishes the totals on "KEY_MATCH_FILTER".
 */
package com.velvirex.android.ltty.ui.match.filter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.data.match.MatchFilterConfig;
import com.velvirex.android.baselib.utils.TimeUtils;
import com.velvirex.android.baselib.utils.ViewUtils;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.common.MatchFilterConstants;
import com.velvirex.android.ltty.common.event.MatchFilterEvent;
import com.velvirex.android.ltty.common.event.MatchFilterSingleEvent;
import com.velvirex.android.ltty.component.widget.sideBar.SideIndexBar;
import com.velvirex.android.ltty.data.MatchEventFilterLeagueConfig;
import com.velvirex.android.ltty.data.MatchEventFilterResponse;
import com.velvirex.android.ltty.data.MatchFilterDataLeagueBean;
import com.velvirex.android.ltty.data.MatchFilterDataTitleListBean;
import com.velvirex.android.ltty.ui.match.filter.adapter.MatchFilterSubAdapter;
import com.velvirex.android.ltty.ui.match.filter.vm.MatchFilterSubVM;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Overrides the bulk selection actions (selectAll, invertSelection, resetFilter, applyFilter) and
 * the view getters of BaseMatchFilterFragment.
 */
public class MatchFilterSubFragment extends BaseMatchFilterFragment {

    private PlaceholderView placeholderView;
    /**
     * initView and every observer dereference this, so initVM has to have run before them.
     */
    public MatchFilterSubVM viewModel;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MatchFilterSubAdapter adapter;
    // ✅ 侧边栏相关
    private SideIndexBar sideIndexBar;
    private TextView headerView;
    /**
     * Labels for sideIndexBar, one per group in list order; each showTitleList clears and rebuilds
     * the list.
     */
    private ArrayList<String> indexTitles = new ArrayList<>();

    // 数据是否已加载
    private boolean dataLoaded = false;

    /**
     * Scratch set of league ids already added during countMatches. It is cleared at the start of
     * every count, so each league is tallied at most once per pass even when it sits in several
     * groups.
     */
    private Set<String> countedIds = new HashSet<>();

    /**
     * Packs the arguments into the bundle that initView reads back. The keys must match exactly on
     * both sides; for example, the name is stored and read under "fitlerName".
     */
    public static MatchFilterSubFragment newInstance(int filterType, int filterId, int status, String startDate, String fitlerName, boolean isCache) {
        MatchFilterSubFragment fragment = new MatchFilterSubFragment();
        Bundle bundle = new Bundle();
        bundle.putString("date", startDate);
        bundle.putInt("filterId", filterId);
        bundle.putInt("filterType", filterType);
        bundle.putInt("status", status);
        bundle.putBoolean("wordType", isCache);
        bundle.putString("fitlerName", fitlerName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_match_filter;
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(MatchFilterSubVM.class);
    }

    @Override
    protected void initData() {
        // showTitleList calls hidePageLoading. The error and empty branches replace the loading
        // page only when getTag() yields Boolean true.
        showPageLoading();
        // Which loader runs depends on the view model's current filter id. Each loader reports
        // through its own LiveData, observed in observeEvent.
        if (isIndexMode()) {
            viewModel.loadIndexFilterData(true);
        } else {
            viewModel.loadFilterData(true);
        }
    }

    /**
     * Together with the flags below, these are the defaults fed to setupRefresh. All of them are
     * false, so pulling, loading more and over-scroll stay off unless a subclass overrides one.
     */
    protected boolean isHeaderEnabled() {
        return false;
    }

    protected boolean isLoadMoreEnabled() {
        return false;
    }

    protected boolean isPullDownEnabled() {
        return false;
    }

    protected boolean isNestedScrollEnabled() {
        return false;
    }

    protected boolean isPullUpEnabled() {
        return false;
    }

    protected boolean isAutoRefreshEnabled() {
        return false;
    }
    @Override
    protected void initView() {
        // 获取参数
        Bundle bundle = getArguments();
        // Without arguments the view model keeps its own values. With arguments, any absent key
        // falls back to today's date, type 1, status 0, id 0 and the name "完整".
        if (bundle != null) {
            viewModel.setDate(bundle.getString("date", TimeUtils.getTodayDate()));
            viewModel.setFilterType(bundle.getInt("filterType", 1)); // 默认为 1
            viewModel.setStatus(bundle.getInt("status", 0));
            viewModel.setFilterId(bundle.getInt("filterId", 0));
            viewModel.setFilterName(bundle.getString("fitlerName", "完整"));
        }

        // ✅ 索引模式下由筛选类型推算 filterId
        if (isIndexMode()) {
            // The bundle id has already decided index mode at this point, and is then replaced by
            // the id derived from the filter type. Later isIndexMode calls, in initData and
            // updateRefreshMargin, test the replaced id, and the adapter below is built with it.
            viewModel.setFilterId(MatchFilterConstants.getMatchTypeId(viewModel.getFilterType()));
        }

        // 初始化控件
        refreshLayout = (SmartRefreshLayout) findView(R.id.refresh_layout);
        placeholderView = (PlaceholderView) findView(R.id.placeholder_view);
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        sideIndexBar = (SideIndexBar) findView(R.id.side_index_bar);
        headerView = (TextView) findView(R.id.tv_index_hint);

        initRefreshLayout();

        // 设置 RecyclerView
        if (getRecyclerView() != null) {
            getRecyclerView().setVerticalScrollBarEnabled(true);
            getRecyclerView().setHorizontalScrollBarEnabled(false);
            getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
            // Declares that adapter changes do not resize the RecyclerView itself, so it can skip
            // re-measuring its own bounds on updates.
            getRecyclerView().setHasFixedSize(true);
        }

        // 设置刷新
        setupRefresh();

        // ✅ 创建 Adapter
        adapter = new MatchFilterSubAdapter(getContext(), viewModel.getFilterId(), getSpanCount(viewModel.getFilterType()), viewModel.getFilterType());

        // RecyclerView -> Adapter
        recyclerView.setAdapter(adapter);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * 判断是否索引模式（联赛筛选）
     */
    private boolean isIndexMode() {
        // True when MatchFilterConstants accepts the view model's current filter id. Index mode
        // loads through loadIndexFilterData and shows the side bar with an 18dp margin.
        return MatchFilterConstants.isValidFilterId(viewModel.getFilterId());
    }

    /**
     * 刷新控件配置
     */
    private void setupRefresh() {
        // With the default flags every switch below is off. The pairing does not follow the names:
        // over-scroll drag follows isPullUpEnabled, and pure scroll mode follows
        // isNestedScrollEnabled.
        refreshLayout.setEnableHeaderTranslationContent(isHeaderEnabled());
        refreshLayout.setEnableLoadMore(isLoadMoreEnabled());
        refreshLayout.setEnableRefresh(isPullDownEnabled());
        refreshLayout.setEnableAutoLoadMore(isAutoRefreshEnabled());
        refreshLayout.setEnableOverScrollDrag(isPullUpEnabled());
        refreshLayout.setEnablePureScrollMode(isNestedScrollEnabled());
        refreshLayout.setRefreshHeader(createRefreshHeader());
        refreshLayout.setRefreshFooter(createRefreshFooter());

        // Pure scroll mode turns over-scroll drag back on, even if isPullUpEnabled returned false.
        if (isNestedScrollEnabled()) {
            refreshLayout.setEnableOverScrollDrag(true);
        }
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        // ✅ 侧边栏索引点击跳转
        sideIndexBar.setOverlayTextView(headerView).setOnIndexChangedListener(this::onIndexSelected);

        // ✅ RecyclerView 滚动联动侧边栏
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The first visible adapter position is forwarded on every scroll so the side bar
                // can follow the list. The cast relies on the LinearLayoutManager set in initView.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                final int pos = layoutManager.findFirstVisibleItemPosition();
                sideIndexBar.setScrollPosition(pos);
            }
        });

        // Acts only on a true value. This reset clears the selections in the view model, whereas
        // resetFilter only recounts.
        LiveEventBus.get("KEY_MATCH_FILTER_RESET", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isReset) {
                if (isReset) {
                    onFilterReset();
                }
            }
        });
    }
    /**
     * 重置筛选
     */
    private void onFilterReset() {
        // Before initView creates the adapter there is nothing to reset, so the event is ignored.
        if (adapter != null) {
            viewModel.resetSelection(adapter.getDataList());
            adapter.notifyDataSetChanged();
            postFilterEvent();
        }
    }
    /**
     * 侧边栏索引点击跳转
     */
    private void onIndexSelected(String letter, int position) {
        // ✅ 跳转到对应联赛组
        scrollToPosition(position);
    }

    /**
     * An offset of 0 puts the target item's top at the list's top edge, rather than just scrolling
     * it into view.
     */
    protected void scrollToPosition(int position) {
        if (recyclerView != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void observeEvent() {
        viewModel.filterData.observe(this, new LiveDataObserver<MatchEventFilterResponse>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                boolean isShowError = false; // 默认不显示错误页
                // The error page appears only when getTag() yields Boolean true; otherwise the
                // loading page is left as is and no counts are posted.
                if (getTag() != null && getTag() instanceof Boolean) {
                    isShowError = (boolean) getTag();
                }

                // 根据参数决定是否显示错误页面
                if (isShowError) {
                    showErrorPage();
                    postFilterEvent();
                }
            }

            @Override
            public void onSuccess(MatchEventFilterResponse response) {
                // 获取数据
                List<MatchFilterDataTitleListBean> dataList = viewModel.parseFilterList(response);

                // Plain-mode loads discard the view model's selectedCache before the new list is
                // shown; the index-mode observer below does not do this.
                viewModel.selectedCache.clear();

                if (dataList != null && !dataList.isEmpty()) {
                    // ✅ 有数据时才隐藏加载页
                    showTitleList(dataList);
                } else {
                    // ✅ 数据为空的处理逻辑
                    boolean isShowEmpty = false; // 默认不显示空页面
                    if (getTag() != null && getTag() instanceof Boolean) {
                        isShowEmpty = (boolean) getTag();
                    }

                    // 根据参数决定是否显示空数据页面
                    if (isShowEmpty) {
                        showEmptyPage();
                        postFilterEvent();
                    }
                }
            }
        });

        // Handles results the same way as filterData, but parses with parseIndexFilterList and
        // does not clear selectedCache.
        viewModel.indexFilterData.observe(this, new LiveDataObserver<MatchEventFilterResponse>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                boolean isShowError = false; // 默认不显示错误页
                if (getTag() != null && getTag() instanceof Boolean) {
                    isShowError = (boolean) getTag();
                }

                // 根据参数决定是否显示错误页面
                if (isShowError) {
                    showErrorPage();
                    postFilterEvent();
                }
            }

            @Override
            public void onSuccess(MatchEventFilterResponse response) {
                // 获取数据
                List<MatchFilterDataTitleListBean> dataList = viewModel.parseIndexFilterList(response);
                if (dataList != null && !dataList.isEmpty()) {
                    // ✅ 有数据时才隐藏加载页
                    showTitleList(dataList);
                } else {
                    // ✅ 数据为空的处理逻辑
                    boolean isShowEmpty = false; // 默认不显示空页面
                    if (getTag() != null && getTag() instanceof Boolean) {
                        isShowEmpty = (boolean) getTag();
                    }

                    // 根据参数决定是否显示空数据页面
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
        //适配器列表选中
        LiveEventBus.get("MatchEventFilterRxBusEvent", MatchFilterSingleEvent.class).observe(this, new Observer<MatchFilterSingleEvent>() {
            @Override
            public void onChanged(MatchFilterSingleEvent event) {
                // Only type-1 events for this page's filter id apply, so other pages sharing the
                // bus key ignore them. A league can sit in several groups, so every child with the
                // event's id is set, which keeps the copies in step for countMatches.
                if (event.isRefreshType() == 1 && event.getFilterId() == viewModel.getFilterId()) {
                    for (MatchFilterDataTitleListBean parentBean : adapter.getDataList()) {
                        for (MatchFilterDataLeagueBean childrenBennn : parentBean.getResultList()) {
                            if (childrenBennn.getId().equals(event.getId())) {
                                childrenBennn.setSelected(event.isSelected());
                            }
                        }
                    }
                    // After the beans change, the view model's selection record is updated with
                    // the event's size, the whole list redraws, and fresh counts are posted.
                    viewModel.updateSelection(event.isSelected(), event.getId(), event.getSize());
                    adapter.notifyDataSetChanged();
                    postFilterEvent();
                }
            }
        });
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    // 展示筛选列表
    public void showTitleList(List<MatchFilterDataTitleListBean> datas) {
        hidePageLoading();

        // ✅ 生成侧边栏索引字母列表
        indexTitles.clear();
        for (MatchFilterDataTitleListBean bean : datas) {
            // The "热门" group is labelled with the single character "热" on the side bar; every
            // other group uses its full title.
            if ("热门".equals(bean.getTitle())) {
                indexTitles.add("热");
            } else {
                indexTitles.add(bean.getTitle());
            }
        }
        // The margin is re-evaluated on every list load, using the current filter id.
        updateRefreshMargin();

        // ✅ 设置侧边栏字母列表
        sideIndexBar.setIndexItems(indexTitles);
        sideIndexBar.postInvalidate();

        adapter.setDataList(datas);

        // Subclass hook that runs after the adapter holds the data and before the counts are
        // posted.
        onListLoaded();

        // ✅ 标记数据已加载完成
        dataLoaded = true;

        // This has to come after setDataList, because countMatches reads adapter.getDataList().
        postFilterEvent();
    }

    /**
     * 子类回调：联赛列表加载完成
     */
    public void onListLoaded() {
    }

    /**
     * 根据模式调整刷新控件的右边距
     */
    public void updateRefreshMargin() {
        // Index mode shows the side bar and reserves 18dp on the right of the refresh layout for
        // it. The other branch only zeroes the margin and leaves the bar's visibility untouched.
        if (isIndexMode()) {
            sideIndexBar.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) refreshLayout.getLayoutParams();
            layoutParams.setMargins(0, 0, ViewUtils.dp2px(18), 0);
            refreshLayout.setLayoutParams(layoutParams);
        } else {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) refreshLayout.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            refreshLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * 返回刷新控件
     */
    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public void selectAll() {
        if (adapter != null) {
            // Both bulk actions follow one pattern: change the selection in the view model over
            // the adapter's list, redraw, then post counts. Before the adapter exists they do
            // nothing.
            viewModel.selectAll(adapter.getDataList());
            adapter.notifyDataSetChanged();
            postFilterEvent();
        }
    }

    @Override
    public void resetFilter() {
        // Only republishes the current counts; selections are cleared through the
        // "KEY_MATCH_FILTER_RESET" event.
        postFilterEvent();
    }

    @Override
    public void invertSelection() {
        if (adapter != null) {
            viewModel.invertSelection(adapter.getDataList());
            adapter.notifyDataSetChanged();
            postFilterEvent();
        }
    }

    @Override
    public void applyFilter() {
        // A null config from the view model means nothing is posted. Otherwise the same config,
        // paired with the normalized tab type, is posted under two keys, so listeners on either
        // key receive it.
        MatchFilterConfig matchFilterConfig = viewModel.getFilterConfig();
        if (matchFilterConfig != null) {
            MatchEventFilterLeagueConfig leagueConfig = new MatchEventFilterLeagueConfig(
                    matchFilterConfig,
                    MatchFilterConstants.normalizeTabType(viewModel.getFilterType()));
            LiveEventBus.get("key_MatchEventFilterLeagueConfig", MatchEventFilterLeagueConfig.class).post(leagueConfig);
            LiveEventBus.get("KEY_MATCH_EVENT_FILTER_LEAGUE_CONFIG", MatchEventFilterLeagueConfig.class).post(leagueConfig);
        }
    }

    /**
     * 刷新筛选计数
     */
    public void refreshFilterResult() {
        postFilterEvent();
    }

    /**
     * 核心算法：去重计算选中的数量与未选中的数量
     */
    private int[] countMatches() {
        // Worked example: a selected league with 5 matches that appears in both the "热门" group and
        // its letter group adds 5 to selectedCount once, not 10. An unselected league with 3
        // matches adds 3 to unselectedCount. The result is returned as [selected, unselected].
        int selectedCount = 0;
        int unselectedCount = 0;

        // 每次重新计算前清空去重记录
        countedIds.clear();

        for (MatchFilterDataTitleListBean bean : adapter.getDataList()) {
            for (MatchFilterDataLeagueBean leagueBean : bean.getResultList()) {

                // 去重核心：只有这个联赛ID之前没算过，才参与当前的累加
                if (!countedIds.contains(leagueBean.getId())) {

                    // 标记：这个联赛ID算过了，下次碰到直接跳过
                    countedIds.add(leagueBean.getId());

                    if (leagueBean.isSelected()) {
                        selectedCount += leagueBean.getMatchCount();
                    } else {
                        unselectedCount += leagueBean.getMatchCount();
                    }
                }
            }
        }
        return new int[]{selectedCount, unselectedCount};
    }

    public void postFilterEvent() {
        // Without a parent fragment nothing is counted or posted. The event carries the selected
        // and unselected totals, a zero, the filter id and the parent's hashCode.
        if (getParentFragment() != null) {
            int[] counts = countMatches();
            LiveEventBus.get("KEY_MATCH_FILTER", MatchFilterEvent.class).post(new MatchFilterEvent(counts[0], counts[1], 0, viewModel.getFilterId(), getParentFragment().hashCode()));
        }
    }

    /**
     * 获取列数
     */
    private int getSpanCount(int type) {
        // Types 3 and 5 give one column; any other type, for example 1, gives three.
        switch (type) {
            case 3:
            case 5:
                return 1;
            default:
                return 3;
        }
    }
}
