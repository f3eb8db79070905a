/*
 * Shows a pull-to-refresh list of users with their fan counts for the user id and list type passed
 * in through arguments, and lets the signed-in user follow or unfollow a row from its child views.
 * The base fragment drives initVM, getIntentData, initData and bindEvent; initData sets the view
 * model's filter and refreshes, refreshData replaces the list and loadMoreData appends to it. A
 * follow toggle updates the row's state and fan count only if the same object is still at the
 * tapped position, then posts a FollowState event tagged with this fragment's hash code.
 * FollowState events from other pages update matching rows the same way, fan count included.
 */
package com.velvirex.android.user.ui.account.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.player.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.data.bean.FollowState;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.OnSingleClickListener;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.user.R;
import com.velvirex.android.user.adapter.AttentionListAdapter;
import com.velvirex.android.user.data.AttentionItemData;
import com.velvirex.android.user.ui.login.AboutAppActivity;
import com.velvirex.android.user.ui.presenter.AttentionVM;

import java.util.ArrayList;
import java.util.List;

/**
 * desc : 关注/粉丝列表
 */

public class AttentionListFragment extends BaseRefreshFragment {
    /**
     * Bound in initView; placeholderView also gets the retry listener in bindEvent.
     */
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private PlaceholderView placeholderView;

    private AttentionVM viewModel;

    /**
     * Read in getIntentData, with listType defaulting to 1, and applied through setFilterParams
     * before the first refresh and each retry.
     */
    private String userId;
    private int listType;

    /**
     * Starts from an empty ArrayList and is not reassigned in this class, so the observers can
     * read getData() before the first result.
     */
    BaseQuickAdapter<AttentionItemData, BaseViewHolder> adapter = new AttentionListAdapter(new ArrayList<>());


