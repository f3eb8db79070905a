/*
 * Shows a pull-to-refresh list of followed users for the user id and list type passed in through
 * arguments, and lets the signed-in user follow or unfollow each row. The base fragment drives the
 * hooks initVM, getIntentData, initData and bindEvent. initData sets the view model's filter and
 * triggers the first refresh. That result arrives through refreshData and replaces the list, while
 * loadMoreData appends further pages. A follow toggle goes through the view model, updates the
 * tapped row only if the same object is still at that position, and posts a FollowState event
 * tagged with this fragment's hash code; incoming events with that same hash code are ignored, and
 * others sync matching rows.
 */
package com.velvirex.android.user.ui.account.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.player.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.data.bean.FollowState;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.OnSingleClickListener;
import com.velvirex.android.config.zone.ZoneConfig;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.user.R;
import com.velvirex.android.user.adapter.AttentionExpertAdapter;
import com.velvirex.android.user.data.AttentionItemData;
import com.velvirex.android.user.ui.login.AboutAppActivity;
import com.velvirex.android.user.ui.presenter.AttentionVM;

import java.util.ArrayList;
import java.util.List;

/**
 * desc : 关注达人
 */

public class AttentionExpertFragment extends BaseRefreshFragment {

    /**
     * Bound in initView, so these are null until that hook runs; placeholderView is also handed
     * out by getPlaceholderView and gets the retry listener in bindEvent.
     */
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private PlaceholderView placeholderView;

    /**
     * Obtained in initVM; every list request and follow toggle goes through it.
     */
    private AttentionVM viewModel;

    /**
     * Read from the arguments in getIntentData, with listType falling back to 1, and passed to
     * setFilterParams before the initial refresh and each retry.
     */
    private String userId;
    private int listType;

    /**
     * Created with the fragment from an empty ArrayList, so it is not null when the observers
     * first read getData(); its rows are cleared, replaced and appended to below.
     */
    private AttentionExpertAdapter adapter = new AttentionExpertAdapter(new ArrayList<>());


