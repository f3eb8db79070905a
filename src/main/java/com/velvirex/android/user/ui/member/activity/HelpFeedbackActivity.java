/*
 * Shows the user's completed-task history as a pull-to-refresh list, using the done-task data
 * loaded by MemberVM. viewBindRootView creates binding and initVM creates viewModel, and every
 * other method depends on both being set. On the first load (initData) and on each pull
 * (onRefresh), the page shows a loading state and asks MemberVM.loadDoneTasks for the list. The
 * doneTasks observer registered in bindEvent hides that loading state. It then either fills
 * DoneTaskHistoryAdapter or shows the empty placeholder.
 */
package com.velvirex.android.user.ui.member.activity;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.R;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshActivity;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.skin.SkinUpdateManager;
import com.velvirex.android.user.databinding.TitledRefreshListBinding;
import com.velvirex.android.user.ui.member.adapter.DoneTaskHistoryAdapter;
import com.velvirex.android.user.ui.member.bean.MemberDoneTaskBean;
import com.velvirex.android.user.ui.member.vm.MemberVM;

import java.util.List;

/**
 * 功能描述: 任务历史页面
 */
@Route(path = "/USER/HelpFeedbackActivity")
public class HelpFeedbackActivity extends BaseRefreshActivity {
    private TitledRefreshListBinding binding;
    private MemberVM viewModel;
    private DoneTaskHistoryAdapter adapter;

    @Override
    public int getLayoutId() {
        // No layout resource id is given here, because the views come from viewBindRootView
        // through view binding.
        return 0;
    }
    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        // binding must already be inflated by viewBindRootView, or this dereference throws.
        return binding.refreshLayout;
    }

    @Override
    protected void onRefresh() {
        // The base refresh handling runs before the new request goes out. The loading state set
        // next is cleared only when the doneTasks observer fires.
        super.onRefresh();
        showPageLoading();
        viewModel.loadDoneTasks();
    }

    @Override
    protected void bindEvent() {
        // All title bar actions go through onButtonClick, which acts only on action 2.
        binding.titleBar.setListener((view, action, content) -> {
            onButtonClick(view, action, content);
        });
        // Runs once for each posted result. Loading is always hidden first, whatever the outcome.
        viewModel.doneTasks.observe(this, new Observer<LiveDataResult<List<MemberDoneTaskBean>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MemberDoneTaskBean>> result) {
                hidePageLoading();
                // A null result makes getData throw, and the catch turns that into the empty
                // placeholder instead of a crash.
                try {
                    List<MemberDoneTaskBean> list = result.getData();
                    // A null list and a zero-size list are handled the same way: the empty
                    // placeholder.
                    if (list != null && list.size() > 0) {
                        adapter.setNewData(list);
                    } else {
                        showPageEmpty();
                    }
                } catch (Exception e) {
                    showPageEmpty();
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return binding.placeholderView;
    }

    @Override
    protected void initData() {
        // First load. It sends the same request as onRefresh but does not call super.onRefresh.
        showPageLoading();
        viewModel.loadDoneTasks();
    }

    @Override
    protected void initImmersionBar() {
        // Both branches make the status and navigation bars transparent. Night mode also asks for
        // light status-bar icons, passing 0.5f as the library's fallback alpha.
        if (SkinUpdateManager.getInstance().isNightMode()) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(false,0.5f)
                    .statusBarColor(com.velvirex.android.user.R.color.transparent)
                    .navigationBarColor(R.color.transparent)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarColor(getStatusBarColor())
                    .statusBarColor(com.velvirex.android.user.R.color.transparent)
                    .navigationBarColor(R.color.transparent)
                    .init();
        }
    }

    @Override
    protected void initVM() {
        viewModel = getViewModel(MemberVM.class);
    }

    @Override
    protected void initView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with no data and is filled only through setNewData in the doneTasks
        // observer.
        adapter = new DoneTaskHistoryAdapter(null, this);
        binding.recyclerView.setAdapter(adapter);
        // Paging is turned off, so pull-to-refresh is the only way to reload the list.
        setLoadMoreEnabled(false);
    }

    @Override
    public View viewBindRootView() {
        // The binding kept here is read by getRefreshLayout, getPlaceholderView, initView and
        // bindEvent.
        binding = TitledRefreshListBinding.inflate(getLayouInflater());
        return binding.getRoot();
    }

    private void onButtonClick(View view, int action, String content) {
        // Only action 2 closes the page. Any other action from the title bar is ignored.
        if (action == 2) {
            finish();
        }
    }

}
