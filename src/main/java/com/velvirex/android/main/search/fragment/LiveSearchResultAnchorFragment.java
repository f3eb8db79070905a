/*
 * Shows anchor search results for a keyword and lets the user open an anchor's room or follow an
 * anchor from the list. newInstance stores the keyword in the arguments, initVM hands it to the
 * view model, and each result the view model posts on refreshData goes through handleResult into
 * the adapter. A follow tap records the row in pendingAnchor and asks the view model to follow.
 * The reply on getMessageData either clears that record or marks the row followed, raises its fan
 * count and posts a follow event. Follow events from elsewhere update matching rows in place, so
 * the list stays in step with other screens.
 */
package com.velvirex.android.main.search.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.player.util.ToastUtils;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.data.live.data.entity.LiveSearchAnchor;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.base.BaseRcvFragment;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.common.data.bean.FollowState;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.NetWorkUtils;
import com.velvirex.android.launcher.LiveLauncher;
import com.velvirex.android.launcher.entity.LiveParams;
import com.velvirex.android.main.R;
import com.velvirex.android.main.search.vm.LiveSearchResultAnchorVM;
import com.velvirex.android.main.ui.adapter.LiveSearchResultAnchorAdapter;

import java.util.ArrayList;
import java.util.List;

public class LiveSearchResultAnchorFragment extends BaseRcvFragment {
    /**
     * Starts with an empty list, so getAdapter can return a usable adapter before any search
     * result arrives.
     */
    private LiveSearchResultAnchorAdapter adapter = new LiveSearchResultAnchorAdapter(new ArrayList<>());
    /**
     * Null until initVM assigns it; bindEvent, onRefresh, loadMoreData and setSearchKeyword all
     * dereference it, so they rely on initVM having run first.
     */
    private LiveSearchResultAnchorVM viewModel;
    /**
     * The anchor whose follow request is in flight. Only one is held, so further follow taps are
     * ignored until the reply arrives.
     */
    private LiveSearchAnchor pendingAnchor;

    /**
     * 处理请求结果
     */
    private void handleResult(LiveDataResult<List<LiveSearchAnchor>> result) {
        // 关闭刷新加载
        finishLoading();
        // finishLoading has already run, so a null result only stops the loading indicators and
        // leaves the page as it was.
        if (result == null) {
            return;
        }
        if (result.isSuccessed()) {
            List<LiveSearchAnchor> searchListData = result.getData();
            if (searchListData != null && searchListData.size() > 0) {
                // 有数据
                adapter.setNewData(searchListData);
            } else {
                // 无数据
                showPageEmpty("暂无相关主播");
            }
        } else {
            // 判断是否连接网络
            if (NetWorkUtils.isConnected(AppContext.getContext())) {
                // A failed request clears the list in both branches; with a network connection the
                // failure is shown as an empty result with no message, and only without one does
                // the result's error message reach the error page.
                adapter.setNewData(new ArrayList<LiveSearchAnchor>());
                showPageEmpty("暂无相关主播");
            } else {
                adapter.setNewData(new ArrayList<LiveSearchAnchor>());
                showPageError(result.getErrorMsg());
            }
        }
    }

    /**
     * Stores the keyword under "search", the same key initVM reads back into the view model.
     */
    public static LiveSearchResultAnchorFragment newInstance(String keyword) {
        Bundle bundle = new Bundle();
        bundle.putString("search", keyword);
        LiveSearchResultAnchorFragment fragment = new LiveSearchResultAnchorFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Casts the adapter passed in rather than using the field; the bounds check turns a stale
        // position into a no-op.
        List<LiveSearchAnchor> data = ((LiveSearchResultAnchorAdapter) adapter).getData();
        if (data != null && position < data.size()) {
            LiveSearchAnchor searchAnchor = data.get(position);
            if (searchAnchor != null) {
                // Rows whose isLive is "1" open the room with type "聊天", and any other value,
                // including null, opens it with "主播".
                String type;
                // 判断是否直播
                if ("1".equals(searchAnchor.getIsLive())) {
                    type = "聊天";
                } else {
                    type = "主播";
                }
                LiveLauncher.startLive(getActivity(), new LiveParams(searchAnchor.getAnchorId(), type));
            }
        }
    }

    @Override
    protected void onRefresh() {
        // 刷新数据
        viewModel.refresh();
    }

