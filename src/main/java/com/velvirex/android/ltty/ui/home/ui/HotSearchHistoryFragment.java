/*
 * Shows a search history list and a hot search grid, filled from MatchHotVM's historyResult and
 * hotSearchResult LiveData. initData and the error page's retry both request that data. initVM
 * must supply the view model, and initView the views and dialog, before bindEvent uses them.
 * Tapping a history or hot item posts a HotSearch on KEY_MATCH_SEARCH_EVENT, and this fragment's
 * own observer saves each post to history through the view model. The clear button asks for
 * confirmation before clearHistory, and updateEmptyState shows the empty or error page only once
 * both lists are hidden.
 */
package com.velvirex.android.ltty.ui.home.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.base.ScreenUtils;
import com.velvirex.android.baselib.api.data.HotSearch;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseFragment;
import com.velvirex.android.common.dialog.CommonDialog;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.s.adapter.MatchSearchHistoryAdapter;
import com.velvirex.android.ltty.ui.s.adapter.MatchSearchHotAdapter;
import com.velvirex.android.ltty2.widget.GridSpaceItemDecoration;

import java.util.List;

public class HotSearchHistoryFragment extends BaseFragment {
    private PlaceholderView placeholderView;
    private LinearLayout historyContainer;
    private LinearLayout clearHistoryButton;
    private TextView hotTitle;
    private RecyclerView historyRecycler;
    private RecyclerView hotRecycler;
    private MatchSearchHistoryAdapter historyAdapter;
    private MatchSearchHotAdapter hotAdapter;
    private MatchHotVM viewModel;
    /**
     * Created in initView; both of its buttons dismiss it, and only sure clears history.
     */
    private CommonDialog confirmDialog;

    private void onClearClick(View view) {
        // The sure text is set after show, on every click.
        this.confirmDialog.show();
        this.confirmDialog.setSureText("确定");
    }

    private void onHistoryChanged(LiveDataResult result) {
        // Success shows the history block whatever the list size; failure hides it and asks for
        // the empty page, never the error page.
        if (result.isSuccessed()) {
            this.historyContainer.setVisibility(View.VISIBLE);
            this.historyRecycler.setVisibility(View.VISIBLE);
            this.historyAdapter.setNewData((List) result.getData());
            this.updateEmptyState(0, "暂无数据");
        } else {
            this.historyContainer.setVisibility(View.GONE);
            this.historyRecycler.setVisibility(View.GONE);
            this.updateEmptyState(1, "暂无数据");
        }

    }

