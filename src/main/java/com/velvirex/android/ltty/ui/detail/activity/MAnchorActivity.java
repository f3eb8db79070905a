/*
 * Shows a paged list of index history items for one match, one company and one index type, with a
 * header of summary rates and values. start() puts the company list in a static map and passes
 * IndexParams and a title suffix through the Intent. initVM reads these back and picks a strategy
 * by index type, and initView builds the title, header and adapter from that strategy. Refresh,
 * error retry, the same-history toggle and a company pick all go through loadHistory, which sets
 * the view model's query params and then refreshes. Two LiveData observers clear the loading
 * indicators, replace or append the adapter data, and on refresh fill the header from the first
 * item's summary.
 */
package com.velvirex.android.ltty.ui.detail.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.baselib.widget.placeholder.HomePlaceholderView;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.BaseRefreshActivity;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.data.CompanyWheel;
import com.velvirex.android.ltty.data.IndexHistoryData;
import com.velvirex.android.ltty.data.IndexHistoryItem;
import com.velvirex.android.ltty.data.IndexParams;
import com.velvirex.android.ltty.ui.detail.vm.IndexHistoryDetailVM;
import com.velvirex.android.ltty.ui.detail.widget.IndexHistoryHeadView;
import com.velvirex.android.ltty.ui.match.dialog.IndexCompanySelectDialog;
import com.velvirex.android.ltty.ui.s.adapter.DXIndexHistoryStrategy;
import com.velvirex.android.ltty.ui.s.adapter.EURIndexHistoryStrategy;
import com.velvirex.android.ltty.ui.s.adapter.IndexHistoryStrategy;
import com.velvirex.android.ltty.ui.s.adapter.JQIndexHistoryStrategy;
import com.velvirex.android.ltty.ui.s.adapter.RQIndexHistoryStrategy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MAnchorActivity extends BaseRefreshActivity {
    /**
     * Hands the company list from start() to the new activity without putting it in the Intent.
     * Entries are keyed by IndexParams key and removed in onDestroy once the activity finishes.
     */
    private static Map<String/*key*/, List<CompanyWheel>> companyListCache = new HashMap<>();

    private CommonTitleBar titleBar;
    private View sameHistoryToggle;
    private HomePlaceholderView placeholderView;
    private FrameLayout titleViewContainer;
    private IndexHistoryHeadView headView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Read from the Intent in initVM, with an empty IndexParams as fallback, so it is never null
     * after initVM.
     */
    private IndexParams indexParams;
    private IndexHistoryDetailVM viewModel;
    /**
     * Choices for the company dialog. listOrEmpty makes it empty rather than null when nothing was
     * cached under the params key.
     */
    private List<CompanyWheel> companies;
    private BaseQuickAdapter<IndexHistoryItem, BaseViewHolder> adapter;
    /**
     * Chosen once in initVM. It supplies the title, type name, title view, adapter and header
     * titles, so the whole page follows one index type.
     */
    private IndexHistoryStrategy strategy;
    /**
     * Starts from the book name and id in the params and is replaced when a company is picked. Its
     * book id goes into every query.
     */
    private CompanyWheel selectedCompany;

    /**
     * Each group of four type codes maps to the EUR, DX or JQ strategy. Any other value falls
     * through the switch to the RQ strategy.
     */
    private IndexHistoryStrategy createStrategy() {
        switch (indexParams.getIndexType()) {
            case 2:
            case 128:
            case 12:
            case 133:
                return new EURIndexHistoryStrategy();
            case 3:
            case 122:
            case 14:
            case 134:
                return new DXIndexHistoryStrategy();
            case 9:
            case 130:
            case 26:
            case 135:
                return new JQIndexHistoryStrategy();
        }
        return new RQIndexHistoryStrategy();
    }

    private void selectCompany(CompanyWheel company) {
        // A null pick from the dialog is ignored, so the current company and list stay as they
        // are.
        if (company == null) return;
        selectedCompany = company;
        // The header shows the new name at once. The list itself updates later, when refreshData
        // delivers.
        headView.setCompanyName(company.getBookName());
        showDialogLoading();
        loadHistory();
    }

    private void loadHistory() {
        // The view model queries with whatever was set last, so the params must be set before
        // refresh. The same-history flag is read from the toggle view's selected state.
        viewModel.setQueryParams(indexParams.getMatchId(), selectedCompany.getBookId(), indexParams.getIndexType(), sameHistoryToggle.isSelected());
        viewModel.refresh();
    }

    private void showCompanyDialog(List<CompanyWheel> companies) {
        // No dialog opens when start() got a null or empty list, or params without a key.
        if (companies == null || companies.isEmpty()) return;
        IndexCompanySelectDialog dialog = new IndexCompanySelectDialog()
                .setCompanies(companies)
                .setOnCompanySelectListener(company -> selectCompany(company));
        // Preselects the current company so the dialog marks what the list is showing.
        if (selectedCompany != null) {
            dialog.setSelectedCompany(selectedCompany);
        }
        dialog.showDialog(getSupportFragmentManager());
    }

    public static void start(Context context, IndexParams params, List<CompanyWheel> company, String allHalfTitle) {
        // Without a key the list is not cached, and initVM later reads an empty list.
        if (params != null && !TextUtils.isEmpty(params.getKey())) {
            companyListCache.put(params.getKey(), company);
        }
        Intent intent = new Intent(context, MAnchorActivity.class);
        // Only the params and the title suffix travel in the Intent; the company list stays in the
        // static map.
        intent.putExtra("params", params);
        intent.putExtra("allHalfTitle", allHalfTitle);
        context.startActivity(intent);
    }


    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        // Sends the same params as loadHistory but calls loadMore, so the next page keeps the
        // current company and toggle state.
        viewModel.setQueryParams(indexParams.getMatchId(), selectedCompany.getBookId(), indexParams.getIndexType(), sameHistoryToggle.isSelected());
        viewModel.loadMore();
    }

    @Override
    protected void onRefresh() {
        // Pull-to-refresh reuses loadHistory, which sends the current params again.
        super.onRefresh();
        loadHistory();
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.ecc;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        // Uses the full-page loader on first load and on error retry. Changes started by the user
        // use the dialog loader instead.
        showPageLoading();
        loadHistory();
    }

    @Override
    public void initVM() {
        // initView reads indexParams, strategy and selectedCompany, so they must be set here
        // before it runs.
        viewModel = getViewModel(IndexHistoryDetailVM.class);
        Intent intent = getIntent();
        if (intent != null) {
            Serializable serializable = intent.getSerializableExtra("params");
            if (serializable != null && serializable instanceof IndexParams) {
                indexParams = (IndexParams) serializable;
            }
        }
        if (indexParams == null) {
            indexParams = new IndexParams();
        }
        // Looked up by the same key start() used. A missing entry becomes an empty list.
        companies = DefaultV.listOrEmpty(companyListCache.get(indexParams.getKey()));
        selectedCompany = new CompanyWheel(indexParams.getBookName(), indexParams.getBookId());
        strategy = createStrategy();
    }

    @Override
    protected void initView() {
        titleBar = (CommonTitleBar) findViewById(R.id.rm);
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // action 2: left (back) button
                if (action == 2) {
                    finish();
                }
            }
        });
        TextView textView = (TextView) findView(R.id.ru2);
        if (textView != null) {
            textView.setText(StringChartConstant.HEAD_LABEL_TEXT);
        }
        sameHistoryToggle = titleBar.getRightCustomView();
        // The title bar's right custom view acts as the same-history toggle, and its selected
        // state starts from the params.
        sameHistoryToggle.setSelected(indexParams.isSameHistory());
        // For example, a strategy title "A" and an extra "B" give the centre title "A-B".
        titleBar.setCenterTitle(strategy.getTitle() + "-" + getIntent().getStringExtra("allHalfTitle"));
        placeholderView = (HomePlaceholderView) findViewById(R.id.r5);
        titleViewContainer = (FrameLayout) findViewById(R.id.ruv);
        View titleView = strategy.getTitleView(this, titleViewContainer, indexParams.getMatchType());
        // The strategy builds the column titles for the match type, and they are added into the
        // container above the list.
        titleViewContainer.addView(titleView);
        headView = (IndexHistoryHeadView) findViewById(R.id.ru1);
        headView.setTypeName(DefaultV.stringOrEmpty(strategy.getName()) + StringChartConstant.TYPE_NAME_SUFFIX);
        headView.setCompanyName(selectedCompany.getBookName());
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.r8);
        initRefreshLayout();
        setRefreshEnabled(true);
        // Load more starts off. The refresh observer turns it on only after a non-empty page
        // arrives.
        setLoadMoreEnabled(false);
        setLoadMoreFooterText(AppUtils.getString(R.string.qy));
        recyclerView = (RecyclerView) findViewById(R.id.xc);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter type depends on both strategy and match type. Both observers write into it.
        adapter = strategy.getAdapter(indexParams.getMatchType());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void bindEvent() {
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry re-runs the first load with the full-page loader.
                initData();
            }
        });
        sameHistoryToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before loadHistory so the query carries the new value.
                v.setSelected(!v.isSelected());
                showDialogLoading();
                loadHistory();
            }
        });
        headView.setCompanyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCompanyDialog(companies);
            }
        });
        viewModel.refreshData.observe(this, new Observer<LiveDataResult<List<IndexHistoryItem>>>() {
            @Override
            public void onChanged(LiveDataResult<List<IndexHistoryItem>> listLiveDataResult) {
                // Loaders and refresh state are cleared before the null check, so a null result
                // still stops every spinner.
                hidePageLoading();
                hideDialogLoading();
                getRefreshLayout().finishLoadMore();
                getRefreshLayout().finishRefresh();
                // Clears any no-more-data footer left by an earlier load more, so paging can start
                // again after a refresh.
                getRefreshLayout().resetNoMoreData();
                if (listLiveDataResult == null) return;
                IndexHistoryData summary = null;
                if (listLiveDataResult.isSuccessed()) {
                    List<IndexHistoryItem> datas = DefaultV.listOrEmpty(listLiveDataResult.getData());
                    if (!datas.isEmpty()) {
                        // The header summary comes only from the first item of the page.
                        IndexHistoryItem historyItem = datas.get(0);
                        if (historyItem != null) {
                            summary = historyItem.getIndexHistory();
                        }
                    } else {
                        showPageEmpty(AppUtils.getString(R.string.jg));
                    }
                    adapter.setNewData(datas);
                    // Load more is allowed only when this page had items; an empty page also shows
                    // the empty state.
                    getRefreshLayout().setEnableLoadMore(!datas.isEmpty());
                } else {
                    // On failure the list is cleared and paging turned off, so old rows for
                    // another company or toggle are not shown.
                    adapter.setNewData(new ArrayList<>());
                    getRefreshLayout().setEnableLoadMore(false);
                    showPageEmpty(AppUtils.getString(R.string.jg));
                }
                if (summary == null) {
                    // A blank summary resets the header on failure or an empty page rather than
                    // leaving the previous values.
                    summary = new IndexHistoryData();
                }
                // The first three entries are used in order as the header's three column titles.
                String[] multTV03 = strategy.getMultTV03(summary);
                headView.setTitles(multTV03[0], multTV03[1], multTV03[2]);
                headView.setRates(summary.getWRate(), summary.getDrawRate(), summary.getLoseRate());
                headView.setValues(summary.getValue0(), summary.getValuex(), summary.getValue1());
            }
        });
        viewModel.loadMoreData.observe(this, new Observer<LiveDataResult<List<IndexHistoryItem>>>() {
            @Override
            public void onChanged(LiveDataResult<List<IndexHistoryItem>> listLiveDataResult) {
                // Unlike refresh, this keeps the no-more-data state so the footer stays at the
                // end.
                hidePageLoading();
                hideDialogLoading();
                getRefreshLayout().finishLoadMore();
                getRefreshLayout().finishRefresh();
                if (listLiveDataResult == null) return;
                if (listLiveDataResult.isSuccessed()) {
                    if (adapter.getData() == null) {
                        // With no list in the adapter the page is set directly. Otherwise it is
                        // appended and the whole list redrawn.
                        adapter.setNewData(listLiveDataResult.getData());
                    } else {
                        adapter.getData().addAll(DefaultV.listOrEmpty(listLiveDataResult.getData()));
                        adapter.notifyDataSetChanged();
                    }
                } else if (listLiveDataResult.getErrorCode() == Integer.MAX_VALUE) {
                    // no more data
                    getRefreshLayout().finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops this page's entry so the static map doesn't keep the list after the activity is
        // gone. A configuration change destroys without finishing; the new instance reads it again.
        if (isFinishing() && indexParams != null && !TextUtils.isEmpty(indexParams.getKey())) {
            companyListCache.remove(indexParams.getKey());
        }
    }
}
