/*
 * Shows a paged list of InfoNews items for the user id passed to newInstance, loaded through
 * InfoAuditVM's refresh and load-more LiveData. Every item on each received page has its gray flag
 * cleared, then the page goes through assignShowDates before it replaces the adapter data
 * (refresh) or is appended to it (load more). An AutoPlayPresenter, created in initData and
 * attached to the RecyclerView, plays the item when the adapter reports a play click. It releases
 * the player when the fragment pauses or is hidden. Load more starts disabled and is switched by
 * setLoadMoreEnabled after each refresh.
 */
package com.velvirex.android.ltty1.ui.personal.view.info;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.smartrefresh.CustomClassicsFooter;
import com.velvirex.android.common.utils.NetWorkUtils;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.InfoNews;
import com.velvirex.android.ltty1.ui.community.bean.InfoPlayInfo;
import com.velvirex.android.ltty1.ui.community.presenter.AutoPlayPresenter;
import com.velvirex.android.ltty1.ui.personal.adapter.info.InfoAuditAdapter;
import com.velvirex.android.ltty1.ui.personal.adapter.info.InfoZoneCollectionAdapter;
import com.velvirex.android.ltty1.ui.personal.vm.info.InfoAuditVM;
import com.velvirex.android.ltty1.widget.GoodView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心-info-审核列表页
 */
public class InfoAuditFragment extends BaseRefreshFragment {

    private PlaceholderView placeholderView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Initial backing list for the adapter; setNewData later swaps in other lists, so
     * adapter.getData() holds the shown rows.
     */
    private List<InfoNews> items = new ArrayList<>();
    private InfoAuditAdapter adapter;
    private GoodView goodView;

    /**
     * Created in bindEvent and cleared in onDestroy.
     */
    private CompositeDisposable disposables;
    /**
     * Null until initData runs; each use checks for null first.
     */
    private AutoPlayPresenter autoPlayPresenter;
    private InfoAuditVM viewModel;

    private void observeData() {
        viewModel.refreshData.observe(this, result -> onRefreshResult(result));
        viewModel.loadMoreData.observe(this, result -> onLoadMoreResult(result));
    }

