/*
 * Country/region filter page: on create it asks MatchFilterCountryVM for the country list and
 * shows it grouped under letter titles, with a side letter bar that scrolls the list. The view
 * model holds the selection state, and the adapter's rows are handed to it for select-all, invert,
 * reset and single-item updates. After each change the whole list is redrawn and the selected and
 * total counts are posted on the "KEY_MATCH_FILTER" bus. Resets arrive on
 * "KEY_MATCH_FILTER_RESET", single-item changes arrive on "MatchEventFilterRxBusEvent", and
 * applyFilter publishes the view model's config for the match list. The view model must be filled
 * from the arguments in initView before the adapter is built, because the adapter takes its filter
 * id and column count from it.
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
import com.velvirex.android.ltty.data.MatchCountryResponse;
import com.velvirex.android.ltty.data.MatchEventFilterLeagueConfig;
import com.velvirex.android.ltty.data.MatchFilterDataTitleListBean;
import com.velvirex.android.ltty.ui.match.filter.adapter.MatchFilterCountryAdapter;
import com.velvirex.android.ltty.ui.match.filter.vm.MatchFilterCountryVM;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 筛选-国家/地区筛选页面
 *
 */
public class MatchFilterCountryFragment extends BaseMatchFilterFragment {
    private SmartRefreshLayout refreshLayout;
    private PlaceholderView placeholderView;
    private RecyclerView recyclerView;
    private MatchFilterCountryVM viewModel;
    private MatchFilterCountryAdapter adapter;

    /**
     * 侧边索引条
     */
    private SideIndexBar sideIndexBar;
    /**
     * 索引字母提示
     */
    private TextView titleView;
    /**
     * 字母集合
     */
    private ArrayList<String> titles = new ArrayList<>();

    private boolean hasData = false;

    /**
     * The bundle keys must match the ones initView reads, including the exact key string
     * "fitlerName". filterId is always 0 and the name is fixed, so every instance is the country
     * filter with id 0.
     */
    public static MatchFilterCountryFragment newInstance(int filterType, int status, String date, boolean wordType) {
        MatchFilterCountryFragment fragment = new MatchFilterCountryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("date", date);
        bundle.putInt("filterType", filterType);
        bundle.putInt("status", status);
        bundle.putBoolean("wordType", wordType);
        bundle.putInt("filterId", 0);
        bundle.putString("fitlerName", "国家/地区");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.enx;
    }

    /**
     * Only starts the request; the rows arrive through the countryData observer set up in
     * observeEvent. The base class's retry listener calls this again after an error.
     */
    @Override
    protected void initData() {
        showPageLoading();
        viewModel.loadCountryList(true);
    }


    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * 数据加载完成后调用
     */
    public void onFilterLoaded() {

    }

    /**
     * 显示侧边栏
     */
    private boolean shouldShowSideIndex() {
        // Decides both the bar's visibility and the list's right margin in updateSideIndexLayout.
        // It depends only on the filter id that initView copied into the view model.
        return MatchFilterConstants.isValidFilterId(viewModel.getFilterId());
    }

    /**
     * 全选
     */
    @Override
    public void selectAll() {
        // The view model marks every row of the adapter's current list. A full
        // notifyDataSetChanged is used because any row may change, and the new counts are then
        // posted. Nothing happens before initView has created the adapter.
        if (adapter != null) {
            viewModel.selectAll(adapter.getDataList());
            adapter.notifyDataSetChanged();
            postFilterEvent();
        }
    }

    /**
     * 重置筛选
     */
    @Override
    public void resetFilter() {
        // Only re-posts the current counts; the selection itself is cleared in onFilterReset when
        // "KEY_MATCH_FILTER_RESET" arrives.
        postFilterEvent();
    }

    /**
     * 反选
     */
    @Override
    public void invertSelection() {
        if (adapter != null) {
            viewModel.invertSelection(adapter.getDataList());
            adapter.notifyDataSetChanged();
            postFilterEvent();
        }
    }

    /**
     * 应用筛选
     */
    @Override
    public void applyFilter() {
        // Nothing is posted when the view model has no config yet. Otherwise the config is wrapped
        // with the tab type normalized from matchType, which initView always sets to 1.
        MatchFilterConfig config = viewModel.getFilterConfig();
        if (config != null) {
            MatchEventFilterLeagueConfig eventConfig = new MatchEventFilterLeagueConfig(
                    config, MatchFilterConstants.normalizeTabType(viewModel.getMatchType())
            );
            LiveEventBus.get("key_MatchEventFilterLeagueConfigOds", MatchEventFilterLeagueConfig.class).post(eventConfig);
        }
    }