    private void onHistoryItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (this.historyAdapter.getData() != null) {
            // Checks the position against the current data, so a stale position is ignored rather
            // than read.
            if (this.historyAdapter.getData().size() > position) {
                HotSearch search = this.historyAdapter.getData().get(position);
                if (search != null) {
                    if (!TextUtils.isEmpty(search.getName())) {
                        // A fresh HotSearch carrying only the name is posted, and both
                        // EditVideoActivity's observer and this fragment's own observer receive
                        // it.
                        LiveEventBus.get("KEY_MATCH_SEARCH_EVENT", HotSearch.class).post(new HotSearch(search.getName()));
                    }
                }
            }
        }
    }

    private void onHotItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (this.hotAdapter.getData() != null) {
            if (this.hotAdapter.getData().size() > position) {
                HotSearch search = this.hotAdapter.getData().get(position);
                if (search != null) {
                    if (!TextUtils.isEmpty(search.getName())) {
                        LiveEventBus.get("KEY_MATCH_SEARCH_EVENT", HotSearch.class).post(new HotSearch(search.getName()));
                    }
                }
            }
        }
    }

    public static HotSearchHistoryFragment newInstance() {
        return new HotSearchHistoryFragment();
    }

    // state: 1 shows the empty page, 2 the error page, only when both lists are hidden
    private void updateEmptyState(int state, String message) {
        // If hot fails with state 2 while history is visible, only the loading page is hidden and
        // no error page appears. State 0 with both lists hidden changes nothing.
        if (this.hotRecycler.getVisibility() != View.GONE || this.historyRecycler.getVisibility() != View.GONE) {
            this.hidePageLoading();
        } else if (state == 1) {
            this.showPageEmpty(message);
        } else if (state == 2) {
            this.showPageError(message);
        }

    }

    @Override
    protected void bindEvent() {
        this.confirmDialog.setSureOrCancelListener(new CommonDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                confirmDialog.dismiss();
            }

            @Override
            public void sure() {
                confirmDialog.dismiss();
                // The dialog is dismissed before the view model is asked to clear.
                viewModel.clearHistory();
            }
        });
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry reloads both lists under the loading page.
                HotSearchHistoryFragment.this.showPageLoading();
                HotSearchHistoryFragment.this.viewModel.getHistory();
                HotSearchHistoryFragment.this.viewModel.getHot();
            }
        });
        this.clearHistoryButton.setOnClickListener((View view) -> {
            this.onClearClick(view);
        });
        this.viewModel.historyResult.observe(this, result -> {
            this.onHistoryChanged(result);
        });
        LiveEventBus.get("KEY_MATCH_SEARCH_EVENT", HotSearch.class).observe(this, new Observer<HotSearch>() {
            @Override
            public void onChanged(HotSearch search) {
                if (search == null) {
                    return;
                }

                // Every post on this key from any sender is saved to history.
                HotSearchHistoryFragment.this.viewModel.saveSearchHistory(search);
            }
        });
        this.historyAdapter.setOnItemClickListener((adapter, view, position) -> {
            this.onHistoryItemClick(adapter, view, position);
        });
        this.hotAdapter.setOnItemClickListener((adapter, view, position) -> {
            this.onHotItemClick(adapter, view, position);
        });
        this.viewModel.hotSearchResult.observe(this, new Observer<LiveDataResult<List<HotSearch>>>() {
            @Override
            public void onChanged(LiveDataResult<List<HotSearch>> result) {
                // The loading page is shown first, then updateEmptyState either hides it or
                // replaces it with the empty or error page.
                HotSearchHistoryFragment.this.showPageLoading();
                if (result.isSuccessed()) {
                    if (result.getData() != null && !result.getData().isEmpty()) {
                        HotSearchHistoryFragment.this.hotRecycler.setVisibility(View.VISIBLE);
                        HotSearchHistoryFragment.this.hotTitle.setVisibility(View.VISIBLE);
                        List<HotSearch> list = result.getData();
                        // Trims in place to ten entries: with 14 items, indices 10 to 13 are
                        // cleared, so the list held by the result itself is shortened.
                        if (list.size() > 10) {
                            list.subList(10, list.size()).clear();
                        }

                        HotSearchHistoryFragment.this.hotAdapter.setNewData(list);
                        HotSearchHistoryFragment.this.updateEmptyState(0, "暂无数据");
                    } else {
                        HotSearchHistoryFragment.this.hotRecycler.setVisibility(View.GONE);
                        HotSearchHistoryFragment.this.hotTitle.setVisibility(View.GONE);
                        HotSearchHistoryFragment.this.updateEmptyState(1, "暂无数据");
                    }
                } else {
                    HotSearchHistoryFragment.this.hotRecycler.setVisibility(View.GONE);
                    HotSearchHistoryFragment.this.hotTitle.setVisibility(View.GONE);
                    // A blank error message falls back to a fixed network error text.
                    HotSearchHistoryFragment.this.updateEmptyState(2, TextUtils.isEmpty(result.getErrorMsg()) ? "网络异常" : result.getErrorMsg());
                }

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eny;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return this.placeholderView;
    }

    @Override
    protected void initData() {
        // Both requests start together, and their results reach the two observers separately, in
        // either order.
        this.viewModel.getHistory();
        this.viewModel.getHot();
    }

    @Override
    public void initVM() {
        this.viewModel = this.getViewModel(MatchHotVM.class);
    }

    @Override
    protected void initView() {
        this.placeholderView = (PlaceholderView)this.findView(R.id.r5);
        this.historyContainer = (LinearLayout)this.findView(R.id.enb);
        this.clearHistoryButton = (LinearLayout)this.findView(R.id.erc);
        this.hotTitle = (TextView)this.findView(R.id.ern);
        this.historyRecycler = (RecyclerView)this.findView(R.id.erz);
        this.hotRecycler = (RecyclerView)this.findView(R.id.err);
        this.hotTitle.setText("热门搜索");
        // History entries wrap across rows, while hot entries go in a two-column grid.
        this.historyRecycler.setLayoutManager(new FlexboxLayoutManager(this.mContext));
        this.historyAdapter = new MatchSearchHistoryAdapter();
        this.historyRecycler.setAdapter(this.historyAdapter);
        int verticalSpace = (int) AppUtils.getDimension(R.dimen.dp_10);
        float contentWidth = ScreenUtils.getScreenWidth() - AppUtils.getDimension(R.dimen.dp_24);
        float columns = 2;
        // The gap is the width left over after two dp_80 items, divided by the column count: with
        // a content width of 1000 px and dp_80 at 240 px, (1000 - 480) / 2 = 260.
        int horizontalSpace = (int)((contentWidth - AppUtils.getDimension(R.dimen.dp_80) * columns) / columns);
        this.hotRecycler.setLayoutManager(new GridLayoutManager(this.mContext, 2));
        this.hotRecycler.addItemDecoration(new GridSpaceItemDecoration(2, verticalSpace, horizontalSpace));
        this.hotAdapter = new MatchSearchHotAdapter();
        this.hotRecycler.setAdapter(this.hotAdapter);
        this.confirmDialog = new CommonDialog(this.mContext, "", "你确定要删除历史记录吗？", false);
    }

    @Override
    protected void processClick(View view) {

    }
}