    private void bindPageRetry() {
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the loader before refreshing so the retry has visible feedback;
                // finishLoading hides it when the result arrives.
                showPageLoading();
                viewModel.refresh();
            }
        });
    }

    private void onRefreshResult(LiveDataResult result) {
        finishLoading();
        if (result == null) {
            return;
        }
        if (result.isSuccessed()) {
            boolean haveData = false;
            List list = (List) result.getData();
            if (list != null && list.size() > 0) {
                // Each element is cast to InfoNews, so the data must hold only InfoNews. Gray
                // flags are cleared before dates are assigned, and the list returned by
                // assignShowDates, not the original, is shown.
                for (int i = 0, size = list.size(); i < size; i++) {
                    ((InfoNews) list.get(i)).setGray(false);
                }
                list = viewModel.assignShowDates(list);
                adapter.setNewData(list);
            } else {
                adapter.setNewData(new ArrayList<>());
            }
            if (adapter.getData() != null && adapter.getData().size() > 0) {
                haveData = true;
            }
            // Load more is allowed only when the refreshed page shows at least one row.
            setLoadMoreEnabled(haveData);

            if (!haveData) {
                showPageEmpty(AppUtils.getString(R.string.k6));
            }
        } else {
            // An Integer.MIN_VALUE error code and any failure while connected both show the empty
            // page with paging off; only a failure without a connection shows the retryable error
            // page.
            if (result.getErrorCode() == Integer.MIN_VALUE) {
                adapter.setNewData(new ArrayList<>());
                setLoadMoreEnabled(false);
                showPageEmpty(AppUtils.getString(R.string.k6));
            } else if (NetWorkUtils.isConnected(AppContext.getContext())) {
                adapter.setNewData(new ArrayList<>());
                setLoadMoreEnabled(false);
                showPageEmpty(AppUtils.getString(R.string.k6));
            } else {
                showPageError(result.getErrorMsg());
            }
        }
    }

    private void onLoadMoreResult(LiveDataResult result) {
        finishLoading();
        if (result == null) {
            return;
        }
        if (result.isSuccessed()) {
            List list = (List) result.getData();
            if (list != null && list.size() > 0) {
                // Appended pages go through the same gray-clearing and date step as refreshed ones
                // before joining the list.
                for (int i = 0, size = list.size(); i < size; i++) {
                    ((InfoNews) list.get(i)).setGray(false);
                }
                list = viewModel.assignShowDates(list);

                if (adapter.getData() == null) {
                    adapter.replaceData(list);
                } else {
                    adapter.getData().addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            // Integer.MAX_VALUE marks the footer as having no more data; other load-more failures
            // only end loading.
            if (result.getErrorCode() == Integer.MAX_VALUE) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }


    /**
     * The user id is stored under "userId" and read back in initVM.
     */
    public static InfoAuditFragment newInstance(String userId) {
        InfoAuditFragment fragment = new InfoAuditFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void finishLoading() {
        hidePageLoading();
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    /**
     * Only the false case does anything, releasing the player; becoming visible again does not
     * restart playback.
     */
    private void updateAutoPlay(boolean isResume) {
        if (autoPlayPresenter != null) {
            if (!isResume) {
                autoPlayPresenter.releasePlayer();
            }
        }
    }

    @Override
    protected RefreshFooter createRefreshFooter() {
        return new CustomClassicsFooter(getActivity());
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }


    @Override
    protected void onLoadMore() {
        // Paging is delegated to the view model, and its answer arrives in onLoadMoreResult.
        viewModel.loadMore();
    }

    @Override
    protected void onRefresh() {
        viewModel.refresh();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.b5;
    }


    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initView() {
        goodView = new GoodView(getActivity());
        goodView.setText("+1");
        goodView.setImage(getResources().getDrawable(R.drawable.e9p));

        placeholderView = (PlaceholderView) findView(R.id.r5);
        refreshLayout = (SmartRefreshLayout) findView(R.id.r8);
        recyclerView = (RecyclerView) findView(R.id.xc);
        initRefreshLayout();

        adapter = new InfoAuditAdapter(getActivity(), items, "");
        recyclerView.setAdapter(adapter);

        // The footer stays off until a refresh with rows calls setLoadMoreEnabled(true).
        refreshLayout.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void bindEvent() {
        disposables = new CompositeDisposable();
        observeData();
        bindPageRetry();

        adapter.setOnPlayItemChildClickListener(new InfoZoneCollectionAdapter.OnPlayItemChildClickListener() {
            @Override
            public void onItemChildClick(int position) {
                // Clicks arriving before initData has created the presenter are ignored.
                if (autoPlayPresenter != null) {
                    autoPlayPresenter.playItem(position);
                }
            }
        });
    }


    @Override
    protected void initData() {
        showPageLoading();
        viewModel.refresh();

        // The presenter is created after the first refresh starts and is attached to the already
        // configured RecyclerView.
        autoPlayPresenter = new AutoPlayPresenter(new InfoPlayInfo());
        autoPlayPresenter.attach(getActivity(), recyclerView);
    }

    @Override
    protected void processClick(View view) {

    }


    @Override
    protected void initVM() {
        super.initVM();

        viewModel = getViewModel(InfoAuditVM.class);
        Bundle bundle = getArguments();
        // Without arguments the view model's user id is never set.
        if (bundle != null) {
            String userId = bundle.getString("userId");
            viewModel.setUserId(userId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing disposes every subscription held in disposables; the player is destroyed only
        // if it was created.
        disposables.clear();
        if (autoPlayPresenter != null) {
            autoPlayPresenter.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        updateAutoPlay(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // May run before initData; updateAutoPlay's null check covers that case.
        updateAutoPlay(isVisibleToUser);
    }
}