    /**
     * Writes the same keys that getIntentData reads back.
     */
    public static AttentionListFragment newInstance(int listType, String userId) {
        AttentionListFragment fragment = new AttentionListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("listType", listType);
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 请求改变关注状态
     * @param isCancel
     * @param itemData
     * @param position
     */
    private void requestFollowChange(boolean isCancel, AttentionItemData itemData, int position) {
        // isCancel true unfollows and false follows; the loading dialog is hidden in both
        // callbacks.
        showDialogLoading();
        viewModel.toggleFocus(itemData.getUserId(), isCancel, new LifecycleCallback(this) {
            @Override
            public void onSuccess(Object data) {
                hideDialogLoading();
                List<AttentionItemData> mDatas = adapter.getData();
                // A refresh during the request may have replaced the rows, so the update is
                // skipped unless the original bean is still at that position by identity.
                if (mDatas.isEmpty() || position >= mDatas.size() || mDatas.get(position) != itemData) return;

                AttentionItemData curItemData = mDatas.get(position);
                curItemData.setIsAttention(!isCancel);
                // The fan count is held as a string; it is parsed, moved by one and stored back,
                // e.g. "5" becomes "4" on unfollow and "6" on follow, while "0" on unfollow gives
                // -1 and is clamped back to "0".
                int fansCount = StringParser.toInt(curItemData.getFansCount());
                if (isCancel) {
                    fansCount--;
                    if(fansCount < 0){
                        fansCount = 0;
                    }
                    curItemData.setFansCount(""+fansCount);
                    ToastUtils.show(AppUtils.getString(R.string.nu));
                } else {
                    fansCount++;
                    curItemData.setFansCount(String.valueOf(fansCount));
                    ToastUtils.show(AppUtils.getString(R.string.nh));
                }
                // Notified once after both the state and the count change, so the row redraws with
                // both.
                adapter.notifyItemChanged(position);

                // The hash code lets this fragment's own FollowState observer skip the event it
                // posted.
                FollowState.postFollowChangeEvent(!isCancel,""+itemData.getUserId(),AttentionListFragment.this.hashCode());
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
     * This clears and notifies. The refresh result observer notifies again when new data arrives.
     */
    private void clearAdapterData() {
        if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        AttentionItemData subscribeBean = null;
        try {
            // An out-of-range position or an element of another type is caught here and leaves the
            // bean null, which ends the click.
            subscribeBean = (AttentionItemData) adapter.getData().get(position);
        } catch (Exception e) {
        }
        if (subscribeBean == null) return;
        //未登录时，跳转到登录页
        if (!LoginManager.isLogin()) {
            // Without a login the tap opens AboutAppActivity and no request is sent.
            startActivity(new Intent(getContext(), AboutAppActivity.class));
            return;
        }

        // Only the child view zy (tb9 in AttentionNoneFragment's rows) changes the follow state.
        if (view.getId() == R.id.zy || view.getId() == R.id.tb9) {
            VibratorManager.INSTANCE.vibrate();
            //关注
            onFollowClick(subscribeBean, position);
        }
    }

    /**
     * 取消 / 关注
     */
    private void onFollowClick(AttentionItemData attentionBean, int position) {
        // A followed row is unfollowed and an unfollowed row is followed.
        boolean isCancel = attentionBean.isIsAttention();
       //如果不在关注中,切当前账号是自己,则弹出提示不能关注自己
        if (!isCancel && attentionBean.getUserId().equals(String.valueOf(LoginManager.getUserId()))) {
            // Following one's own id is refused with a toast, while unfollowing is not guarded;
            // the ids are compared as strings.
            ToastUtils.show(AppUtils.getString(R.string.nb));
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
        setRefreshEnabled(true);
        // Load-more starts off; onRefresh and the refreshData observer turn it on.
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
        // Old rows are cleared before the request; load-more is re-enabled here and set again by
        // the refreshData observer from whether rows came back.
        clearAdapterData();
        viewModel.refresh();
        refreshLayout.setEnableLoadMore(true);
    }

    @Override
    protected void bindEvent() {
        viewModel.refreshData.observe(this, new Observer<LiveDataResult<List<AttentionItemData>>>() {
            @Override
            public void onChanged(LiveDataResult<List<AttentionItemData>> listLiveDataResult) {
                // While the host activity is finishing the whole update is skipped, so the loading
                // and refresh indicators are left as they are.
                if(getActivity().isFinishing()){
                    //Activity 正在关闭时不再刷新界面
                    return;
                }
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

                    adapter.setNewData(listLiveDataResult.getData());
                    // Load-more stays on only when the refreshed page has rows; otherwise the
                    // empty placeholder is shown.
                    boolean hasData = adapter.getData() != null && adapter.getData().size() > 0;
                    getRefreshLayout().setEnableLoadMore(hasData);
                    if (!hasData) {
                        showPageEmpty(AppUtils.getString(R.string.wn));
                    }
                } else {
                    //请求失败
                    adapter.setNewData(new ArrayList<>());
                    // A failed refresh empties the list and turns load-more off; a message equal
                    // to the empty-page text shows the empty page, any other the error page.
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
                    // Success appends the page to the current rows, or sets it as the list when
                    // the adapter has none.
                    if (adapter.getData() == null) {
                        adapter.setNewData(listLiveDataResult.getData());
                    } else {
                        adapter.getData().addAll(listLiveDataResult.getData());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Only code Integer.MAX_VALUE is treated as the end of the data and shows the
                    // no-more-data footer; other failures keep the rows and load-more unchanged.
                    if (listLiveDataResult.getCode() == Integer.MAX_VALUE) {
                        getRefreshLayout().finishLoadMoreWithNoMoreData();
                    }
                }
            }
        });

        // 事件监听
        adapter.setOnItemClickListener((adapter, view, position) -> {
            AttentionItemData subscribeBean = null;
            try {
                subscribeBean = (AttentionItemData) adapter.getData().get(position);
            } catch (Exception e) {
            }
            // Bad positions are caught the same way as in onItemChildClick and end the tap.
            if (subscribeBean == null) return;


            if (!TextUtils.isEmpty(subscribeBean.getAnchorId())){
                "1".equals(subscribeBean.getLiveStatus());
            }else {
                // A row with an empty anchor id gets a toast instead of any other action.
                showToastMsgShort(AppUtils.getString(R.string.h3));
            }

        });

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            onItemChildClick(adapter,view,position);
        });

        placeholderView.setPageErrorRetryListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Retry sets the filter params before refreshing, in the same order as initData.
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
                if(followState.getPageHashCode()==AttentionListFragment.this.hashCode()){
                    //当前页
                    return;
                }
                List<AttentionItemData> mDatas = adapter.getData();
                String followUserId = followState.getUserId();
                // Nothing is synced for an empty user id or an empty list.
                if (TextUtils.isEmpty(followUserId)||mDatas==null||mDatas.isEmpty()){
                    return;
                }

                final int count = mDatas.size();
                for(int i=0;i<count;i++){
                    AttentionItemData itemData = mDatas.get(i);
                    if(itemData==null){
                        continue;
                    }
                    //找到该用户
                    if(followUserId.equals(itemData.getUserId()+"")){
                        //关注状态不一样
                        if(itemData.isIsAttention()!=followState.isFollow()){
                            // Only the first matching row whose state differs is changed: its fan
                            // count moves by one, clamped at zero on unfollow (so "1" becomes "0"
                            // and "0" stays "0"), its state is set, and the loop stops.
                            int newFansCount = StringParser.toInt(itemData.getFansCount());
                            if(!followState.isFollow()){
                                newFansCount--;
                                if(newFansCount < 0){
                                    newFansCount = 0;
                                }
                                itemData.setFansCount(""+newFansCount);
                            }else{
                                newFansCount++;
                                itemData.setFansCount(String.valueOf(newFansCount));
                            }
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
        // Filter params must be set before refresh so the first request uses this page's
        // arguments.
        showPageLoading();
        viewModel.setFilterParams(listType, userId);
        viewModel.refresh();
    }

}
