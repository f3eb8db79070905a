/*
 * Shows the community "follow" feed as a list in the shared community base screen. This class
 * supplies the view model, the adapter and the empty-page text. Refresh and load-more both go
 * through followViewModel, and its two LiveData streams report back to onRefreshResult and
 * onLoadMoreResult. A login or logout event also triggers a refresh. Every post is tagged with
 * view type 2 before it reaches the adapter.
 */
package com.velvirex.android.ltty1.ui.community.view;

import android.view.View;

import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.entity.LogoutEvent;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.utils.NetWorkUtils;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.CommunityPost;
import com.velvirex.android.ltty1.ui.community.CommunityFollowAdapter;
import com.velvirex.android.ltty1.ui.community.CommunityHotAdapter;
import com.velvirex.android.ltty1.ui.community.presenter.CommunityFollowVM;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页--社区--关注
 */
public class CommunityFollowFragment extends CommunityBaseFragment {

    private CommunityFollowVM followViewModel;

    public static CommunityFollowFragment newInstance() {
        CommunityFollowFragment fragment = new CommunityFollowFragment();
        return fragment;
    }

    @Override
    public void refreshData() {
        // Dereferences followViewModel, so it relies on initVM having run before any refresh
        // request, including those from login and logout events.
        followViewModel.refresh();
    }

    @Override
    public String getEmptyText() {
        return getString(R.string.r4);
    }

    @Override
    protected void initVM() {
        super.initVM();
        followViewModel = getViewModel(CommunityFollowVM.class);
    }

    @Override
    public CommunityHotAdapter createAdapter() {
        return new CommunityFollowAdapter(new ArrayList<>());
    }

    @Override
    protected void observeLiveEvents() {
        super.observeLiveEvents();
        // The header image is hidden on this tab; the rest of the event wiring comes from the base
        // class.
        headerImage.setVisibility(View.GONE);
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                refreshData();
            }
        });

        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observe(this, new Observer<LogoutEvent>() {
            @Override
            public void onChanged(LogoutEvent logoutEvent) {
                refreshData();
            }
        });

    }

    @Override
    public void registerListeners() {
        // Results are delivered through LiveData observed with this fragment as owner, so they
        // stop arriving once the fragment's lifecycle ends.
        followViewModel.refreshData.observe(this, result -> onRefreshResult(result));
        followViewModel.loadMoreData.observe(this, result -> onLoadMoreResult(result));
    }

    @Override
    public void loadMoreData() {
        followViewModel.loadMore();
    }

    /**
     * A failure with error code Integer.MIN_VALUE, or any failure while the network is available,
     * clears the list and shows the empty page. Only a failure with no network shows the error
     * page with the server message. On success the list is replaced, and pull-to-refresh is turned
     * off while it is empty.
     */
    private void onRefreshResult(LiveDataResult<List<CommunityPost>> result) {
        onDataLoaded();
        if (result == null) {
            return;
        }
        boolean noData = false;
        if (!result.isSuccessed()) {//加载失败
            if (result.getErrorCode() == Integer.MIN_VALUE) {//数据为空
                hotAdapter.setNewData(new ArrayList<>());
                setRefreshEnabled(false);
                showPageEmpty();
            } else if (NetWorkUtils.isNetworkAvailable(AppContext.getContext())) {
                hotAdapter.setNewData(new ArrayList<>());
                setRefreshEnabled(false);
                showPageEmpty();
            } else {//出错，请稍后再试
                showPageError(result.getErrorMsg());
            }
        } else {
            List<CommunityPost> items = result.getData();
            // The view model processes the posts before they are tagged with view type 2 and
            // handed to the adapter.
            followViewModel.ifShowCircleJc(items);
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setItemViewType(2);
            }
            hotAdapter.replaceData(items);
            noData = hotAdapter.getData() == null || hotAdapter.getData().size() <= 0;
            setRefreshEnabled(!noData);
            if (noData) {
                showPageEmpty();
            }
        }
    }

    /**
     * Successful non-empty pages are appended to the current list. An error code of
     * Integer.MAX_VALUE ends paging. Other failures and empty pages leave the list as it is.
     */
    private void onLoadMoreResult(LiveDataResult<List<CommunityPost>> result) {
        onDataLoaded();
        if (result == null) {
            return;
        }
        if (result.isSuccessed()) {
            //加载成功
            List<CommunityPost> items = result.getData();
            if (items != null && items.size() > 0) {
                followViewModel.ifShowCircleJc(items);
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).setItemViewType(2);
                }
                if (hotAdapter.getData() == null) {
                    hotAdapter.replaceData(items);
                } else {
                    // Appends into the adapter's own backing list and then redraws the whole list.
                    hotAdapter.getData().addAll(items);
                    hotAdapter.notifyDataSetChanged();
                }
            }
        } else if (result.getErrorCode() == Integer.MAX_VALUE) {
            finishLoadMore();
        }
    }


}
