/*
 * Shows the search history and a four-column hot list, both loaded from the view model, and turns
 * a tap on either list into a search event on the "KEY_MATERIAL_SPECIAL_SEARCH_EVENT" bus. This
 * fragment also listens to that event and records each term in history. The result fragment posts
 * back on a second bus key whether this page's search placeholder should show. Each list observer
 * sets its recycler's visibility first and then calls showHistoryState, which reads both
 * visibilities to decide whether the whole page is empty, failed or ready.
 */
package com.velvirex.android.ltty2.view.ui.fragemnt;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.skin.support.content.res.SkinCompatResources;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.base.ScreenUtils;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseFragment;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty2.model.entity.MaterialSpecialSearch;
import com.velvirex.android.ltty2.model.vm.MaterialSpecialSearchHistoryVM;
import com.velvirex.android.ltty2.view.ui.adapter.MaterialSpecialSearchHistoryAdapter;
import com.velvirex.android.ltty2.view.ui.adapter.MaterialSpecialSearchHotAdapter;
import com.velvirex.android.ltty2.widget.GridSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MaterialSpecialSearchHistoryFragment extends BaseFragment {
    private MaterialSpecialSearchHistoryVM viewModel;
    private PlaceholderView placeholderView;
    private LinearLayout historyContainer;
    private LinearLayout clearHistoryLayout;
    private RecyclerView historyRecycler;
    private TextView hotTitle;
    private RecyclerView hotRecycler;
    private MaterialSpecialSearchHistoryAdapter historyAdapter;
    private MaterialSpecialSearchHotAdapter hotAdapter;
    /**
     * A second placeholder, separate from the page placeholder, that shows the result fragment's
     * outcome. It is driven by the result-bus observer and is hidden again when the page itself
     * turns empty or failed.
     */
    private PlaceholderView searchPlaceholderView;

    public static MaterialSpecialSearchHistoryFragment newInstance() {
        return new MaterialSpecialSearchHistoryFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zo;
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    public void initVM() {
        viewModel = getViewModel(MaterialSpecialSearchHistoryVM.class);
    }

    @Override
    protected void initView() {
        placeholderView = (PlaceholderView) findView(R.id.r5);
        searchPlaceholderView = (PlaceholderView) findView(R.id.r6y);
        searchPlaceholderView.setBgColor(SkinCompatResources.getColor(searchPlaceholderView.getContext(), R.color.skin_white_transparent));
        historyContainer = (LinearLayout) findView(R.id.enb);
        clearHistoryLayout = (LinearLayout) findView(R.id.erc);
        historyRecycler = (RecyclerView) findView(R.id.erz);
        hotTitle = (TextView) findView(R.id.ern);
        hotRecycler = (RecyclerView) findView(R.id.err);

        historyRecycler.setLayoutManager(new FlexboxLayoutManager(mContext));
        historyAdapter = new MaterialSpecialSearchHistoryAdapter(new ArrayList<>());
        historyRecycler.setAdapter(historyAdapter);

        int spacing = (int) AppUtils.getDimension(R.dimen.dp_10);
        float surplusWidth = ScreenUtils.getScreenWidth() - AppUtils.getDimension(R.dimen.dp_24);
        // Cell width for the hot grid is the screen width minus dp_24, less four dp_80 blocks,
        // split over four columns. For example, at 1080 px wide with dp_24 = 72 px and dp_80 = 240
        // px, (1080 − 72 − 960) / 4 = 12 px. That value goes to GridSpaceItemDecoration as its
        // third argument, next to the dp_10 spacing.
        int width = (int) ((surplusWidth - AppUtils.getDimension(R.dimen.dp_80) * 4) / 4);
        hotRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));
        hotRecycler.addItemDecoration(new GridSpaceItemDecoration(4, spacing, width));
        hotAdapter = new MaterialSpecialSearchHotAdapter(new ArrayList<>());
        hotRecycler.setAdapter(hotAdapter);
    }

    @Override
    protected void initData() {
        // Both loads start together, and whichever observer fires later settles the page state,
        // because showHistoryState checks both recyclers on every call.
        viewModel.getHistory();
        viewModel.getHot();
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void bindEvent() {
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry puts the page back into loading and repeats both loads, not just the one
                // that failed.
                showPageLoading();
                viewModel.getHistory();
                viewModel.getHot();
            }
        });
        clearHistoryLayout.setOnClickListener(this::onClearHistoryClick);
        viewModel.historyData.observe(this, this::onHistoryChanged);
        viewModel.hotData.observe(this, new Observer<LiveDataResult<List<MaterialSpecialSearch>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MaterialSpecialSearch>> result) {
                // Loading is shown on every hot result. showHistoryState then hides it if either
                // list is visible, or replaces it with the empty or error page if both are gone.
                showPageLoading();
                if (result.isSuccessed()) {
                    if (result.getData() == null || result.getData().isEmpty()) {
                        hotRecycler.setVisibility(View.GONE);
                        hotTitle.setVisibility(View.GONE);
                        // A null or empty hot list counts as code 1, so the page goes empty only
                        // if history is hidden as well.
                        showHistoryState(1, getString(R.string.k6));
                    } else {
                        hotRecycler.setVisibility(View.VISIBLE);
                        hotTitle.setVisibility(View.VISIBLE);
                        hotAdapter.setNewData(result.getData());
                        showHistoryState(0, getString(R.string.k6));
                    }
                } else {
                    hotRecycler.setVisibility(View.GONE);
                    hotTitle.setVisibility(View.GONE);
                    // Failure reports code 2 with the server message, or R.string.xv when that
                    // message is empty.
                    showHistoryState(2, TextUtils.isEmpty(result.getErrorMsg()) ? getString(R.string.xv) : result.getErrorMsg());
                }
            }
        });
        // A raw Observer is used because the bus key is typed by the raw LiveDataResult class. The
        // flag reads the other way from a normal result. isSuccessed true means the search has
        // nothing to list and the placeholder should show, and an errorCode of -1 marks a failed
        // request whose message is shown. isSuccessed false means results exist and the
        // placeholder hides.
        LiveEventBus.get("KEY_MATERIAL_MATCH_SEARCH_ENVENT_RESULT__", LiveDataResult.class).observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                if (((LiveDataResult) o).isSuccessed()) {
                    searchPlaceholderView.setVisibility(View.VISIBLE);
                    if (((LiveDataResult) o).getErrorCode() == -1) {
                        searchPlaceholderView.setEmptyImage(R.drawable.ebb);
                        String msg = TextUtils.isEmpty(((LiveDataResult) o).getErrorMsg()) ? getString(R.string.xv) : ((LiveDataResult) o).getErrorMsg();
                        searchPlaceholderView.showEmpty(msg);
                    } else {
                        searchPlaceholderView.showEmpty(getString(R.string.vd));
                    }
                } else {
                    searchPlaceholderView.setVisibility(View.GONE);
                }
            }
        });
        // This observer receives this fragment's own taps and any term posted elsewhere on the
        // same key. Each non-null term goes to updateHistory, and the refreshed list comes back
        // through historyData.
        LiveEventBus.get("KEY_MATERIAL_SPECIAL_SEARCH_EVENT", MaterialSpecialSearch.class).observe(this, new Observer<MaterialSpecialSearch>() {
            @Override
            public void onChanged(MaterialSpecialSearch materialSpecialSearch) {
                if (materialSpecialSearch == null) return;
                viewModel.updateHistory(materialSpecialSearch);
            }
        });
        historyAdapter.setOnItemClickListener(this::onHistoryItemClick);
        hotAdapter.setOnItemClickListener(this::onHotItemClick);
    }

    private void onClearHistoryClick(View view) {
        viewModel.clearHistory();
    }

    private void onHistoryChanged(LiveDataResult result) {
        // Any unsuccessful history result, not only an empty one, hides the history block and
        // reports code 1 (empty) rather than code 2.
        if (result.isSuccessed()) {
            historyContainer.setVisibility(View.VISIBLE);
            historyRecycler.setVisibility(View.VISIBLE);
            // The raw result is cast unchecked, so its data is taken to be a list of
            // MaterialSpecialSearch.
            historyAdapter.setNewData((List<MaterialSpecialSearch>) result.getData());
            showHistoryState(0, getString(R.string.k6));
        } else {
            historyContainer.setVisibility(View.GONE);
            historyRecycler.setVisibility(View.GONE);
            showHistoryState(1, getString(R.string.k6));
        }
    }

    /**
     * Codes are 0 for data, 1 for empty and 2 for error. When both recyclers are GONE, code 1
     * shows the empty page and code 2 the error page, and each also hides the search placeholder;
     * code 0 in that state changes nothing. When either recycler is visible, the loader is hidden
     * whatever the code.
     */
    private void showHistoryState(int resultCode, String errMsg) {
        if (hotRecycler.getVisibility() == View.GONE && historyRecycler.getVisibility() == View.GONE) {
            if (resultCode == 1) {
                showPageEmpty(errMsg);
                searchPlaceholderView.setVisibility(View.GONE);
            } else if (resultCode == 2) {
                showPageError(errMsg);
                searchPlaceholderView.setVisibility(View.GONE);
            }
        } else {
            hidePageLoading();
        }
    }

    private void onHistoryItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A position past the end of the current data is ignored, and so is an entry without a
        // nickname.
        if (historyAdapter.getData() == null || historyAdapter.getData().size() <= position) return;
        MaterialSpecialSearch search = historyAdapter.getData().get(position);
        if (search == null || TextUtils.isEmpty(search.getNickname())) return;
        // Posts a fresh object that holds only the nickname, so listeners get the term without the
        // rest of the tapped entry. The result fragment runs the search, and this fragment's own
        // observer records the term in history.
        LiveEventBus.get("KEY_MATERIAL_SPECIAL_SEARCH_EVENT", MaterialSpecialSearch.class)
                .post(new MaterialSpecialSearch(search.getNickname()));
    }

    private void onHotItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Hot items follow the same guards and the same event path as history items.
        if (hotAdapter.getData() == null || hotAdapter.getData().size() <= position) return;
        MaterialSpecialSearch search = hotAdapter.getData().get(position);
        if (search == null || TextUtils.isEmpty(search.getNickname())) return;
        LiveEventBus.get("KEY_MATERIAL_SPECIAL_SEARCH_EVENT", MaterialSpecialSearch.class)
                .post(new MaterialSpecialSearch(search.getNickname()));
    }
}
