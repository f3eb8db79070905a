/*
 * Shows a list of matches under sticky date headers and lets the user tick up to two of them and
 * send them to a publish screen. initVM reads the params from the arguments, initView builds the
 * list, filter panel and bottom bar, and initData asks the view model for filter options and then
 * runs the filtered query. Results come back through the view model's LiveData and are handled by
 * the observers set up in bindEvent. The selectedMatches list is shared by the checkbox handler,
 * applyFilter, updateSubmitButton and submit. Every change to the selection count is posted on a
 * LiveEventBus key tied to the host activity.
 */
package com.velvirex.android.ltty2.view.ui.fragemnt;

import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.widget.sticky.PowerfulStickyDecoration;
import com.velvirex.android.common.widget.sticky.listener.PowerGroupListener;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.MaterialParams;
import com.velvirex.android.ltty1.ui.home.utils.NavigateToDetailUtil;
import com.velvirex.android.ltty2.entity.MaterialMatch;
import com.velvirex.android.ltty2.model.entity.MaterialFilterGroup;
import com.velvirex.android.ltty2.model.entity.MaterialPublishMatch;
import com.velvirex.android.ltty2.model.entity.MaterialPublishParams;
import com.velvirex.android.ltty2.model.entity.MaterialPublishSuccessEvent;
import com.velvirex.android.ltty2.model.entity.SelectorFilter;
import com.velvirex.android.ltty2.model.vm.MaterialFootballSelectVM;
import com.velvirex.android.ltty2.view.ui.activity.LolDetailESActivity;
import com.velvirex.android.ltty2.view.ui.activity.UFindPasActivity;
import com.velvirex.android.ltty2.view.ui.adapter.MaterialMatchSelectAdapter;
import com.velvirex.android.ltty2.view.widget.BaseFilterView;
import com.velvirex.android.ltty2.view.widget.MaterialAllView;
import com.velvirex.android.ltty2.view.widget.MaterialBasketballView;
import com.velvirex.android.manager.VibratorManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MaterialFootBallSelectFragment extends MaterialBaseSelectFragment {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ViewGroup filterContainer;
    private MaterialAllView filterView;
    private PlaceholderView placeholderView;
    private MaterialMatchSelectAdapter adapter;
    private PowerfulStickyDecoration stickyDecoration;
    private MaterialFootballSelectVM viewModel;
    private MaterialParams params;
    private ViewGroup bottomBar;
    private Button submitButton;
    /**
     * Matches the user has ticked. The checkbox handler caps this at two, and applyFilter empties
     * it on every re-query so a selection never outlives the rows it came from.
     */
    private final List<MaterialMatch> selectedMatches = new ArrayList<>();

    /**
     * Each row's group name is its date hint, so rows that share a date share one header. The
     * header view is inflated fresh on each call because caching is off. A failed lookup, such as
     * a position past the current data, gives an empty name or a blank header instead of a crash.
     */
    private PowerfulStickyDecoration createStickyDecoration() {
        return PowerfulStickyDecoration.Builder
                .init(new PowerGroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        // Stays empty when the lookup fails, for example after the adapter's data
                        // was replaced by a shorter list.
                        String date = "";
                        try {
                            MaterialMatch model = adapter.getData().get(position);
                            date = model.getDateHint();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return date;
                    }

                    @Override
                    public View getGroupView(int position) {
                        // Passing recyclerView as the parent with attach set to false lets the
                        // header's layout params resolve without adding it to the list.
                        View view = getLayoutInflater().inflate(R.layout.pi, recyclerView, false);
                        try {
                            MaterialMatch model = adapter.getData().get(position);
                            String date = model.getDateHint();
                            TextView textView = (TextView) view.findViewById(R.id.r4v);
                            textView.setText(date);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return view;
                    }
                })
                .setGroupHeight((int) getResources().getDimension(R.dimen.dp_44))//头布局的高度
                .setCacheEnable(false)
                .build();//构建
    }

    /**
     * The params go in under the "params" key, which initVM reads back, so they must be
     * Serializable.
     */
    public static MaterialFootBallSelectFragment newInstance(MaterialParams params) {
        MaterialFootBallSelectFragment fragment = new MaterialFootBallSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", params);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        viewModel.loadMore();
    }

    /**
     * Requests the filters and the list again, and also asks the host to reload when the host is a
     * LolDetailESActivity.
     */
    @Override
    protected void onRefresh() {
        super.onRefresh();
        initData();
        if (getActivity() != null && getActivity() instanceof LolDetailESActivity) {
            ((LolDetailESActivity) getActivity()).reloadData();
        }
    }

    /**
     * Requests filter options again only while the filter view has no sub-filter. When the submit
     * button is disabled, meaning nothing is selected, the filter selection is reset as well.
     */
    @Override
    public void reloadIfNeeded() {
        try {
            if (filterView != null && !filterView.hasSubFilter()) {
                if (viewModel != null && params != null) {
                    viewModel.getMatchFilter(params.getSportType());
                }
            }
            if (submitButton != null && !submitButton.isEnabled()) {
                if (filterView != null) {
                    filterView.resetSelection();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void bindEvent() {
        // Both loading indicators are stopped and the no-more-data flag is cleared before the
        // result is checked, so the load-more footer works again after each refresh.
        viewModel.refreshData.observe(this, new Observer<LiveDataResult<List<MaterialMatch>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MaterialMatch>> result) {
                hidePageLoading();
                getRefreshLayout().finishLoadMore();
                getRefreshLayout().finishRefresh();
                getRefreshLayout().resetNoMoreData();
                if (result == null) {
                    return;
                }
                if (result.isSuccessed()) {
                    if (stickyDecoration != null) {
                        stickyDecoration.clearCache();
                    }
                    // fixData gets the raw result before the null check below, so it can receive
                    // null.
                    viewModel.fixData(result.getData());
                    List<MaterialMatch> list = result.getData();
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    if (!list.isEmpty()) {
                        adapter.setNewData(list);
                    } else {
                        showPageEmpty(AppUtils.getString(R.string.k6));
                    }
                    // Load more stays on only when the refresh returned at least one match; an
                    // empty page cannot page further.
                    getRefreshLayout().setEnableLoadMore(!list.isEmpty());
                } else {
                    adapter.setNewData(new ArrayList<>());
                    getRefreshLayout().setEnableLoadMore(false);
                    // Integer.MIN_VALUE is treated as "no data" and shows the empty page. Any
                    // other failure code, for example 500, shows the error page with retry.
                    if (result.getErrorCode() == Integer.MIN_VALUE) {
                        showPageEmpty(AppUtils.getString(R.string.k6));
                    } else {
                        showPageError(AppUtils.getString(R.string.ko));
                    }
                }
            }
        });

        // Appends the next page. Error code Integer.MAX_VALUE marks the end of the data. Any other
        // failure only stops the spinner and keeps the rows already shown.
        viewModel.loadMoreData.observe(this, new Observer<LiveDataResult<List<MaterialMatch>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MaterialMatch>> result) {
                hidePageLoading();
                getRefreshLayout().finishLoadMore();
                getRefreshLayout().finishRefresh();
                if (result == null) {
                    return;
                }
                if (result.isSuccessed()) {
                    if (stickyDecoration != null) {
                        stickyDecoration.clearCache();
                    }
                    viewModel.fixData(result.getData());
                    // Appends to the adapter's current list in place. The sticky cache was cleared
                    // just above, so headers are rebuilt from the larger list after the full
                    // notify.
                    adapter.getData().addAll(result.getData());
                    adapter.notifyDataSetChanged();
                } else if (result.getErrorCode() == Integer.MAX_VALUE) {
                    getRefreshLayout().finishLoadMoreWithNoMoreData();
                }
            }
        });

        // Opens the match detail page for the tapped row, using its match id and sport type. A
        // stale position leaves model null and the tap does nothing.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MaterialMatch model = null;
                try {
                    model = (MaterialMatch) adapter.getData().get(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (model != null) {
                    NavigateToDetailUtil.toMatchDetail(getActivity(),
                            model.getMatchId(), model.getSportType());
                }
            }
        });

        // Toggles a row's checkbox. With two matches already selected, an unselected row cannot be
        // ticked, but a ticked row can still be unticked. Example: with A and B ticked, tapping C
        // returns early; tapping A unticks it and the count drops to 1.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MaterialMatch model = null;
                try {
                    model = (MaterialMatch) adapter.getData().get(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int id = view.getId();
                if (id == R.id.r99 && model != null) {
                    if (!model.isSelected() && selectedMatches.size() >= 2) {
                        return;
                    }
                    model.setSelected(!model.isSelected());
                    if (model.isSelected()) {
                        // The contains check keeps a match from being added twice.
                        if (!selectedMatches.contains(model)) {
                            selectedMatches.add(model);
                        }
                    } else {
                        selectedMatches.remove(model);
                    }
                    // A full notify redraws every row's check state. The button label and the
                    // event-bus count then follow the new size.
                    adapter.notifyDataSetChanged();
                    updateSubmitButton(selectedMatches.size());
                }
            }
        });

        filterView.setListener(new BaseFilterView.OnDismissListener() {
            @Override
            public void onDismiss(boolean isApply) {
                filterView.hide();
            }
        });

        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPageLoading();
                initData();
                if (getActivity() != null && getActivity() instanceof LolDetailESActivity) {
                    LolDetailESActivity activity = (LolDetailESActivity) getActivity();
                    activity.reloadData();
                }
            }
        });

        // A successful result fills the filter view's sub-filters. A failure is ignored, so
        // reloadIfNeeded can request them again while none are present.
        viewModel.filterData.observe(this, new Observer<LiveDataResult<MaterialFilterGroup>>() {
            @Override
            public void onChanged(LiveDataResult<MaterialFilterGroup> result) {
                if (result.isSuccessed()) {
                    MaterialFilterGroup group = result.getData();
                    if (filterView != null) {
                        filterView.setSubFilter(group);
                    }
                }
            }
        });

        // Applying shows the loading page and re-queries with the new selection; dismissing
        // without applying only hides the panel.
        filterView.setListener(new BaseFilterView.OnDismissListener() {
            @Override
            public void onDismiss(boolean isApply) {
                if (isApply) {
                    showPageLoading();
                    applyFilter();
                }
                filterView.hide();
            }
        });

        // After a publish succeeds, the list is queried again, which also clears the current
        // selection through applyFilter.
        LiveEventBus.get("KEY_MATERIAL_PUBLISH_SUCCESS", MaterialPublishSuccessEvent.class)
                .observe(this, new Observer<MaterialPublishSuccessEvent>() {
                    @Override
                    public void onChanged(MaterialPublishSuccessEvent materialPublishSuccessEvent) {
                        applyFilter();
                    }
                });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
        VibratorManager.INSTANCE.bindVibrate(submitButton);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.be;
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    /**
     * Runs only when the host is a LolDetailESActivity. In publish mode it shows the checkboxes
     * and the bottom bar, and raises the refresh layout's bottom margin to dp_85 so the bar does
     * not cover the last rows. Otherwise the checkboxes are hidden and the bar and margin are left
     * unchanged. A cast failure on the layout params is caught.
     */
    public void adjustBottomMargin() {
        try {
            //只在发布模式下才添加bar
            if (adapter != null && getActivity() != null && getActivity() instanceof LolDetailESActivity) {
                LolDetailESActivity activity = (LolDetailESActivity) getActivity();
                boolean isMaterialPublished = activity.isMaterialPublished();
                adapter.setShowCheck(isMaterialPublished);
                if (isMaterialPublished) {
                    bottomBar.setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) refreshLayout.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.bottomMargin = (int) AppUtils.getDimension(R.dimen.dp_85);
                        refreshLayout.setLayoutParams(layoutParams);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Relies on initVM having set params and viewModel.
     */
    @Override
    protected void initData() {
        viewModel.getMatchFilter(params.getSportType());
        applyFilter();
    }

    /**
     * Falls back to a new MaterialParams when the arguments are missing or hold another type, so
     * later calls on params have an object to work with.
     */
    @Override
    public void initVM() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            Serializable data = bundle.getSerializable("params");
            if (data instanceof MaterialParams) {
                params = (MaterialParams) data;
            }
        }
        if (params == null) {
            params = new MaterialParams();
        }
        viewModel = getViewModel(MaterialFootballSelectVM.class);
        viewModel.setSportType(params.getSportType());
    }

    /**
     * The adapter is created before the decoration can query it. Sport type "2" gets the
     * basketball filter panel and any other type the general one. The panel fills the container
     * and starts hidden. The loading page shown here stays until the first refresh result hides
     * it.
     */
    @Override
    protected void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.r8);
        recyclerView = (RecyclerView) findViewById(R.id.rvv);
        filterContainer = (ViewGroup) findViewById(R.id.r4);
        submitButton = (Button) findViewById(R.id.rv6);
        bottomBar = (ViewGroup) findViewById(R.id.rv2);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        stickyDecoration = createStickyDecoration();
        recyclerView.addItemDecoration(stickyDecoration);
        adapter = new MaterialMatchSelectAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setShowCheck(false);
        placeholderView = (PlaceholderView) findViewById(R.id.ee);
        if (params.getSportType().equals("2")) {
            filterView = new MaterialBasketballView(getActivity());
        } else {
            filterView = new MaterialAllView(getActivity());
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        filterContainer.addView(filterView, lp);
        filterView.hide();
        initRefreshLayout();
        setLoadMoreEnabled(true);
        setEnableAutoLoadMore(false);
        setNoMoreDataText("已经到底了");
        showPageLoading();
        adjustBottomMargin();
    }

    /**
     * When the page becomes visible it posts its current count again, so the host shows this
     * page's selection. Because the key includes the activity's hashCode, only listeners in the
     * same activity receive it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getActivity() != null) {
            if (params != null) {
                LiveEventBus.get("KEY_MATERIAL_MATCH_ON_SELECT__" + getActivity().hashCode(), Point.class)
                        .post(new Point(params.getIndex(), selectedMatches.size()));
            }
        }
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    /**
     * Builds the query from the panel's multi-select filters and its single play type, then
     * refreshes. The selection is cleared because the new result replaces every row, and the
     * button is updated to match.
     */
    private void applyFilter() {
        SelectorFilter currentFilter = new SelectorFilter();
        currentFilter.setFilters(filterView.getCurrentSelects());
        currentFilter.setPlayType(filterView.getCurrentSelect());
        viewModel.setFilter(currentFilter);
        viewModel.refresh();
        selectedMatches.clear();
        updateSubmitButton(selectedMatches.size());
        if (filterView.isShowing()) {
            filterView.hide();
        }
    }

    /**
     * A count above zero enables the button at full opacity and appends the count to its label, so
     * a count of 2 gives "发布有料 2场". Zero dims the button to 0.7 and disables it.
     */
    private void updateSubmitButton(int count) {
        if (submitButton == null) {
            return;
        }
        if (count > 0) {
            submitButton.setAlpha(1f);
            submitButton.setEnabled(true);
            submitButton.setText("发布有料 " + count + "场");
        } else {
            submitButton.setAlpha(0.7f);
            submitButton.setEnabled(false);
            submitButton.setText("发布有料 ");
        }

        //通知列表页变化
        if (getActivity() != null && params != null) {
            // Point carries this page's index as x and the selection count as y, so a listener can
            // tell pages apart.
            LiveEventBus.get("KEY_MATERIAL_MATCH_ON_SELECT__" + getActivity().hashCode(), Point.class)
                    .post(new Point(params.getIndex(), count));
        }
    }

    /**
     * Builds publish params from the selected matches, skipping null entries. Ids are turned into
     * strings by concatenating with "". The local params here hides the field of the same name.
     * The result goes to UFindPasActivity marked as coming from match selection.
     */
    @Override
    public void submit() {
        if (selectedMatches == null || selectedMatches.isEmpty()) {
            return;
        }
        MaterialPublishParams params = new MaterialPublishParams();
        for (MaterialMatch match : selectedMatches) {
            if (match == null) {
                continue;
            }
            MaterialPublishMatch pubMatch = new MaterialPublishMatch();
            pubMatch.setMatchId("" + match.getMatchId());
            pubMatch.setSportId("" + match.getSportType());
            pubMatch.setHostTeamRank(match.getHostTeamRank());
            pubMatch.setGuestTeamRank(match.getGuestTeamRank());
            params.setMatch(pubMatch);
        }
        UFindPasActivity.start(this, params.setFromMatchSelect(true));
    }

}
