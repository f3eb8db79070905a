/*
 * Hosts one child fragment that shows the player's per-season stat subtotals, built by
 * DataSubTotalFragment.create from the DataSubTotalVM class and the player id. The root is a
 * FrameLayout created in code with a generated id, and the child transaction targets that id. The
 * player id travels in the arguments Bundle under "playerId", and an empty id leads to the
 * empty-page state.
 */
package com.velvirex.android.ltty1.ui.profile.view.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.velvirex.android.common.base.BaseFragment;
import com.velvirex.android.ltty1.ui.profile.presenter.DataSubTotalVM;

/**
 * 球员资料页的“数据”栏目：放球员各赛季的数据小计
 */
public class DataFragment extends BaseFragment {

    private FrameLayout container;
    private String playerId;

    /**
     * Stores the id under "playerId", the same key getIntentData reads back.
     */
    public static DataFragment newInstance(String playerId) {
        DataFragment fragment = new DataFragment();
        Bundle bundle = new Bundle();
        bundle.putString("playerId", playerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 视图在 viewBindRootView 里用代码搭建，不用布局文件
     */
    @Override
    protected int getLayoutId() {
        return View.NO_ID;
    }

    @Override
    public View viewBindRootView() {
        container = new FrameLayout(requireContext());
        // A generated id lets the child FragmentManager find this container and replace into it.
        container.setId(View.generateViewId());
        return container;
    }

    @Override
    protected void getIntentData() {
        Bundle bundle = getArguments();
        // Missing arguments and a missing key both become "", which initData treats as empty.
        playerId = bundle == null ? "" : bundle.getString("playerId", "");
    }

    @Override
    protected void initView() {
        // Adds the child only when the container holds none, for example when the child
        // FragmentManager has not restored one, so no duplicate is stacked on top.
        if (getChildFragmentManager().findFragmentById(container.getId()) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(container.getId(), DataSubTotalFragment.create(DataSubTotalVM.class, playerId))
                    .commit();
        }
    }

    @Override
    protected void bindEvent() {
        // Runs the commit queued in initView at once, so the child fragment exists right away
        // instead of on a later pass.
        getChildFragmentManager().executePendingTransactions();
    }

    @Override
    protected void initData() {
        // Only the empty case is handled here; a non-empty id is left to the child fragment to
        // load and show.
        if (playerId == null || playerId.isEmpty()) {
            showPageEmpty();
        }
    }
}
