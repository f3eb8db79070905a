/*
 * Base for match-list fragments: reads a MatchInfo from the MATCH_INFO argument, finds the list,
 * pull-to-refresh layout and placeholder in the shared layout, and switches between loading,
 * empty, error and content states by showing the placeholder or the list. Load-more is turned off
 * for every subclass.
 */
package com.velvirex.android.ltty3.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.data.bean.MatchInfo;
import com.velvirex.android.common.utils.ErrorUtil;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.base.BaseRefreshESportsFragment;

/** description：比赛列表Fragment基类 */
public abstract class BaseMatchESportsFragment extends BaseRefreshESportsFragment {
    private MatchInfo matchInfo;
    protected RecyclerView recyclerView;
    protected SmartRefreshLayout refreshLayout;
    protected PlaceholderView placeholderView;

    /**
     * Returns null until initView has run.
     */
    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void getIntentData() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // Missing arguments leave matchInfo null; getMatchInfo then supplies an empty one.
        matchInfo = bundle.getParcelable("MATCH_INFO");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bk;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    /**
     * Never returns null: without an argument, an empty MatchInfo is created once and kept, so
     * subclasses can read its fields without checks.
     */
    protected MatchInfo getMatchInfo() {
        return matchInfo == null ? (matchInfo = new MatchInfo()) : matchInfo;
    }

    @Override
    protected void observeEvent() {
    }

    /**
     * The loading, empty and error states hide the list with INVISIBLE, which keeps its space in
     * the layout; only this method shows it again.
     */
    @Override
    public void hidePageLoading() {
        if (getPlaceholderView() != null) {
            getPlaceholderView().hide();
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView() {
        recyclerView = findView(R.id.e8k);
        refreshLayout = findView(R.id.e8t);
        refreshLayout.setEnableLoadMore(false);
        placeholderView = findView(R.id.e8p);
        // Runs after the views are found, since getRefreshLayout returns the refreshLayout field
        // set just above.
        initRefreshListeners();
    }

    @Override
    public void showPageEmpty() {
        if (getPlaceholderView() != null) {
            getPlaceholderView().showEmpty("暂无比赛数据");
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showPageError(String msg) {
        if (getPlaceholderView() != null) {
            getPlaceholderView().showError(ErrorUtil.getDisplayMessage(msg));
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showPageLoading() {
        if (getPlaceholderView() != null) {
            getPlaceholderView().showLoading();
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.INVISIBLE);
        }
    }
}
