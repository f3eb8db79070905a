/*
 * Shows search history and hot searches as the landing page of match search. initData and the
 * retry button both ask MatchSearchHistoryVM for the history and hot lists; their LiveData
 * observers set each list's visibility and then call updatePlaceholderState, which shows an empty
 * or error page only once both lists are hidden. Tapping an entry posts a new HotSearch built from
 * its name on KEY_MATCH_SEARCH_EVENT. This fragment's own subscriber saves that keyword to
 * history, and MatchSearchFragment listens on the same channel to run the search.
 */
package com.velvirex.android.ltty.ui.s.fragment;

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
import com.velvirex.android.baselib.api.data.HotSearch;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.s.adapter.MatchSearchHistoryAdapter;
import com.velvirex.android.ltty.ui.s.adapter.MatchSearchHotAdapter;
import com.velvirex.android.ltty.ui.s.presenter.MatchSearchHistoryVM;
import com.velvirex.android.ltty2.widget.GridSpaceItemDecoration;

import java.util.List;

public class MatchSearchHistoryFragment extends BaseRefreshFragment {

    private PlaceholderView placeholderView;
    private LinearLayout historyContainer;
    private LinearLayout clearHistoryView;
    private TextView hotTitleView;
    private RecyclerView historyList;
    private RecyclerView hotList;

    private MatchSearchHistoryVM viewModel;
    private MatchSearchHistoryAdapter historyAdapter;
    private MatchSearchHotAdapter hotAdapter;

    public static MatchSearchHistoryFragment newInstance() {
        return new MatchSearchHistoryFragment();
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eny;
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(MatchSearchHistoryVM.class);
    }