    /**
     * Stores listType and userId under the same keys that getIntentData reads back.
     */
    public static AttentionExpertFragment newInstance(int listType, String userId) {
        AttentionExpertFragment fragment = new AttentionExpertFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("listType", listType);
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 请求改变关注状态
     * @param isCancel
     * @param attentionBean
     * @param position
     */
    private void requestFollowChange(boolean isCancel, AttentionItemData attentionBean, int position) {
        // isCancel true unfollows the row's user and false follows it; the dialog shown here is
        // hidden in both onSuccess and onFailed.
        showDialogLoading();
        viewModel.toggleFocus(attentionBean.getUserId(), isCancel, new LifecycleCallback(this) {
            @Override
            public void onSuccess(Object data) {
                hideDialogLoading();
                List<AttentionItemData> mDatas = adapter.getData();
                // The request is asynchronous, so a refresh may have cleared or replaced the rows
                // meanwhile; the identity check skips the update unless the original bean is still
                // at that position, e.g. a refresh that puts a new bean for the same user at index
                // 3 leaves it untouched.
                if (mDatas.isEmpty() || position >= mDatas.size() || mDatas.get(position) != attentionBean) return;
                // The new state is the opposite of isCancel: an unfollow stores false, a follow
                // stores true.
                mDatas.get(position).setIsAttention(!isCancel);
                adapter.notifyItemChanged(position);
                if(isCancel){
                    ToastUtils.show(AppUtils.getString(R.string.nu));
                }else{
                    ToastUtils.show(AppUtils.getString(R.string.nh));
                }

                // Broadcasts the new state with this fragment's hash code, which the FollowState
                // observer in bindEvent compares so this page skips the event it sent itself.
                FollowState.postFollowChangeEvent(!isCancel,attentionBean.getUserId()+"",AttentionExpertFragment.this.hashCode());
            }

            @Override
            public void onFailed(int code, String msg) {
                hideDialogLoading();
                if(isCancel){
                    ToastUtils.show(AppUtils.getString(R.string.n7));
                }else{
                    ToastUtils.show(AppUtils.getString(R.string.ni));
                }
            }
        });
    }


    /**
     * This clears the backing list and notifies the adapter. The refresh result observer
     * notifies again once new data arrives.
     */
    private void clearAdapterData() {
        if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position comes straight from the adapter callback; a null bean ends the click here.
        AttentionItemData subscribeBean = (AttentionItemData) adapter.getData().get(position);
        if (subscribeBean == null) return;
        //未登录时，跳转到登录页
        if (!LoginManager.isLogin()) {
            // Without a login the tap opens AboutAppActivity and no follow request is sent.
            startActivity(new Intent(getContext(), AboutAppActivity.class));
            return;
        }

        // Only the child view with id rw0 toggles the follow; any other child click stops after
        // the login check.
        if (view.getId() == R.id.rw0) {
            VibratorManager.INSTANCE.vibrate();
            //关注
            onFollowClick(subscribeBean, position);
        }
    }

    /**
     * 取消 / 关注
     */
    private void onFollowClick(AttentionItemData attentionBean, int position) {
        // The current state picks the action: a followed row is unfollowed, an unfollowed row is
        // followed.
        boolean isCancel = attentionBean.isIsAttention();
       //如果不在关注中,切当前账号是自己,则弹出提示不能关注自己
        if (!isCancel && attentionBean.getUserId().equals(String.valueOf(LoginManager.getUserId()))) {
            ToastUtils.show("不能关注自己");
            return;
        }

        requestFollowChange(isCancel,attentionBean,position);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.eq3;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initView() {
        placeholderView = (PlaceholderView) findViewById(R.id.r5);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.tdu);
        recyclerView = (RecyclerView) findViewById(R.id.tde);

        initRefreshLayout();
        // Load-more starts off and is switched on by onRefresh and by the refreshData observer
        // once a page has rows.
        setRefreshEnabled(true);
        setLoadMoreEnabled(false);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void onLoadMore() {
        viewModel.loadMore();
    }

    @Override
    protected void onRefresh() {
        // Old rows are cleared before the request; load-more is re-enabled here and then set again
        // by the refreshData observer from whether rows came back.
        clearAdapterData();
        viewModel.refresh();
        refreshLayout.setEnableLoadMore(true);
    }

    @Override
    protected void bindEvent() {
        viewModel.refreshData.observe(this, new Observer<LiveDataResult<List<AttentionItemData>>>() {
            @Override
            public void onChanged(LiveDataResult<List<AttentionItemData>> listLiveDataResult) {
                // Both finish calls run for either kind of request, so whichever indicator is
                // active stops.
                hidePageLoading();
                getRefreshLayout().finishLoadMore();
                getRefreshLayout().finishRefresh();
                if (listLiveDataResult == null) {
                    return;
                }

                if (listLiveDataResult.isSuccess()) {
                    //由于会重新设置一个新数据，所以该方法不会进行任何操作，所以需要手动清除旧数据
                    // 判空防止下面的代码去清除一个已经清空了数据的 Adapter 导致报错
                    if (adapter.getData() != null) {
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                    }

                    // After replacing the list, load-more stays on only when the new page has
                    // rows; an empty page shows the empty placeholder instead.
                    adapter.setNewData(listLiveDataResult.getData());
                    boolean hasData = adapter.getData() != null && adapter.getData().size() > 0;
                    getRefreshLayout().setEnableLoadMore(hasData);
                    if (!hasData) {
                        showPageEmpty(AppUtils.getString(R.string.wn));
                    }
                } else {
                    //请求失败
                    adapter.setNewData(new ArrayList<>());
                    // A failed refresh leaves an empty list with load-more off; a message equal to
                    // the empty-page text shows the empty page, any other message the error page
                    // with its retry listener.
                    getRefreshLayout().setEnableLoadMore(false);
                    if (listLiveDataResult.getMessage().equals(AppUtils.getString(R.string.wn))) {
                        showPageEmpty(listLiveDataResult.getMessage());
                    } else {
                        showPageError(listLiveDataResult.getMessage());
                    }
                }
            }
        });


        viewModel.loadMoreData.observe(this, new Observer<LiveDataResult<List<AttentionItemData>>>() {
            @Override
            public void onChanged(LiveDataResult<List<AttentionItemData>> listLiveDataResult) {
                hidePageLoading();
                getRefreshLayout().finishLoadMore();
                getRefreshLayout().finishRefresh();
                if (listLiveDataResult == null) {
                    return;
                }

                if (listLiveDataResult.isSuccess()) {
                    // A successful page is appended to the current rows, or set as the list when
                    // the adapter has none.
                    if (adapter.getData() == null) {
                        adapter.setNewData(listLiveDataResult.getData());
                    } else {
                        adapter.getData().addAll(listLiveDataResult.getData());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Only a failure with code Integer.MAX_VALUE ends paging with the no-more-data
                    // footer; other failures just stop the spinner and keep rows and load-more as
                    // they were.
                    if (listLiveDataResult.getCode() == Integer.MAX_VALUE) {
                        getRefreshLayout().finishLoadMoreWithNoMoreData();
                    }
                }
            }
        });

        // 事件监听
        adapter.setOnItemClickListener((adapter, view, position) -> {
            AttentionItemData subscribeBean = (AttentionItemData) adapter.getData().get(position);
            if (subscribeBean == null) return;

            // Row taps navigate only while ZoneConfig.isZoneEnabled() is true and otherwise do
            // nothing.
            if (!ZoneConfig.isZoneEnabled()){
                return;
            }
            // Opens the route with the row's userId and the fixed type 3, through the host
            // activity with request code 0.
            ARouter.getInstance()
                    .build("/USER/FollowingListActivity")
                    .withString("userId", subscribeBean.getUserId())
                    .withInt("type", 3)
                    .navigation(getActivity(), 0);
        });

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            onItemChildClick(adapter,view,position);
        });

        placeholderView.setPageErrorRetryListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Retry repeats the order of initData, filter params first and then refresh, so
                // the retried request uses this page's arguments.
                showPageLoading();
                viewModel.setFilterParams(listType, userId);
                viewModel.refresh();
            }
        });

        FollowState.registerFollowChangeEvent(this,new Observer<FollowState>() {
            @Override
            public void onChanged(FollowState followState) {
                if(followState==null){
                    return;
                }
                if(followState.getPageHashCode()==AttentionExpertFragment.this.hashCode()){
                    //当前页
                    return;
                }
                List<AttentionItemData> mDatas = adapter.getData();
                String followUserId = followState.getUserId();
                if (TextUtils.isEmpty(followUserId)||mDatas==null||mDatas.isEmpty()){
                    return;
                }

                final int count = mDatas.size();
                // Ids are compared as strings; a matching row already in the posted state is left
                // alone and the scan goes on, while the first matching row that differs is updated
                // and the loop stops.
                for(int i=0;i<count;i++){
                    AttentionItemData itemData = mDatas.get(i);
                    if(itemData==null){
                        continue;
                    }
                    //找到该用户
                    if(followUserId.equals(itemData.getUserId()+"")){
                        //关注状态不一样
                        if(itemData.isIsAttention()!=followState.isFollow()){
                            itemData.setIsAttention(followState.isFollow());
                            adapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(AttentionVM.class);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        if (getArguments() != null) {
            listType = getArguments().getInt("listType", 1);
            userId = getArguments().getString("userId");
        }
    }

    @Override
    protected void initData() {
        showPageLoading();
        // setFilterParams must run before refresh so that the first request uses this page's arguments.
        viewModel.setFilterParams(listType, userId);
        viewModel.refresh();
    }

}
