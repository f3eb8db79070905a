/*
 * Lists the materials a user has published, filtered by the zone and sport selections of a parent
 * MaterialPublishFragment. initVM binds the view model to the user id from params. Every load path
 * goes through refreshWithParentTab: initData, data-change callbacks, the parent's tab-switch
 * event, follow changes on this user and the error retry. That method copies the parent's current
 * filters into the view model before refreshing. Refresh results are announced on two bus keys,
 * one of them scoped to the parent's hash code, and the app-bar offset event resizes a spacer
 * view.
 */
package com.velvirex.android.ltty2.view.ui.home;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.data.bean.FollowState;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.presenter.LoadMoreVM;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.MaterialParams;
import com.velvirex.android.ltty2.model.entity.MaterialData;
import com.velvirex.android.ltty2.model.vm.MaterialPublishListVM;
import com.velvirex.android.ltty2.view.ui.adapter.MaterialAdapter;
import com.velvirex.android.ltty2.view.ui.fragemnt.MaterialPublishFragment;

import java.util.List;

public class MaterialPublishListFragment extends BaseMaterialListFragment {

    private PlaceholderView placeholderView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MaterialPublishListVM publishListVM;

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.z6;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    /**
     * Stores the params as a serializable argument under the key params.
     */
    public static MaterialPublishListFragment newInstance(MaterialParams materialParams) {
        MaterialPublishListFragment f = new MaterialPublishListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", materialParams);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Empties the headers, footers and items and redraws the list, without touching the view
     * model.
     */
    public void clearList() {
        adapter.removeAllHeaderView();
        adapter.removeAllFooterView();
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        showDialogLoading();
        refreshWithParentTab();
    }

    @Override
    public void initVM() {
        super.initVM();
        publishListVM = getViewModel(MaterialPublishListVM.class);
        // The list owner is fixed from params here; later refreshes change only the filters.
        publishListVM.setUserId(params.getUserId());
    }

    /**
     * Refreshes only when the parent is a MaterialPublishFragment and both filter indices are zero
     * or more; otherwise nothing is requested. The sport index is zero-based, so index 0 is sent
     * as sport type 1 and index 2 as sport type 3.
     */
    private void refreshWithParentTab() {
        if(getParentFragment() != null && getParentFragment() instanceof MaterialPublishFragment) {
            int setPlayType = ((MaterialPublishFragment) getParentFragment()).getZoneFilterIndex();
            int sportType = ((MaterialPublishFragment) getParentFragment()).getFilterSelected();
            if (setPlayType >= 0 && sportType >= 0) {
                publishListVM.setSetPlayType(setPlayType);
                publishListVM.setSportType(sportType + 1);
                publishListVM.refresh();
            }
        }
    }

    @Override
    protected void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.r8);
        placeholderView = (PlaceholderView) findView(R.id.r5);
        recyclerView = (RecyclerView) findView(R.id.xc);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MaterialAdapter();
        adapter.setCompact(false);
        recyclerView.setAdapter(adapter);
        initRefreshLayout();
        // The refresh gesture is off and load-more is on, so new filters arrive only through
        // refreshWithParentTab.
        setRefreshEnabled(false);
        setLoadMoreEnabled(true);
        setNoMoreDataText(getString(R.string.sc));
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.sr);
    }

    @Override
    public LoadMoreVM<MaterialData> getLoadMoreVM() {
        return publishListVM;
    }

    @Override
    protected void onRefreshResult(final LiveDataResult<List<MaterialData>> listLiveDataResult) {
        // Any existing header is dropped, and both refresh-finished events are posted, before the
        // base class handles the result. The first key carries the parent hash code from params,
        // so only listeners on that exact key receive it.
        adapter.removeAllHeaderView();
        LiveEventBus.get("KEY_ANCHOR_REFRESH_END____" + params.getParentHashCode(), Integer.class).post(1);
        LiveEventBus.get("KEY_FINISH_REFRESH", Boolean.class).post(true);
        super.onRefreshResult(listLiveDataResult);
    }

    @Override
    protected void onDataChanged(final String s, final int n) {
        refreshWithParentTab();
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        this.placeholderView.setPageErrorRetryListener(this::retryInit);
        FollowState.registerFollowChangeEvent(this, this::onFollowChanged);

        // The key ends with the parent fragment's hash code, so getParentFragment() must be
        // non-null by bindEvent, and only that parent's tab switches reach this list.
        LiveEventBus.get("KEY_MATERIAL_ZONE_MATCH_TAB_SWITCH" + getParentFragment().hashCode(), Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                showDialogLoading();
                refreshWithParentTab();
            }
        });

        View view = findView(R.id.rp0);
        LiveEventBus.get("KEY_PERSION_ACTIVITY_APP_BAR_STATE", Integer.class).observe(this,
                integer -> {
                    ViewGroup.LayoutParams lp = view.getLayoutParams();
                    // The height is the absolute value of the offset plus 608: an offset of -608
                    // gives 0, -300 gives 308 and 0 gives 608.
                    lp.height = Math.abs(integer + 608);
                    view.setLayoutParams(lp);
                });
    }

    /**
     * Adds the view only while no header exists, so repeated calls keep the first header. The next
     * refresh removes it again in onRefreshResult.
     */
    public void addListHeader(final View view) {
        if (this.adapter != null && this.adapter.getHeaderLayoutCount() == 0) {
            this.adapter.removeAllHeaderView();
            this.adapter.addHeaderView(view);
        }
    }

    private void onFollowChanged(FollowState followState) {
        // Reloads only when the follow change concerns this list's user. params.getUserId() is
        // dereferenced, so it must be set.
        if (followState != null && this.params.getUserId().equals(followState.getUserId())) {
            this.initData();
        }
    }

    private void retryInit(final View view) {
        initData();
    }
}
