/*
 * Shows one filtered page of materials as a child of MaterialHomeFragment and takes its
 * SelectorFilter from that parent before each refresh. Pull-to-refresh is off and onRefresh does
 * nothing. Reloads come from initData, retry, material events and a refresh-start bus event with
 * value 0, all through loadFilteredData. Load-more and refresh progress are reported on the event
 * bus as start and end messages. The refresh handler replaces the base one and also sets the
 * adapter's stat mode from the result's tag. When the parent has no filter yet, one delayed retry
 * after 1000 ms is scheduled.
 */
package com.velvirex.android.ltty2.view.ui.home;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.presenter.LoadMoreVM;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.MaterialParams;
import com.velvirex.android.ltty2.model.entity.MaterialData;
import com.velvirex.android.ltty2.model.entity.SelectorFilter;
import com.velvirex.android.ltty2.model.vm.MaterialListVM;
import com.velvirex.android.ltty2.view.ui.adapter.MaterialAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示素材列表 【作为 MaterialHomeFragment 的子 Fragment 使用，不单独调用】
 */
public class MaterialListFragment extends BaseMaterialListFragment {
    /**
     * Set when a delayed retry for a missing filter is scheduled. It is not cleared in this class,
     * so at most one such retry is ever posted.
     */
    private boolean retryScheduled;

    private SmartRefreshLayout refreshLayout;
    private PlaceholderView placeholderView;
    private RecyclerView recyclerView;

    // VM
    private MaterialListVM viewModel;

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void onLoadMore() {
        // The start message is posted before the VM request, and the base then forwards the call
        // to the VM.
        LiveEventBus.get("KEY_LOADMORE_EVENT_START_XX", Integer.class).post(1);

        super.onLoadMore();
    }

    @Override
    protected void onRefresh() {
    }

    @Override
    public LoadMoreVM<MaterialData> getLoadMoreVM() {
        return viewModel;
    }

    @Override
    protected void onLoadMoreResult(LiveDataResult<List<MaterialData>> result) {
        // The end message goes out before the base handler updates the list and footer.
        LiveEventBus.get("KEY_LOADMORE_EVENT_END_XX", Integer.class).post(1);
        super.onLoadMoreResult(result);
    }

    /**
     * Maps the result tag to a stat mode. Only the String "2" gives 1; null, other strings and
     * non-String tags such as Integer 2 give 0.
     */
    private int resolveTypeCode(Object data) {
        if (data != null && data instanceof String) {
            if (((String) data).equals("2")) {
                return 1;
            }
        }

        return 0;
    }

    @Override
    protected void onRefreshResult(LiveDataResult<List<MaterialData>> result) {
        // Replaces the base handler without calling it. The end message is posted first, even for
        // a null result.
        LiveEventBus.get("KEY_REFRESH_EVENT_END_XX", Integer.class).post(1);

        hidePageLoading();
        hideDialogLoading();

        getRefreshLayout().finishLoadMore();
        getRefreshLayout().finishRefresh();
        getRefreshLayout().resetNoMoreData();

        if (result == null) return;
        if (adapter == null) return;

        if (result.isSuccessed()) {
            // 按结果标记设置列表模式
            adapter.setStatMode(resolveTypeCode(result.getTag()));

            // 刷新成功
            List<MaterialData> datas = adapter.getData();
            if (datas != null) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            } else {
                datas = new ArrayList<>();
            }

            datas.addAll(result.getData());

            if (!datas.isEmpty()) {
                adapter.notifyDataSetChanged();
            } else {
                // Unlike the base, an empty page always shows the placeholder, with no header
                // check.
                showPageEmpty(getEmptyText());
            }

            // 当无数据的时候, 隐藏加载更多回调
            getRefreshLayout().setEnableLoadMore(!datas.isEmpty());
        } else {
            // A failure clears the list and stops load-more. Integer.MIN_VALUE shows the normal
            // empty text, and any other code shows the empty page with a different string instead
            // of an error page.
            adapter.setNewData(new ArrayList<>());
            getRefreshLayout().setEnableLoadMore(false);

            if (result.getErrorCode() == Integer.MIN_VALUE) {
                showPageEmpty(getEmptyText());
            } else {
                showPageEmpty(getString(R.string.ko));
            }
        }
    }

    @Override
    protected void onDataChanged(String proId, int type) {
        // Any purchase or publish event reloads with the parent's current filter.
        loadFilteredData();
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        placeholderView.setPageErrorRetryListener(this::onRetryClick);

        LiveEventBus.get("KEY_REFRESH_EVENT_START_XX", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Only the value 0 starts a reload; other values are ignored.
                if (integer == 0) {
                    loadFilteredData();
                }
            }
        });

        LiveEventBus.get("KEY_MATERIAL_List_SCROLL_TOP_xx", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer index) {
                try {
                    if (null != recyclerView) {
                        // The posted index is ignored; the list always jumps to the first row.
                        recyclerView.scrollToPosition(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.z1;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        loadFilteredData();
    }

    @Override
    public void initVM() {
        super.initVM();
        viewModel = getViewModel(MaterialListVM.class);
    }

    @Override
    protected void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.r8);
        placeholderView = (PlaceholderView) findView(R.id.r5);

        recyclerView = (RecyclerView) findView(R.id.xc);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        //创建自定义adapter对象
        adapter = new MaterialAdapter();
        //绑定adapter
        recyclerView.setAdapter(adapter);

        // Pull-to-refresh is off, so reloads come only through the callers of loadFilteredData.
        initRefreshLayout();

        // 设置页面配置
        setRefreshEnabled(false);
        setEnableAutoLoadMore(false);
        setNoMoreDataText("暂无更多内容");
    }

    /**
     * Params are stored under "params", the key the base initVM reads.
     */
    public static MaterialListFragment newInstance(MaterialParams params) {
        MaterialListFragment fragment = new MaterialListFragment();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("params", params);
        fragment.setArguments(mBundle);
        return fragment;
    }

    private void onRetryClick(View view) {
        initData();
    }

    private void loadFilteredData() {
        // 需要从上一级的 Fragment 获取数据
        // 1.判断上一级 Fragment
        Fragment parentFragment = getParentFragment();
        // Only a MaterialHomeFragment parent can supply a filter, so under any other parent
        // nothing loads. The next check also returns before initVM has set params and viewModel.
        if (parentFragment == null || !(parentFragment instanceof MaterialHomeFragment)) return;

        // 2.是否已经设置参数
        if (params == null || viewModel == null) return;

        // The filter is read fresh on each call, so a reload always uses the parent's current
        // selection.
        SelectorFilter filter = ((MaterialHomeFragment) parentFragment).getCurrentFilter();

        // 3.判断筛选条件是否已就绪
        if(filter != null) {
            // 5.设置筛选条件
            viewModel.setFilter(filter);

            // 6.刷新数据
            viewModel.refresh();

            // The dialog loader is shown after the refresh is requested and is hidden again in
            // onRefreshResult.
            showDialogLoading();
            return;
        }

        // 4.延迟 1s 加载
        if(retryScheduled) return;
        retryScheduled = true;

        if(recyclerView == null) return;

        // The retry runs through the RecyclerView after 1000 ms and calls this method again. That
        // call loads if the filter has appeared; otherwise it returns because the flag is already
        // set.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadFilteredData();
            }
        }, 1000);
    }
}
