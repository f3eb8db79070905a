/*
 * Shows the search landing page, with recent searches and hot search terms that are each requested
 * from LiveSearchVM and received through its history and hot observers. A keyword typed and
 * confirmed with the IME search key, or a tapped history or hot entry, goes through search, which
 * opens CreateMomentActivity for a result tagged with requestCode. Each result callback refills
 * its adapter and then calls updateState, which shows or hides the two sections and chooses
 * between content, the empty page and the error page. When the results page returns,
 * onActivityResult either closes this page or resets the input and reloads history.
 */
package com.velvirex.android.main.search.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.gyf.immersionbar.ImmersionBar;
import com.velvirex.android.baselib.data.live.data.entity.LiveSearchPopular;
import com.velvirex.android.baselib.utils.SimpleTextWatcher;
import com.velvirex.android.baselib.widget.chat.MyEditTextLengthFilter;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshActivity;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.statusbar.StatusBarUtils;
import com.velvirex.android.common.utils.NetWorkUtils;
import com.velvirex.android.main.R;
import com.velvirex.android.main.search.vm.LiveSearchVM;
import com.velvirex.android.main.ui.adapter.LiveSearchHistoryAdapter;
import com.velvirex.android.main.ui.adapter.LiveSearchHotAdapter;
import com.velvirex.android.skin.SkinUpdateManager;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class AbUsActivity extends BaseRefreshActivity {

    @Override
    public PlaceholderView getPlaceholderView() {
        // Returns null until initView has assigned the field.
        return placeholderView;
    }

    private PlaceholderView placeholderView;
    private LiveSearchVM viewModel;
    private EditText searchInput;
    private ImageView clearButton;
    private TextView cancelView;
    private LinearLayout historyLayout;
    private LinearLayout clearHistoryLayout;
    private TextView hotTitleView;
    /**
     * Both adapters start with empty lists, so updateState and the click handlers can read getData
     * before any result has arrived.
     */
    private LiveSearchHistoryAdapter historyAdapter = new LiveSearchHistoryAdapter(new ArrayList<>());
    private LiveSearchHotAdapter hotAdapter = new LiveSearchHotAdapter(new ArrayList<>());

    /**
     * Passed to the results page and compared in onActivityResult to recognise its result.
     */
    private int requestCode = 10000;

    @Override
    public int getLayoutId() {
        return R.layout.dc;
    }

    @Override
    protected void initImmersionBar() {
        // Night mode forces light status bar text and a fixed navigation bar colour; day mode
        // takes both values from the base class getters.
        if (SkinUpdateManager.getInstance().isNightMode()) {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.transparent)
                    .statusBarDarkFont(false)
                    .navigationBarColor(com.velvirex.android.baselib.R.color.color_181920)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.transparent)
                    .navigationBarColor(getNavigationBarColor())
                    .statusBarDarkFont(getStatusBarDarkFont())
                    .init();
        }
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(LiveSearchVM.class);
    }

    @Override
    protected void initView() {
        // Sets the height of the view with id m to the status bar height, so that view takes up
        // exactly the status bar's space, e.g. a status bar of 72 gives it height 72.
        View statusView = findView(R.id.m);
        int statusHeight = StatusBarUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParams = statusView.getLayoutParams();
        layoutParams.height = statusHeight;
        statusView.setLayoutParams(layoutParams);
        placeholderView = findView(R.id.r5);
        searchInput = findView(R.id.qt);
        clearButton = findView(R.id.qk);
        cancelView = findView(R.id.ld);
        historyLayout = findView(R.id.enb);
        clearHistoryLayout = findView(R.id.erc);
        hotTitleView = findView(R.id.ern);
        RecyclerView historyRecyclerView = findView(R.id.erz);
        RecyclerView hotRecyclerView = findView(R.id.err);
        // History entries use a flexbox layout and wrap by width; hot entries use a fixed grid of
        // two columns.
        historyRecyclerView.setLayoutManager(new FlexboxLayoutManager(mContext));
        historyRecyclerView.setAdapter(historyAdapter);
        hotRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        hotRecyclerView.setAdapter(hotAdapter);
    }

    @Override
    protected void processClick(View view) {
    }

    @Override
    protected void bindEvent() {
        // Retry repeats the same loading sequence as initData.
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPageLoading();
                viewModel.getHistory();
                viewModel.getHot();
            }
        });

        searchInput.requestFocus();
        searchInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(@Nullable Editable s) {
                super.afterTextChanged(s);
                // The clear button is visible only while the input holds text.
                clearButton.setVisibility(TextUtils.isEmpty(searchInput.getText()) ? View.GONE : View.VISIBLE);
            }
        });
        searchInput.setOnEditorActionListener((view, i, keyEvent) -> onSearchAction(view, i, keyEvent));
        // Limits input to 10, as measured by MyEditTextLengthFilter.
        searchInput.setFilters(new InputFilter[]{new MyEditTextLengthFilter(10)});
        clearButton.setOnClickListener(view -> {
            searchInput.setText("");
        });
        cancelView.setOnClickListener(view -> onCancelClick(view));
        clearHistoryLayout.setOnClickListener(view -> onClearHistoryClick(view));
        historyAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> onHistoryItemClick(baseQuickAdapter, view, i));
        hotAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> onHotItemClick(baseQuickAdapter, view, i));
        // Each result callback ends in updateState, so both sections and the page state are
        // recomputed after every history or hot delivery.
        viewModel.history.observe(this, liveDataResult -> onHistoryResult(liveDataResult));
        viewModel.hot.observe(this, liveDataResult -> onHotResult(liveDataResult));
    }

    @Override
    protected void initData() {
        // The loading page stays up until updateState decides between content, empty or error.
        showPageLoading();
        viewModel.getHistory();
        viewModel.getHot();
    }

    /**
     * Only IME_ACTION_SEARCH is handled and consumed with true; any other action returns false so
     * default editor handling still runs.
     */
    private boolean onSearchAction(TextView view, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            try {
                // Trimming turns "  abc " into "abc"; input of only spaces becomes empty, which
                // search ignores.
                String keyword = searchInput.getText().toString().trim();
                search(keyword);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    private void onCancelClick(View view) {
        finish();
    }

    private void onClearHistoryClick(View view) {
        viewModel.clearHistory();
    }

    private void onHistoryItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        try {
            // Position i indexes the adapter's current data; an out-of-range position or any other
            // exception is caught and only logged.
            String content = historyAdapter.getData().get(i).getContent();
            search(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onHotItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        try {
            String content = hotAdapter.getData().get(i).getContent();
            search(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onHistoryResult(LiveDataResult result) {
        if (result != null && result.isSuccessed()) {
            // A null data list keeps the previous history items, while an empty list replaces them
            // and so hides the history section.
            List<LiveSearchPopular> data = (List<LiveSearchPopular>) result.getData();
            if (data != null) {
                historyAdapter.setNewData(data);
            }
        }
        // No error text is passed here; the hot result supplies the message shown on the error
        // page.
        updateState("");
    }

    private void onHotResult(LiveDataResult result) {
        if (result != null && result.isSuccessed()) {
            List<LiveSearchPopular> data = (List<LiveSearchPopular>) result.getData();
            // An empty hot list is ignored, so previously shown hot items stay on screen.
            if (data != null && !data.isEmpty()) {
                hotAdapter.setNewData(data);
            }
        }
        String errorMsg = "";
        if (result != null) {
            errorMsg = result.getErrorMsg();
        }
        // The fallback text is used when the result is null or carries no message.
        updateState(TextUtils.isEmpty(errorMsg) ? "网络异常" : errorMsg);
    }

    /**
     * Starts the page only for a Fragment owner; a null owner or an owner of any other type does
     * nothing.
     */
    public static void start(LifecycleOwner owner) {
        if (owner == null) return;
        if (owner instanceof Fragment) {
            Fragment fragment = (Fragment) owner;
            FragmentActivity activity = fragment.getActivity();
            Intent intent = new Intent(activity, AbUsActivity.class);
            fragment.startActivity(intent);
        }
    }

    private void search(String keyword) {
        // Empty keywords never open the results page.
        if (!TextUtils.isEmpty(keyword)) {
            CreateMomentActivity.start(AbUsActivity.this, keyword, requestCode);
        }
    }

    /**
     * Both sections are judged by their adapters' current data, e.g. no history and four hot items
     * hide the history layout, show the hot title and hide the loading page. Each history or hot
     * result calls this, so the latest call decides the page state.
     */
    public void updateState(String error) {
        boolean historyVisible = historyAdapter.getData() != null && !historyAdapter.getData().isEmpty();
        boolean hotVisible = hotAdapter.getData() != null && !hotAdapter.getData().isEmpty();
        historyLayout.setVisibility(historyVisible ? View.VISIBLE : View.GONE);
        hotTitleView.setVisibility(hotVisible ? View.VISIBLE : View.GONE);
        // With both sections empty, a connected network shows the empty page and a disconnected
        // one shows the error page with the given message.
        if ((!historyVisible) && (!hotVisible)) {
            if (NetWorkUtils.isNetworkConnected(AppContext.getContext())) {
                showPageEmpty("");
            } else {
                showPageError(error);
            }
        } else {
            hidePageLoading();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaving the result page with its cancel button closes this page as well
        if (this.requestCode == requestCode && RESULT_OK == resultCode) {
            finish();
        } else {
            // Any other outcome resets the input, which also hides the clear button through the
            // text watcher, and requests history again.
            searchInput.setText("");
            viewModel.getHistory();
        }
    }
}
