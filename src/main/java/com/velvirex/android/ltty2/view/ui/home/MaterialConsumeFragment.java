/*
 * Lists the consumed materials of the user named in MaterialParams, using ConsumeMaterialVM
 * through the paging base class. initVM reads params through the base and passes the user id to
 * the VM. initView builds the list, the refresh layout and an empty-page button that switches the
 * main tab. initData shows the loading page and asks the VM to refresh. The list also reloads on
 * retry, on any material purchase or publish event, and when the follow state of that same user
 * changes.
 */
package com.velvirex.android.ltty2.view.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.data.bean.FollowState;
import com.velvirex.android.common.presenter.LoadMoreVM;
import com.velvirex.android.common.utils.NavigationUtils;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.MaterialParams;
import com.velvirex.android.ltty2.model.entity.MaterialData;
import com.velvirex.android.ltty2.model.vm.ConsumeMaterialVM;
import com.velvirex.android.ltty2.view.ui.adapter.MaterialAdapter;

/**
 * 消耗素材列表
 */
@Route(path = "/INFORMATION/MaterialConsumeFragment")
public class MaterialConsumeFragment extends BaseMaterialListFragment {
    private SmartRefreshLayout refreshLayout;
    private PlaceholderView placeholderView;

    // 列表
    private RecyclerView recyclerView;

    // 空页按钮
    private Button navigateButton;

    // VM
    private ConsumeMaterialVM viewModel;

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected String getEmptyText() {
        // 空页占位文字重写
        return getString(R.string.jo);
    }

    @Override
    public LoadMoreVM<MaterialData> getLoadMoreVM() {
        return viewModel;
    }

    /**
     * Every purchase or publish event refreshes the VM, whatever its product id or type.
     */
    @Override
    protected void onDataChanged(String proId, int type) {
        // 素材购买或发布成功后刷新页面
        viewModel.refresh();
    }

    @Override
    protected void bindEvent() {
        // Calling super first wires the base class's VM results, row clicks and material events
        // before the page-specific listeners.
        super.bindEvent();
        placeholderView.setPageErrorRetryListener(this::onRetryClick);
        FollowState.registerFollowChangeEvent(this, this::onFollowStateChanged);

        navigateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 切换主页标签
                NavigationUtils.switchMainTab(NavigationUtils.MainTab.tabFourth);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zr;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        showPageLoading();
        viewModel.refresh();
    }

    @Override
    public void initVM() {
        // super.initVM must run first because it sets params, whose user id is handed to the VM.
        super.initVM();
        viewModel = getViewModel(ConsumeMaterialVM.class);
        viewModel.setUserId(params.getUserId());
    }

    @Override
    protected void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.r8);
        placeholderView = (PlaceholderView) findView(R.id.r5);

        // The extra layout is inflated into the placeholder's no-data view, cast to LinearLayout,
        // so the navigate button appears on the empty page and is looked up from there.
        View noData = placeholderView.findViewById(R.id.t3);
        LayoutInflater.from(getActivity()).inflate(R.layout.wk, (LinearLayout) noData, true);

        recyclerView = (RecyclerView) findView(R.id.xc);
        navigateButton = noData.findViewById(R.id.r48);
        navigateButton.setText(getString(R.string.vb));

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        //创建自定义adapter对象
        adapter = new MaterialAdapter();
        //绑定adapter
        recyclerView.setAdapter(adapter);

        // The refresh layout is set up after the adapter exists. Pull-to-refresh stays on while
        // automatic load-more is off.
        initRefreshLayout();

        // 需要头部
        setRefreshEnabled(true);
        setEnableAutoLoadMore(false);
        setNoMoreDataText(getString(R.string.sc));
    }

    /**
     * The params go under the "params" key that the base initVM reads back.
     */
    public static MaterialConsumeFragment newInstance(MaterialParams params) {
        MaterialConsumeFragment fragment = new MaterialConsumeFragment();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("params", params);
        fragment.setArguments(mBundle);
        return fragment;
    }

    private void onRetryClick(View view) {
        initData();
    }

    private void onFollowStateChanged(FollowState state) {
        // 关注状态改变事件
        if (state == null) return;
        // Only a change for the listed user reloads the page; follow events for other users are
        // ignored.
        if (!params.getUserId().equals(state.getUserId())) return;
        // 刷新页面
        initData();
    }
}
