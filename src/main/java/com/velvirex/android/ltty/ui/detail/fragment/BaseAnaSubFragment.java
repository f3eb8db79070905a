/*
 * Base for analysis sub-pages: a pull-to-refresh frame with a placeholder view and a scrolling
 * content area that subclasses fill. initView binds these views into protected fields and sets up
 * refresh with load-more turned off. It then inflates the subclass's content layout, or calls
 * initContent when the id is 0. onResume refreshes the detail button's icon through
 * VibratorManager.
 */
package com.velvirex.android.ltty.ui.detail.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.ltty.R;
import com.velvirex.android.manager.VibratorManager;

public abstract class BaseAnaSubFragment extends BaseRefreshFragment {
    protected View headerView;
    protected SmartRefreshLayout refreshLayout;
    protected PlaceholderView placeholderView;
    protected NestedScrollView contentScrollView;

    protected ImageView detailEntryButton;

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ez0;
    }

    /**
     * Default solid background, which subclasses may override.
     */
    @Override
    public PlaceholderView getPlaceholderView() {
        placeholderView.setBackgroundResource(R.color.color_f3f3f3);
        return placeholderView;
    }

    @Override
    protected void initView() {
        // These fields are assigned before initRefreshLayout and before content inflation; subclasses
        // read them after calling super.initView.
        refreshLayout = (SmartRefreshLayout) findView(R.id.evq);
        placeholderView = (PlaceholderView) findView(R.id.r5);
        contentScrollView = (NestedScrollView) findView(R.id.eh);
        detailEntryButton = (ImageView) findView(R.id.rix);
        initRefreshLayout();
        // Runs after initRefreshLayout, so it replaces whatever load-more setting that applied.
        refreshLayout.setEnableLoadMore(false);

        // Subclasses either supply a layout to inflate into the scroll view or build the content themselves
        if (getContentLayoutId() != 0) {
            // attachToRoot is true, so the content becomes a child of the scroll view and its ids
            // are found through findView.
            LayoutInflater.from(getContext()).inflate(getContentLayoutId(), contentScrollView, true);
        } else
            initContent(contentScrollView);
    }

    /**
     * Hook used only when getContentLayoutId returns 0; the default does nothing.
     */
    protected void initContent(NestedScrollView contentScrollView) {

    }

    protected abstract int getContentLayoutId();

    @Override
    public void onResume() {
        super.onResume();
        VibratorManager.INSTANCE.refreshIcon(detailEntryButton);
    }
}
