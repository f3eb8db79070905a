/*
 * Shows one odds-filter tab as a grouped, selectable list and reports its selection to the hosting
 * screen over LiveEventBus. Arguments from newInstance are copied into MatchOdsRqFilterVM in
 * initView, initData starts a load, and the observer in observeEvent turns the result into title
 * groups that showFilterList hands to MatchFilterOdsAdapter. Selection changes come from the host
 * (selectAll, invertSelection, resetFilter) or as single-item bus events. They are applied through
 * the view model, and each one ends in notifyFilterResult posting the selected and remaining
 * counts. applyFilter posts the view model's filter config for the current tab.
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
import com.velvirex.android.ltty.ui.match.filter.vm.MatchOdsRqFilterVM;
import com.velvirex.android.ltty.ui.s.football.LiveRoomActivity;
import com.velvirex.android7.loglib.Logan;

import java.util.List;

public class MatchOdsRqFilterFragment extends BaseMatchFilterFragment {
    private TextView hintTextView;
    private TextView oddCompanyTextView;
    private SmartRefreshLayout refreshLayout;
    private PlaceholderView placeholderView;
    private RecyclerView recyclerView;
    private SideIndexBar sideIndexBar;
    private MatchFilterOdsAdapter adapter;
    /**
     * Holds the date, match id, period and selection state; the counts that notifyFilterResult
     * posts and the config that applyFilter posts are both read from here.
     */
    private MatchOdsRqFilterVM viewModel;

    private boolean dataLoaded = false;

    /**
     * These four hooks all return false and feed setupRefreshLayout, so the list gets no header
     * translation, auto load-more, over-scroll drag or pure scroll mode; a subclass that overrides
     * them changes that setup.
     */
    protected boolean isRefreshDisabled() {
        return false;
    }

    protected boolean isLoadMoreEnabled() {
        return false;
    }

    protected boolean isHeaderOverlayEnabled() {
        return false;
    }

    protected boolean isRefreshEnabled() {
        return false;
    }

    /**
     * Packs the tab's inputs into arguments; initView reads date, filterType and status back from
     * these keys, and falls back to today's date, 1 and 0 when a key is absent.
     */
    public static MatchOdsRqFilterFragment newInstance(int filterType, int status, String date, boolean showAll) {
        MatchOdsRqFilterFragment fragment = new MatchOdsRqFilterFragment();
        Bundle args = new Bundle();
        args.putString("date", date);
        args.putInt("filterType", filterType);
        args.putInt("status", status);
        args.putBoolean("wordType", showAll);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        
        // Picking an index on the bar jumps the list so that position sits at the top, with
        // hintTextView used as the bar's overlay; this needs sideIndexBar and hintTextView to have
        // been assigned in initView.
        sideIndexBar.setOverlayTextView(hintTextView).setOnIndexChangedListener((indexText, position) -> onSideIndexSelected(indexText, position));
        
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The cast holds because initView installs a LinearLayoutManager; passing the
                // first visible position keeps the index bar in step with manual scrolling.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                sideIndexBar.setScrollPosition(layoutManager.findFirstVisibleItemPosition());
            }
        });
        
        // Observed with this fragment as lifecycle owner, so settings events stop arriving once it
        // is destroyed.
        LiveEventBus.get("key_setting_event_football", MatchSettingEvent.class)
                .observe(this, event -> onSettingEvent(event));
    }

    private void onSideIndexSelected(String indexText, int position) {
        scrollToPosition(position);
    }

    private void onSettingEvent(MatchSettingEvent event) {
        // Only a change of the odds company is handled: the hint is rebuilt from the stored
        // company name, or from the default name when none is stored, and the data is reloaded
        // through the view model.
        if ("f_odd_company_id".equals(event.getKey())) {
            String companyName = SpUtil.getString("f_odd_company_name_rq", StringChartConstant.DEFAULT_ODD_COMPANY_NAME);
            oddCompanyTextView.setText("根据您的设置，" + StringChartConstant.ODD_SETTING_HINT_PREFIX + "以" + companyName + StringChartConstant.ODD_SETTING_HINT_SUFFIX + "为准");
            viewModel.loadData(true);
        }
    }

    private void setupRefreshLayout() {
        // All values come from the hooks above; while isHeaderOverlayEnabled returns false, the
        // closing if block is skipped.
        refreshLayout.setEnableHeaderTranslationContent(isRefreshDisabled());
        setRefreshEnabled(false);
        setLoadMoreEnabled(false);
        refreshLayout.setEnableAutoLoadMore(isLoadMoreEnabled());
        refreshLayout.setEnableOverScrollDrag(isRefreshEnabled());
        refreshLayout.setEnablePureScrollMode(isHeaderOverlayEnabled());
        refreshLayout.setRefreshHeader(createRefreshHeader());
        refreshLayout.setRefreshFooter(createRefreshFooter());
        if (isHeaderOverlayEnabled()) {
            refreshLayout.setEnableOverScrollDrag(true);
        }
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler dereferences viewModel and adapter, so events must only arrive after initVM
        // and initView have assigned them.
        LiveEventBus.get("MatchEventFilterRxBusEvent", MatchFilterSingleEvent.class)
                .observe(this, event -> onSingleFilterEvent(event));
    }

    private void onSingleFilterEvent(MatchFilterSingleEvent event) {
        // Type 5 matches the type the adapter is created with in initView; events of any other
        // type are ignored here.
        if (event.isRefreshType() == 5) {
            viewModel.updateSelection(event.isSelected(), event.getId(), event.getSize());
            // Redraws every row, then republishes the counts so the host's bar matches the new
            // selection.
            adapter.notifyDataSetChanged();
            notifyFilterResult();
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.enx;
    }

    @Override
    public void initVM() {
        this.viewModel = getViewModel(MatchOdsRqFilterVM.class);
    }

    @Override
    protected void initView() {
        // Without arguments the view model keeps whatever date, match id and period it already
        // holds.
        Bundle args = getArguments();
        if (args != null) {
            this.viewModel.setDate(args.getString("date", TimeUtils.getTodayDate()));
            // filterType is stored as the match id; applyFilter later turns it into a tab type
            // with normalizeTabType.
            this.viewModel.setMatchId(args.getInt("filterType", 1));
            this.viewModel.setPeriod(args.getInt("status", 0));
        }
        this.refreshLayout = (SmartRefreshLayout) findView(R.id.r8);
        this.placeholderView = (PlaceholderView) findView(R.id.r5);
        this.recyclerView = (RecyclerView) findView(R.id.xc);
        this.sideIndexBar = (SideIndexBar) findView(R.id.tz3);
        this.hintTextView = (TextView) findView(R.id.tz8);
        this.oddCompanyTextView = (TextView) findView(R.id.tzm);
        ViewGroup oddSetHintLayout = (ViewGroup) findView(R.id.tz4);
        
        // The hint uses the company name stored under the same preference key that onSettingEvent
        // reads, so both build identical text.
        String companyName = SpUtil.getString("f_odd_company_name_rq", StringChartConstant.DEFAULT_ODD_COMPANY_NAME);
        oddCompanyTextView.setText("根据您的设置，" + StringChartConstant.ODD_SETTING_HINT_PREFIX + "以" + companyName + StringChartConstant.ODD_SETTING_HINT_SUFFIX + "为准");
        oddSetHintLayout.setVisibility(View.VISIBLE);
        
        // Opens LiveRoomActivity with this tab's preference key and setOdd set to true; the null
        // check skips the launch when the fragment is not attached to an activity.
        oddSetHintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context activity = getActivity();
                if (activity != null) {
                    Intent intent = new Intent(activity, LiveRoomActivity.class);
                    intent.putExtra("oddType", "f_odd_company_name_rq");
                    intent.putExtra("setOdd", true);
                    activity.startActivity(intent);
                }
            }
        });
        
        initRefreshLayout();
        // scroll bars and layout manager are set up only if the layout holds a list.
        // scrollToPosition and the scroll listener depend on that layout manager.
        if (getRecyclerView() != null) {
            getRecyclerView().setVerticalScrollBarEnabled(true);
            getRecyclerView().setHorizontalScrollBarEnabled(false);
            getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
            getRecyclerView().setHasFixedSize(true);
        }

        // Runs after initRefreshLayout, so its settings are applied last.
        setupRefreshLayout();
        // Type 5 here pairs with the refresh type that onSingleFilterEvent checks.
        this.adapter = new MatchFilterOdsAdapter(getContext(), 5);
        this.recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The loading page is hidden again by showFilterList or by the error callback.
        showPageLoading();
        viewModel.loadData(true);
    }

    /**
     * Offset 0 puts the target item flush with the top edge instead of merely scrolling it into
     * view; the null check covers calls made before initView.
     */
    protected void scrollToPosition(int position) {
        if (recyclerView != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    @Override
    public void selectAll() {
        if (adapter != null) {
            // Both bulk actions pass the adapter's current list to the view model, then redraw and
            // republish the counts; the adapter check makes them no-ops before initView creates
            // it.
            viewModel.selectAll(adapter.getDataList());
            adapter.notifyDataSetChanged();
            notifyFilterResult();
        }
    }

    @Override
    public void resetFilter() {
        // Leaves the selection unchanged and only republishes the counts; the host calls this when
        // the tab becomes visible, so its bar shows this tab's numbers.
        notifyFilterResult();
    }

    @Override
    public void invertSelection() {
        if (adapter != null) {
            viewModel.toggleAll(adapter.getDataList());
            adapter.notifyDataSetChanged();
            notifyFilterResult();
        }
    }

    public void notifyFilterResult() {
        Logan.log(StringChartConstant.ODDS_RQ_TITLE + "数量 = " + viewModel.getSelectedSize());
        // Posts the selected and remaining counts together with this fragment's hashCode(); the
        // host adds the two counts to get its total and compares hashes to ignore pages that are
        // not on screen.
        LiveEventBus.get("KEY_MATCH_FILTER", MatchFilterEvent.class)
        .post(new MatchFilterEvent(viewModel.getSelectedSize(), viewModel.remainingCount(), 
                1, 
                0, 
                hashCode()));
    }

    @Override
    public void applyFilter() {
        if (adapter != null) {
            // A null config means nothing is posted; otherwise the config is sent with the tab
            // type derived from the stored match id.
            MatchFilterConfig filterConfig = viewModel.buildFilterConfig(adapter.getDataList());
            if (filterConfig != null) {
                LiveEventBus.get("key_MatchEventFilterLeagueConfigOds", MatchEventFilterLeagueConfig.class)
                .post(new MatchEventFilterLeagueConfig(filterConfig, 
                        MatchFilterConstants.normalizeTabType(viewModel.getMatchId())));
            }
        }
    }

    @Override
    protected void processClick(View view) {
    }

    public void onDataLoaded() {
    }

    public void showFilterList(List<MatchFilterOdsTitleListBean> data) {
        hidePageLoading();
        // setDataList replaces the groups, so a reload does not append to them.
        // Counts are republished only after the list is complete.
        adapter.setDataList(data);
        onDataLoaded();
        dataLoaded = true;
        notifyFilterResult();
    }

    @Override
    protected void observeEvent() {
        super.observeEvent();
        viewModel.liveData.observe(this, new LiveDataObserver<FilterOdsAllBean>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                hidePageLoading();
                boolean isRefresh = false;
                // isRefresh is true only when the fragment's tag is a Boolean true; any other tag,
                // or no tag, counts as not a refresh.
                if (getTag() != null && getTag() instanceof Boolean) {
                    isRefresh = ((Boolean) getTag()).booleanValue();
                }
                // Both branches show the error page; a refresh also republishes the counts so the
                // host's bar is updated after the failed load.
                if (isRefresh) {
                    showErrorPage();
                    notifyFilterResult();
                } else {
                    showErrorPage();
                }
            }

            @Override
            public void onSuccess(FilterOdsAllBean data) {
                // buildFilterList converts the response into title groups; a null result and an
                // empty one take the same path.
                List<MatchFilterOdsTitleListBean> titleList = viewModel.buildFilterList(data);
                if (titleList == null || titleList.isEmpty()) {
                    boolean isRefresh = false;
                    if (getTag() != null && getTag() instanceof Boolean) {
                        isRefresh = ((Boolean) getTag()).booleanValue();
                    }
                    // An empty result changes the view only when the tag marks a refresh;
                    // otherwise this callback leaves the screen as it is.
                    if (isRefresh) {
                        showEmptyPage();
                        notifyFilterResult();
                    }
                } else {
                    showFilterList(titleList);
                }
            }
        });
    }
}