    /**
     * 点击事件处理
     */
    @Override
    protected void processClick(View v) {
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        // The overlay TextView shows the touched letter. onSideIndexSelected receives the first
        // row position for that letter and scrolls the list there.
        sideIndexBar.setOverlayTextView(titleView).setOnIndexChangedListener(this::onSideIndexSelected);

        // Keeps the bar's highlighted letter in step with the first visible row while the user
        // scrolls. The cast relies on the LinearLayoutManager set in initView.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                Objects.requireNonNull(manager);
                LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
                //获取第一个可见view的位置
                int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                sideIndexBar.setScrollPosition(firstItemPosition);
            }
        });
        // MatchFilterFragment posts true on every page change, so the selection here is cleared
        // whenever the user switches tabs. The observer is bound to this fragment's lifecycle.
        LiveEventBus.get("KEY_MATCH_FILTER_RESET", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean event) {
                if (event) {
                    onFilterReset();
                }
            }
        });
    }

    /**
     * Same pattern as selectAll: the view model clears the selection on the adapter rows, the list
     * redraws and the zeroed count is posted.
     */
    private void onFilterReset() {
        if (adapter != null) {
            viewModel.resetSelection(adapter.getDataList());
            adapter.notifyDataSetChanged();
            postFilterEvent();
        }
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(MatchFilterCountryVM.class);
    }

    /**
     * 初始化的时候
     */
    @Override
    protected void initView() {
        // matchType is fixed to 1 rather than read from the arguments. A missing date falls back
        // to the current date, and a missing filterId falls back to 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            viewModel.setDate(bundle.getString("date", TimeUtils.getCurrentDate()));
            viewModel.setMatchType(1);
            viewModel.setStatus(bundle.getInt("status", 0));
            viewModel.setFilterName(bundle.getString("fitlerName"));
            viewModel.setFilterId(bundle.getInt("filterId", 0));
        }
        refreshLayout = findView(R.id.r8);
        placeholderView = findView(R.id.r5);
        recyclerView = findView(R.id.xc);
        sideIndexBar = findView(R.id.tz3);
        titleView = findView(R.id.tz8);
        initRefreshLayout();
        if (getRecyclerView() != null) {
            getRecyclerView().setVerticalScrollBarEnabled(true);
            getRecyclerView().setHorizontalScrollBarEnabled(false);
            getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
            getRecyclerView().setHasFixedSize(true);
        }
        setupRefresh();
        // Built after the arguments are applied, since the adapter takes the filter id, the column
        // count and the match type from the view model. With matchType 1, getSpanCount gives 3
        // columns.
        adapter = new MatchFilterCountryAdapter(mContext,
                viewModel.getFilterId(), getSpanCount(viewModel.getMatchType()), viewModel.getMatchType());

        recyclerView.setAdapter(adapter);
    }

    /**
     * Types 3 and 5 get a single column and all others get 3. For example, 1 gives 3 and 5 gives
     * 1.
     */
    private int getSpanCount(int filterType) {
        if (filterType == 3 || filterType == 5) {
            return 1;
        }
        return 3;
    }

    /**
     * Every hook below returns false in this class, so refresh, load-more, auto load-more,
     * over-scroll drag and pure-scroll mode all end up disabled. The final over-scroll block runs
     * only if a subclass makes isAutoRefresh return true.
     */
    private void setupRefresh() {
        refreshLayout.setEnableHeaderTranslationContent(isEnableHeaderTranslationContent());
        refreshLayout.setEnableLoadMore(isEnableRefresh());
        refreshLayout.setEnableRefresh(isEnableOverScrollBounce());
        refreshLayout.setEnableAutoLoadMore(isEnableLoadMore());
        refreshLayout.setEnableOverScrollDrag(isEnableAutoLoadMore());
        refreshLayout.setEnablePureScrollMode(isAutoRefresh());
        refreshLayout.setRefreshHeader(createRefreshHeader());
        refreshLayout.setRefreshFooter(createRefreshFooter());
        if (isAutoRefresh()) {
            refreshLayout.setEnableOverScrollDrag(true);
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * With the bar shown, an 18dp right margin keeps list rows from sitting under it. The else
     * branch only zeroes the margin and leaves the bar's visibility as the layout or an earlier
     * call set it.
     */
    public void updateSideIndexLayout() {
        if (shouldShowSideIndex()) {
            sideIndexBar.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) refreshLayout.getLayoutParams();
            params.setMargins(0, 0, ViewUtils.dp2px(18), 0);
            refreshLayout.setLayoutParams(params);
        } else {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) refreshLayout.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            refreshLayout.setLayoutParams(params);
        }
    }

    @Override
    protected void observeEvent() {
        super.observeEvent();
        viewModel.countryData.observe(this, new LiveDataObserver<MatchCountryResponse>() {
            @Override
            public void onError(int code, String message) {
                // The error page and the count event appear only when this fragment's tag is the
                // Boolean true. With any other tag, an error leaves the screen unchanged.
                if (getTag() != null && getTag() instanceof Boolean && ((Boolean) getTag())) {
                    MatchFilterCountryFragment.this.showErrorPage();
                    postFilterEvent();
                }
            }

            @Override
            public void onSuccess(MatchCountryResponse response) {
                // A null response or a null letter list is treated like empty data and shows the
                // empty page, not the error page.
                boolean isError = response == null || response.getCountryLetter() == null;
                List<MatchFilterDataTitleListBean> countries;
                if (!isError) {
                    countries = viewModel.buildTitleList(response.getCountryLetter());
                    // A non-empty result fills the list and returns, so the empty-page branches
                    // below are skipped. An empty title list shows the empty page but, unlike the
                    // null case, posts no count event.
                    if (!countries.isEmpty()) {
                        showCountries(countries);
                        return;
                    } else {
                        if (getTag() != null && getTag() instanceof Boolean && ((Boolean) getTag())) {
                            MatchFilterCountryFragment.this.showEmptyPage();
                        }
                    }
                } else {
                    if (getTag() != null && getTag() instanceof Boolean && ((Boolean) getTag())) {
                        MatchFilterCountryFragment.this.showEmptyPage();
                        postFilterEvent();
                    }
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered in onCreate, so single-item events observed before the view is built are
        // handled too.
        super.onCreate(savedInstanceState);

        // 监听单个选择项变化
        LiveEventBus.get("MatchEventFilterRxBusEvent", MatchFilterSingleEvent.class)
                .observe(this, this::onSingleEvent);
    }

    /**
     * 处理单个选择项变化
     */
    private void onSingleEvent(MatchFilterSingleEvent event) {

        // Only refresh type 3 events for this page's filter id are applied, and this page's id is
        // always 0 from newInstance. The view model updates the selection by item id and size,
        // then the list redraws and the counts are re-posted.
        if (event.isRefreshType() == 3 && event.getFilterId() == viewModel.getFilterId()) {
            viewModel.updateSelection(event.isSelected(), event.getId(), event.getSize());
            adapter.notifyDataSetChanged();
            postFilterEvent();
        }
    }

    /**
     * titles is cleared first and setDataList replaces the rows, so a reload does not append to
     * the old ones. The side bar gets one letter per title bean, in list order.
     */
    public void showCountries(List<MatchFilterDataTitleListBean> countryTitleListBeans) {
        hidePageLoading();
        // The letters are cleared first and setDataList replaces the rows, so a reload does not
        // append to the old ones.
        titles.clear();
        for (MatchFilterDataTitleListBean bean : countryTitleListBeans) {
            titles.add(bean.getTitle());
        }
        updateSideIndexLayout();
        sideIndexBar.setIndexItems(titles);
        sideIndexBar.postInvalidate();
        adapter.setDataList(countryTitleListBeans);
        onFilterLoaded();
        hasData = true;
        postFilterEvent();
    }

    /**
     * 处理侧边栏选择
     */
    private void onSideIndexSelected(String index, int firstItemPosition) {
        // Offset 0 in scrollToPosition puts the first row of the chosen letter at the top of the
        // list.
        scrollToPosition(firstItemPosition);
    }

    protected void scrollToPosition(int position) {
        if (recyclerView != null) {
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            Objects.requireNonNull(manager);
            LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * The event carries selected and total counts, type 3 and id 0. This fragment's hashCode
     * identifies the sender.
     */
    public void postFilterEvent() {
        LiveEventBus.get("KEY_MATCH_FILTER", MatchFilterEvent.class).post(
                new MatchFilterEvent(viewModel.getSelectedCount(), viewModel.getTotalCount(), 3, 0, hashCode()));
    }

    /**
     * Refresh hooks used by setupRefresh; every one returns false here, and a subclass can
     * override them to turn on the matching refresh behaviour.
     */
    protected boolean isEnableHeaderTranslationContent() {
        return false;
    }

    protected boolean isEnableRefresh() {
        return false;
    }

    protected boolean isEnableLoadMore() {
        return false;
    }

    protected boolean isAutoRefresh() {
        return false;
    }

    protected boolean isEnableAutoLoadMore() {
        return false;
    }

    protected boolean isEnableOverScrollBounce() {
        return false;
    }

}
