package com.velvirex.android.ltty3.ui.fragment;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.velvirex.android.baselib.data.HeroRankingBean;
import com.velvirex.android.baselib.data.RankingTableRow;
import com.velvirex.android.baselib.widget.excelpanel.ExcelPanel;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.base.BaseESportsFragment;
import com.velvirex.android.ltty3.ui.adapter.RankingTableAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A tournament's ranking table page: one row per bean, loaded on open and on the error page's
 * retry. Tapping a column header sorts by it, descending first and ascending on a second tap.
 */
public abstract class RankingTableFragment<B extends RankingTableRow> extends BaseESportsFragment {
    protected final List<B> rows = new ArrayList<>();
    private RankingTableAdapter rankingAdapter;
    private PlaceholderView placeholderView;

    @Override
    protected int getLayoutId() {
        return R.layout.v6;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initView() {
        ExcelPanel excelPanel = (ExcelPanel) findView(R.id.e8d);
        placeholderView = (PlaceholderView) findView(R.id.e8p);
        rankingAdapter = createAdapter();
        excelPanel.setAdapter(rankingAdapter);
    }

    @Override
    protected void initData() {
        showPageLoading();
        load();
    }

    /**
     * Shows each answer of data as the table ("暂无数据" when it has no rows), or the error page.
     */
    protected void observeRows(LiveData<LiveDataResult<List<B>>> data) {
        data.observe(this, new LiveDataObserver<List<B>>() {
            @Override
            public void onError(int code, @Nullable String message) {
                showPageError(message);
            }

            @Override
            public void onSuccess(List<B> data) {
                hidePageLoading();
                rows.clear();
                if (data != null) {
                    rows.addAll(data);
                }
                if (rows.isEmpty()) {
                    showPageEmpty("暂无数据");
                }
                refreshTable();
            }
        });
    }

    @Override
    protected void observeEvent() {
    }

    @Override
    protected void bindEvents() {
        rankingAdapter.setTitleSelectListener(this::sortBy);
        placeholderView.setPageErrorRetryListener(v -> initData());
    }

    /**
     * sort 0 is descending, 1 ascending.
     */
    private void sortBy(int type, int sort) {
        Collections.sort(rows, (a, b) -> {
            int result = Float.compare(sortValue(a, type), sortValue(b, type));
            return sort == 1 ? result : -result;
        });
        refreshTable();
    }

    private void refreshTable() {
        if (rows.isEmpty()) {
            rankingAdapter.setAllData(null, null, null);
        } else {
            List<HeroRankingBean.DataItem> left = new ArrayList<>();
            List<List<HeroRankingBean.DataItem>> cells = new ArrayList<>();
            for (B row : rows) {
                left.add(row.getLeftItem());
                cells.add(row.getRowList());
            }
            rankingAdapter.setAllData(left, titles(), cells);
        }
        rankingAdapter.refreshTopData();
        rankingAdapter.refreshLeftData();
        rankingAdapter.refreshMajorData();
    }

    protected abstract RankingTableAdapter createAdapter();

    /**
     * Asks for the rows; the answer comes to the data given to observeRows.
     */
    protected abstract void load();

    /**
     * The column headers, in the order of each row's cells.
     */
    protected abstract List<HeroRankingBean.DataItem> titles();

    /**
     * The value a row sorts by in the column of this type.
     */
    protected abstract float sortValue(B bean, int type);
}