    @Override
    protected void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            // Any exception here, such as a position past the end of the data, is caught and only
            // logged.
            LiveSearchAnchor liveSearchAnchor = (LiveSearchAnchor) adapter.getData().get(position);
            // Only taps on the view with id zy are handled; other child views do nothing.
            if (view.getId() == R.id.zy) {
                // 已关注
                if ("1".equals(liveSearchAnchor.getIsAttention())) {
                    // A row already followed forwards the tap to the adapter's item-click
                    // listener, if one is set, instead of sending another follow.
                    BaseQuickAdapter.OnItemClickListener onItemClickListener = adapter.getOnItemClickListener();
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(adapter, view, position);
                    }
                } else {
                    // 进行关注的网络请求
                    // 判断是否登录
                    UserInfo userInfo = LoginManager.getUserInfo();
                    if (userInfo != null) {
                        // While a follow is in flight, a tap on any row's button is dropped, with
                        // no loading dialog and no login screen.
                        if (pendingAnchor != null) {
                            return;
                        }
                        // 显示加载中
                        showDialogLoading();
                        viewModel.followAnchor(userInfo.getUid(), liveSearchAnchor.getUserId());
                        // Recorded after the request is sent; the success and error handlers in
                        // bindEvent read and clear it.
                        pendingAnchor = liveSearchAnchor;
                    } else {
                        // A logged-out user is sent to the login screen, and no follow request is
                        // sent.
                        openLoginActivity();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openLoginActivity() {
        // Opens the login route through ARouter from the activity, with request code 3000.
        ARouter.getInstance().build("/USER/LoginRegisterActivity")
                .navigation(getActivity(), 3000);
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        // Each result posted on refreshData replaces or clears the list through handleResult.
        viewModel.refreshData.observe(this, (result) -> {
            handleResult(result);
        });
        viewModel.getMessageData().observe(this, new LiveDataObserver<String>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // 隐藏加载中
                hideDialogLoading();
                // Clearing the pending row on error lets the user tap follow again.
                pendingAnchor = null;
                ToastUtils.show(errorMessage);
            }

            @Override
            public void onSuccess(String data) {
                try {
                    // 隐藏加载中
                    hideDialogLoading();
                    List<LiveSearchAnchor> anchors = adapter.getData();
                    // The pending row is taken and cleared before the update, so a later tap can
                    // follow again even if the code below throws.
                    LiveSearchAnchor followed = pendingAnchor;
                    pendingAnchor = null;
                    // Skips the update if a new search replaced the list after the request was
                    // sent, or if another screen's event already marked the row followed.
                    if (followed != null && anchors.contains(followed) && !"1".equals(followed.getIsAttention())) {
                        // Sets the state to followed, and fans move up by one, e.g. "12"
                        // becomes "13".
                        followed.setIsAttention("1");
                        // The fan count is parsed with StringParser.toLong and stored back as a
                        // string.
                        long fans = StringParser.toLong(followed.getFans());
                        fans = fans + 1;
                        followed.setFans(String.valueOf(fans));
                        // After the redraw, the change is posted with this fragment's hash code,
                        // the value the follow-change observer below compares against.
                        adapter.notifyDataSetChanged();
                        // 进行全局关注状态改变的广播
                        FollowState.postFollowChangeEvent(true, followed.getUserId(), LiveSearchResultAnchorFragment.this.hashCode());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // 全局的关注状态订阅
        FollowState.registerFollowChangeEvent(this, new Observer<FollowState>() {
            @Override
            public void onChanged(FollowState followState) {
                // Events whose hashCode() equals this fragment's hash code are ignored; the
                // success handler above posts with that hash code and has already updated the row
                // itself.
                if (followState != null && adapter != null && LiveSearchResultAnchorFragment.this.hashCode() != followState.hashCode()) {
                    List<LiveSearchAnchor> anchors = adapter.getData();
                    if (anchors != null && anchors.size() > 0) {
                        for (LiveSearchAnchor anchor : anchors) {
                            if (anchor != null) {
                                String userId = anchor.getUserId();
                                if (!TextUtils.isEmpty(userId)) {
                                    if (userId.equals(followState.getUserId())) {
                                        boolean isFollow = followState.isFollow();
                                        boolean attention = "1".equals(anchor.getIsAttention());
                                        // A row whose state already matches the event is left
                                        // alone, so its fan count is never changed twice for one
                                        // follow.
                                        if (isFollow == attention) {
                                            // 状态相同，不需要更新
                                            continue;
                                        }
                                        // 进行更新数据
                                        anchor.setIsAttention(isFollow ? "1" : "0");
                                        boolean isAttentionResult = "1".equals(anchor.getIsAttention());
                                        long fans = StringParser.toLong(anchor.getFans());
                                        // Fans follow the new state: "12" becomes "13" after a
                                        // follow and "11" after an unfollow.
                                        fans = isAttentionResult ? fans + 1 : fans - 1;
                                        anchor.setFans(String.valueOf(fans));
                                        adapter.notifyDataSetChanged();
                                        // Returns after the first matching row, so each event
                                        // changes at most one row.
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Replaces the keyword and reloads at once.
     */
    public void setSearchKeyword(String keyword) {
        viewModel.setKeyword(keyword);
        viewModel.refresh();
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(LiveSearchResultAnchorVM.class);
        // 获取参数
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Reads the keyword that newInstance stored under "search".
            viewModel.setKeyword(arguments.getString("search"));
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Both the load-more and pull-to-refresh gestures are turned off for this list.
        statusLayout.setEmptyImage(R.drawable.ec8);
        // 加载禁止上拉加载
        setLoadMoreEnabled(false);
        // 禁用下拉刷新
        setRefreshEnabled(false);
    }

    @Override
    protected void loadMoreData() {
        // 加载更多数据
        viewModel.loadMore();
    }
}