    @Override
    protected void bindEvent() {
        // Retry reissues both loads, since either list's failure may have left the placeholder
        // showing.
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPageLoading();
                viewModel.getHistory();
                viewModel.getHot();
            }
        });

        clearHistoryView.setOnClickListener(this::onClearHistoryClick);

        viewModel.historyLiveData.observe(this, this::onHistoryResult);

        // Plain observe, unlike the result page's sticky subscription, only receives posts made
        // after this fragment subscribed, so a keyword posted earlier is not saved again when this
        // page is created.
        LiveEventBus.get("KEY_MATCH_SEARCH_EVENT", HotSearch.class).observe(this, new Observer<HotSearch>() {
            @Override
            public void onChanged(HotSearch hotSearch) {
                if (hotSearch == null) {
                    return;
                }

                viewModel.saveHistory(hotSearch);
            }
        });

        historyAdapter.setOnItemClickListener(this::onHistoryItemClick);

        hotAdapter.setOnItemClickListener(this::onHotItemClick);

        viewModel.hotLiveData.observe(this, new Observer<LiveDataResult<List<HotSearch>>>() {
            @Override
            public void onChanged(LiveDataResult<List<HotSearch>> listLiveDataResult) {
                // Loading is shown first, then updatePlaceholderState either hides it when some
                // list is visible or replaces it with an empty or error page.
                showPageLoading();

                if (listLiveDataResult.isSuccess()) {
                    if (null == listLiveDataResult.getData() || listLiveDataResult.getData().isEmpty()) {
                        hotList.setVisibility(View.GONE);
                        hotTitleView.setVisibility(View.GONE);
                        // Example: an empty hot list while history is visible gives state 1, but
                        // historyList is not GONE, so loading is just hidden; with history also
                        // hidden the empty page appears.
                        updatePlaceholderState(1, "暂无数据");
                    } else {
                        hotList.setVisibility(View.VISIBLE);
                        hotTitleView.setVisibility(View.VISIBLE);
                        hotAdapter.setNewData(listLiveDataResult.getData());
                        updatePlaceholderState(0, "暂无数据");
                    }
                } else {
                    hotList.setVisibility(View.GONE);
                    hotTitleView.setVisibility(View.GONE);
                    // A blank failure message falls back to a fixed network-error text.
                    updatePlaceholderState(2, TextUtils.isEmpty(listLiveDataResult.getMessage()) ? "网络异常" : listLiveDataResult.getMessage());
                }
            }
        });
    }

    @Override
    protected void initView() {
        placeholderView = findView(R.id.r5);
        historyContainer = findView(R.id.enb);
        clearHistoryView = findView(R.id.erc);
        hotTitleView = findView(R.id.ern);
        historyList = findView(R.id.erz);
        hotList = findView(R.id.err);

        // Flexbox lays history keywords out in wrapping rows, while hot searches use a two-column
        // grid.
        historyList.setLayoutManager(new FlexboxLayoutManager(mContext));
        historyAdapter = new MatchSearchHistoryAdapter();
        historyList.setAdapter(historyAdapter);

        int spanSpaceSize = (int) AppUtils.getDimension(R.dimen.dp_10);
        hotList.setLayoutManager(new GridLayoutManager(mContext, 2));
        // The decoration's span count of 2 matches the GridLayoutManager, with the dp_10 size
        // passed for both spacing arguments.
        hotList.addItemDecoration(new GridSpaceItemDecoration(2, spanSpaceSize, spanSpaceSize));
        hotAdapter = new MatchSearchHotAdapter();
        hotList.setAdapter(hotAdapter);
    }

    @Override
    protected void initData() {
        viewModel.getHistory();
        viewModel.getHot();
    }

    @Override
    protected void processClick(View v) {

    }

    // state: 0 = has data, 1 = empty, 2 = error; only shown when both lists are hidden
    private void updatePlaceholderState(int state, String msg) {
        // Visibility is the shared state: each observer sets its own list's visibility before
        // calling, so this check sees the latest outcome of both loads. State 0 with both lists
        // hidden changes nothing and leaves the current placeholder as it is.
        if (hotList.getVisibility() == View.GONE && historyList.getVisibility() == View.GONE) {
            if (state == 1) {
                showPageEmpty(msg);
            } else if (state == 2) {
                showPageError(msg);
            }
        } else {
            hidePageLoading();
        }

    }

    private void onClearHistoryClick(View button) {
        viewModel.clearHistory();
    }

    private void onHistoryResult(LiveDataResult<List<HotSearch>> listLiveDataResult) {
        // Success shows the history section and replaces its data even when that data is empty;
        // only a failure hides it and reports state 1.
        if (listLiveDataResult.isSuccess()) {
            historyContainer.setVisibility(View.VISIBLE);
            historyList.setVisibility(View.VISIBLE);
            historyAdapter.setNewData(listLiveDataResult.getData());
            updatePlaceholderState(0, "暂无数据");
        } else {
            historyContainer.setVisibility(View.GONE);
            historyList.setVisibility(View.GONE);
            updatePlaceholderState(1, "暂无数据");
        }
    }

    private void onHistoryItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is checked against the adapter's current data size before reading, and
        // entries with a blank name post nothing.
        if (historyAdapter.getData() != null && historyAdapter.getData().size() > position) {

            HotSearch item = historyAdapter.getData().get(position);
            if (null != item && !TextUtils.isEmpty(item.getName())) {
                // Subscribers receive a new HotSearch built from the name alone, not the stored
                // entry itself.
                LiveEventBus.get("KEY_MATCH_SEARCH_EVENT", HotSearch.class).post(new HotSearch(item.getName()));
            }

        }
    }

    private void onHotItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (hotAdapter.getData() != null && hotAdapter.getData().size() > position) {

            HotSearch item = hotAdapter.getData().get(position);
            // Same posting path as history clicks, so a hot keyword is both searched and added to
            // history.
            if (null != item && !TextUtils.isEmpty(item.getName())) {
                LiveEventBus.get("KEY_MATCH_SEARCH_EVENT", HotSearch.class).post(new HotSearch(item.getName()));
            }
        }
    }
}
