/*
 * Base screen for the player and team profile pages. It sets the layout and then runs initVM,
 * initView, bindEvent and initData in that order, with initData calling the subclass's loadData,
 * and the placeholder's retry calls loadData again. Tabs are not built in onCreate: the subclass
 * calls setupTabs once its data is ready. The page-state helpers and setupTabs check their views
 * for null and do nothing when the layout lacks that view.
 */
package com.velvirex.android.ltty1.ui.profile.view;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseFragment;
import com.velvirex.android.common.base.BaseFragmentStateAdapter;
import com.velvirex.android.common.dialog.LoadingDialog;
import com.velvirex.android.ltty1.R;

import java.util.Arrays;
import java.util.List;

/**
 * 球员/球队资料页：头部资料加下方的标签页。布局里要有标签栏（R.id.r28）、分页（R.id.ry）和占位页（R.id.r5）。
 * 子类加载资料（loadData），资料到了之后调用 setupTabs 用 createFragments / getTabTitles 建标签页。
 */
public abstract class ProfileBaseActivity extends AppCompatActivity {

    /**
     * Set in initVM, so it is null for any code that runs before initVM.
     */
    protected Context mContext;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private PlaceholderView placeholderView;
    private LoadingDialog loadingDialog;

    protected abstract int getLayoutId();

    /**
     * 标签页，个数与 getTabTitles 一致
     */
    protected abstract List<BaseFragment> createFragments();

    protected abstract String[] getTabTitles();

    /**
     * 加载头部资料
     */
    protected abstract void loadData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, which looks up views by id.
        setContentView(getLayoutId());
        // initVM runs first so that view models exist before bindEvent attaches listeners and
        // initData loads.
        initVM();
        initView();
        bindEvent();
        initData();
    }

    /**
     * 子类在这里取 view model（先调 super）
     */
    protected void initVM() {
        mContext = this;
    }

    protected void initView() {
        tabLayout = findViewById(R.id.r28);
        viewPager = findViewById(R.id.ry);
        placeholderView = findViewById(R.id.r5);
    }

    /**
     * 错误页点重试时重新加载
     */
    protected void bindEvent() {
        if (placeholderView != null) {
            placeholderView.setPageErrorRetryListener(v -> loadData());
        }
    }

    protected void initData() {
        loadData();
    }

    /**
     * 用 createFragments 和 getTabTitles 建标签页
     */
    protected void setupTabs() {
        if (viewPager == null) {
            return;
        }
        // Each call builds a new fragment list and a new adapter, so calling setupTabs again
        // replaces the pages.
        List<BaseFragment> fragments = createFragments();
        List<String> titles = Arrays.asList(getTabTitles());
        viewPager.setAdapter(new BaseFragmentStateAdapter(getSupportFragmentManager(), fragments, titles));
        // Setting the limit to the page count keeps every tab in memory once created, and Math.max
        // keeps it at least 1 when the list is empty.
        viewPager.setOffscreenPageLimit(Math.max(1, fragments.size()));
        if (tabLayout != null) {
            tabLayout.setViewPager(viewPager, titles);
        }
    }

    public <T extends ViewModel> T getViewModel(Class<T> clazz) {
        // A new provider is created on each call, but ViewModelProvider returns the same instance
        // per class within this activity, so fragments that use the activity scope share it.
        return new ViewModelProvider(this).get(clazz);
    }

    public void showDialogLoading() {
        // DialogFragment.show throws IllegalStateException after state is saved, so the call is
        // skipped when the activity is finishing, destroyed or has saved its state.
        if (isFinishing() || isDestroyed() || getSupportFragmentManager().isStateSaved()) {
            return;
        }
        // Skips showing when a dialog is already added, so a second one is not stacked on top.
        if (loadingDialog != null && loadingDialog.isAdded()) {
            return;
        }
        loadingDialog = new LoadingDialog().setMessage(null);
        loadingDialog.show(getSupportFragmentManager(), "loading");
    }

    public void hideDialogLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isAdded()) {
                // dismissAllowingStateLoss works even after state is saved. The reference is
                // cleared in every case, so the next show creates a fresh dialog.
                loadingDialog.dismissAllowingStateLoss();
            }
            loadingDialog = null;
        }
    }

    public void showPageLoading() {
        if (placeholderView != null) {
            placeholderView.showLoading();
        }
    }

    public void hidePageLoading() {
        if (placeholderView != null) {
            placeholderView.hideLoading();
        }
    }

    public void showPageEmpty(String text) {
        if (placeholderView != null) {
            placeholderView.showEmpty(text);
        }
    }

    public void showPageError(String message) {
        if (placeholderView != null) {
            placeholderView.showPageError(message);
        }
    }
}
