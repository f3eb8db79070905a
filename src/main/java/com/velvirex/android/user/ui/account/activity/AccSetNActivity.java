/*
 * Shows a pull-to-refresh list of banners loaded by ActiveCenterVM, and tapping an item opens its
 * link in WebActivity. Login parameters are appended to a link only when its host is the app's API
 * or H5 host. A load is started by initData, by a pull to refresh and by the error retry, and
 * every result ends in onBannersLoaded. That method replaces the contents of the banners list in
 * place and notifies the adapter, which was given the same list instance.
 */
package com.velvirex.android.user.ui.account.activity;

import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.velvirex.android.baselib.data.live.CommonBannerInfo;
import com.velvirex.android.baselib.web.WebActivity;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.api.DomainCacheManager;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.user.R;
import com.velvirex.android.user.ui.account.activity.vm.ActiveCenterVM;
import com.velvirex.android.user.ui.account.adapter.ActiveCenterRcvAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动中心
 */
public class AccSetNActivity extends SystemBarActivity {

    private CommonTitleBar titleBar;

    private PlaceholderView placeholderView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private ActiveCenterRcvAdapter adapter;
    private ActiveCenterVM viewModel;

    /**
     * This same list instance is handed to the adapter in initRecycler, so it must be changed in
     * place and never reassigned.
     */
    private List<CommonBannerInfo> banners = new ArrayList<>();

    @Override
    public CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.esb;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(ActiveCenterVM.class);
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.rm);
        placeholderView = findViewById(R.id.r5);
        refreshLayout = findView(R.id.tj4);
        // Loading more is turned off, so pull to refresh is the only gesture that reloads the
        // list.
        refreshLayout.setEnableLoadMore(false);

        recyclerView = findView(R.id.tjm);

        // createRefreshHeader can be overridden, and a null return keeps the header that comes
        // from the layout.
        RefreshHeader refreshHeader = createRefreshHeader();
        if (refreshHeader != null) {
            refreshLayout.setRefreshHeader(refreshHeader);
        }

        // The adapter has to exist by now because bindEvent sets its item click listener.
        initRecycler();
    }

    @Override
    protected void initData() {
        showPageLoading();

        viewModel.loadBanners();
    }

    @Override
    protected void bindEvent() {
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View view, int action, String titleSrt) {
                if (action == 2 || action == 1) {
                    finish();
                }
            }
        });

        // 处理刷新事件
        refreshLayout.setOnRefreshListener(refreshLayout -> loadData(refreshLayout));

        // Results from the first load, from refreshes and from retries all end up here.
        viewModel.bannerList.observe(this, result -> onBannersLoaded(result));

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // The check covers only an empty list; any exception from the lookup, from
                    // parsing the link or from starting the page is caught and printed, so a bad
                    // item just does nothing.
                    if (!banners.isEmpty() && banners.get(position) != null) {
                        final Uri link = Uri.parse(banners.get(position).getLink());
                        // 登录信息只带给本应用自己的域名（接口域名或H5域名），外部链接原样打开
                        final Uri uri = !isOwnHost(link) ? link : link.buildUpon()
                                .appendQueryParameter("token", LoginManager.getToken())
                                .appendQueryParameter("phone", LoginManager.getPhoneNum())
                                .appendQueryParameter("areaNo", LoginManager.getAreaCode())
                                .appendQueryParameter("client_type", "android")
                                .build();

                        WebActivity.start(mContext, uri.toString(), "", true, -1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry runs the same load as the first one, including the loading state.
                initData();
            }
        });
    }

    /**
     * The host is compared, ignoring case, with the hosts of both configured domains, and a link
     * with no host never counts as the app's own.
     */
    private static boolean isOwnHost(Uri uri) {
        final String host = uri.getHost();
        return host != null && (host.equalsIgnoreCase(Uri.parse(DomainCacheManager.getInstance().getDomain()).getHost())
                || host.equalsIgnoreCase(Uri.parse(DomainCacheManager.getInstance().getH5Url()).getHost()));
    }

    /**
     * The refresh layout argument is not used here; the spinner is stopped later in
     * onBannersLoaded.
     */
    private void loadData(RefreshLayout refreshLayout) {
        showPageLoading();

        viewModel.loadBanners();
    }

    private void initRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ActiveCenterRcvAdapter(getContext(), banners);
        recyclerView.setAdapter(adapter);
    }

    private void onBannersLoaded(LiveDataResult<List<CommonBannerInfo>> result) {
        // The refresh is finished and loading is hidden before the result is checked, so neither
        // spinner stays up on any outcome.
        refreshLayout.finishRefresh();
        hidePageLoading();

        if (result.isSuccessed()) {
            final List<CommonBannerInfo> infoList = result.getData();
            // An empty list shows the empty page and leaves the previous banners in place.
            if (!infoList.isEmpty()) {
                // Clearing and refilling the list in place keeps the adapter's reference to it
                // valid.
                banners.clear();
                banners.addAll(infoList);

                notifyAdapter();
            } else {
                showPageEmpty("暂无活动");
            }
        } else {
            showPageError(result.getErrorMsg());
        }
    }

    private void notifyAdapter() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    protected RefreshHeader createRefreshHeader() {
        return new ClassicsHeader(this);
    }

    @Override
    protected void initImmersionBar() {
        // Makes the status bar transparent with light icons, because dark font is set to false.
        ImmersionBar.with(this).statusBarColor(R.color.transparent).navigationBarColor(getNavigationBarColor()).statusBarDarkFont(false).init();
    }

    @Override
    protected void processClick(View view) {

    }
}
