/*
 * Shows a refreshable, paged list of messages of one type for one user, and routes taps to
 * different screens. BaseRcvFragment supplies mAdapter, built by getAdapter, and the refresh
 * layout. refreshData and loadMoreData forward to MyMessageVM, whose refreshData and loadMoreData
 * LiveData are routed in bindEvent to onRefreshResult, which replaces the rows, and
 * onLoadMoreResult, which appends them. initData passes the type and user id to setQuery before
 * the base class's initData runs.
 */
package com.velvirex.android.user.ui.account.fragment;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRcvFragment;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.MessageInfo;
import com.velvirex.android.user.ui.account.adapter.MyMessageAdapter;
import com.velvirex.android.user.ui.presenter.MyMessageVM;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MyMessageFragment extends BaseRcvFragment {

    private int messageType;
    private String userId;
    private MyMessageVM viewModel;
    private PlaceholderView placeholderView;

    /**
     * A success replaces all rows; if the result is empty, load more is switched off and "暂无数据" is
     * shown. A failure clears the rows: errorCode Integer.MIN_VALUE shows the message as an empty
     * page, and any other code shows it as an error page.
     */
    private void onRefreshResult(LiveDataResult result) {
        hidePageLoading();
        getRefreshLayout().finishLoadMore();
        getRefreshLayout().finishRefresh();
        if (result == null) {
            return;
        }
        if (result.isSuccessed()) {
            mAdapter.setNewData((List) result.getData());
            boolean enable = mAdapter.getData()!=null && mAdapter.getData().size()>0;
            getRefreshLayout().setEnableLoadMore(enable);
            if(!enable){
                showPageEmpty("暂无数据");
            }
        } else {
            mAdapter.setNewData(new ArrayList<>());
            getRefreshLayout().setEnableLoadMore(false);
            if (result.getErrorCode() == Integer.MIN_VALUE) {
                showPageEmpty(result.getErrorMsg());
            } else {
                showPageError(result.getErrorMsg());
            }
        }
    }

    /**
     * Appends a successful page in place, or sets it as the data when the adapter has no list yet.
     * Integer.MAX_VALUE marks that no more data exists; other failures leave the rows untouched.
     */
    private void onLoadMoreResult(LiveDataResult result) {
        hidePageLoading();
        getRefreshLayout().finishLoadMore();
        getRefreshLayout().finishRefresh();
        if (result == null) {
            return;
        }
        if (result.isSuccessed()) {
            if (mAdapter.getData() == null) {
                mAdapter.setNewData((List) result.getData());
            } else {
                mAdapter.getData().addAll((Collection) result.getData());
                mAdapter.notifyDataSetChanged();
            }
        } else {
            if (result.getErrorCode() == Integer.MAX_VALUE) {//没有更多数据
                getRefreshLayout().finishLoadMoreWithNoMoreData();
            }
        }
    }

    public static MyMessageFragment newInstance(int type, String userId) {
        MyMessageFragment fragment = new MyMessageFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("userId", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // Reads messageType and userId, so it must run after getIntentData, otherwise the adapter
        // gets 0 and null.
        return new MyMessageAdapter(new ArrayList<>(), messageType,userId);
    }

    @Override
    protected void refreshData() {
        viewModel.refresh();
    }

    @Override
    protected void loadMoreData() {
        viewModel.loadMore();
    }

    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int i) {

    }

    @Override
    protected void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
        MessageInfo.MessageBean entity = (MessageInfo.MessageBean) adapter.getItem(i);
        // Only views tfr and tyj react. Type 2 opens FriendRequestActivity with the entity id as
        // topicId. Otherwise mediaType 1 opens InformationDetailActivity and any other value opens
        // SystemNotificationActivity, both with NEWS_ID and IS_REVIEW "2"; for example, type 3
        // with mediaType 1 opens the detail screen.
        if (view.getId() == R.id.tfr || view.getId() == R.id.tyj) {
            int mediaType = entity.getMediaType();
            if(entity.getType() == 2) {
                ARouter.getInstance().build("/INFORMATION/FriendRequestActivity").withString("topicId", entity.getId())
                        .withBoolean("isToFirst", true).navigation(getContext());
            }else {
                if (1 == mediaType) {
                    ARouter.getInstance().build("/INFORMATION/InformationDetailActivity").withString("NEWS_ID", entity.getId()).withString("IS_REVIEW","2").navigation(getContext());
                } else {
                    ARouter.getInstance().build("/INFORMATION/SystemNotificationActivity").withString("NEWS_ID", entity.getId()).withString("IS_REVIEW","2").navigation(getContext());
                }
            }
        }
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        viewModel.refreshData.observe(this, result -> onRefreshResult(result));
        viewModel.loadMoreData.observe(this, result -> onLoadMoreResult(result));
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Expects the arguments set by newInstance; a missing "type" key reads as 0.
        Bundle bundle = getArguments();
        messageType = bundle.getInt("type");
        userId = bundle.getString("userId");
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        // The query is set before the base class's initData, so the first load uses this type and
        // user.
        viewModel.setQuery(messageType, userId);
        super.initData();
    }

    @Override
    protected void initVM() {
        super.initVM();
        viewModel = getViewModel(MyMessageVM.class);
    }

    @Override
    protected void initView() {
        super.initView();
        placeholderView = (PlaceholderView) findView(R.id.r5);
    }
}
