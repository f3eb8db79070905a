/*
 * Lists the anchors the logged-in user follows and lets each row toggle follow. refreshData asks
 * MyAnchorVM for the list. bindEvent's observers fill the adapter and post the anchor count on
 * "KEY_MY_ANCHOR_COUTER". A follow button tap remembers the row in pendingEntity and calls the
 * view model; on success the result observer flips that row, adjusts its counts and broadcasts the
 * change through FollowState. FollowState events from elsewhere update matching rows. initVM must
 * assign viewModel before refreshData or bindEvent use it.
 */
package com.velvirex.android.user.ui.account.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.data.live.data.entity.AttentionEntity;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.base.BaseRcvFragment;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.common.data.bean.FollowState;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.NetWorkUtils;
import com.velvirex.android.launcher.LiveLauncher;
import com.velvirex.android.launcher.entity.LiveParams;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.user.R;
import com.velvirex.android.user.ui.account.adapter.AccountAnchorAttionsAdapter;
import com.velvirex.android.user.ui.presenter.MyAnchorVM;

import java.util.ArrayList;
import java.util.List;

public class AccountAttentionRcvFragment extends BaseRcvFragment {
    /**
     * Created with an empty list at construction, so getAdapter has an adapter to return before
     * any data arrives.
     */
    private AccountAnchorAttionsAdapter adapter = new AccountAnchorAttionsAdapter(new ArrayList<>());
    private MyAnchorVM viewModel;
    /**
     * Number of followed anchors from the last load, moved by one on each successful toggle and
     * posted to listeners of "KEY_MY_ANCHOR_COUTER".
     */
    private int anchorCount = 0;
    /**
     * The row whose follow or unfollow request is in flight. A second tap before the first result
     * replaces it.
     */
    private AttentionEntity pendingEntity;

    @Override
    protected BaseQuickAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The size check skips empty data. position itself is used as given.
        List<AttentionEntity> dataset = ((AccountAnchorAttionsAdapter) adapter).getData();
        if (dataset.size() > 0) {
            AttentionEntity entity = dataset.get(position);
            if (entity != null) {
                // A live anchor (isLive "1") opens with type "聊天"; any other value opens with
                // "主播".
                String type = "1".equals(entity.getIsLive()) ? "聊天" : "主播";
                LiveLauncher.launch(getActivity(), new LiveParams(entity.getAnchorId(), type));
            }
        }
    }

    @Override
    protected void refreshData() {
        // With no logged-in user, no request is made and a login prompt is shown as the empty
        // page.
        UserInfo u = LoginManager.getUserInfo();
        if (u != null) {
            Long uid = u.getUid();
            viewModel.loadAttentionList(uid);
        } else {
            hidePageLoading();
            showPageEmpty("想知道关注的主播，请先登录");
        }
    }

    @Override
    protected void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Any exception here, such as from the cast or the index, is printed and the tap is
        // dropped.
        try {
            AttentionEntity entity = (AttentionEntity) adapter.getData().get(position);
            if (view.getId() == R.id.zy) {
                VibratorManager.INSTANCE.vibrate();
                // The row's current state picks unfollow or follow. Without a logged-in user
                // nothing happens and no loading dialog appears.
                if (entity.isFollow()) {
                    UserInfo u = LoginManager.getUserInfo();
                    if (u != null) {
                        showDialogLoading();
                        viewModel.unfollow(u.getUid(), entity.getUserId());
                        pendingEntity = entity;
                    }
                } else {
                    UserInfo u = LoginManager.getUserInfo();
                    if (u != null) {
                        showDialogLoading();
                        viewModel.follow(u.getUid(), entity.getUserId());
                        pendingEntity = entity;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        //主播列表
        viewModel.getAttentionList().observe(this, new LiveDataObserver<List<AttentionEntity>>() {
            @Override
            public void onError(int code, String msg) {
                // On error the count listeners get 0. Code 200, or an error while the network is
                // available, shows the empty page; only an error with no network shows msg on the
                // error page.
                finishLoading();
                LiveEventBus.get("KEY_MY_ANCHOR_COUTER").post(0);
                if (code == 200) {
                    showPageEmpty(getString(R.string.e5));
                } else if (NetWorkUtils.isNetworkAvailable(AppContext.getContext())) {
                    showPageEmpty(getString(R.string.e5));
                } else {
                    showPageError(msg);
                }
            }

            @Override
            public void onSuccess(List<AttentionEntity> data) {
                finishLoading();
                // Null or empty data resets anchorCount to 0 and shows the empty page.
                if (data != null && data.size() > 0) {
                    adapter.setNewData(data);
                    anchorCount = data.size();
                } else {
                    anchorCount = 0;
                    showPageEmpty(getString(R.string.e5));
                }
                //发送关注主播数据更新
                LiveEventBus.get("KEY_MY_ANCHOR_COUTER").post(anchorCount);
            }
        });

        //关注结果
        viewModel.getFollowResult().observe(this, new LiveDataObserver<String>() {
            @Override
            public void onError(int code, String msg) {
                hideDialogLoading();
                showToastMsgShort(msg);
            }

            @Override
            public void onSuccess(String data) {
                showToastMsgShort(data);
                try {
                    hideDialogLoading();
                    List<AttentionEntity> dataset = adapter.getData();
                    // Skipped if the adapter's current data no longer contains the pending row,
                    // for example after a reload.
                    if (pendingEntity != null && dataset.contains(pendingEntity)) {
                        //转换关注状态
                        pendingEntity.setFollow(!pendingEntity.isFollow());
                        //根据关注状态修改关注数量
                        boolean isFollow = pendingEntity.isFollow();
                        // Fan count is stored as a string and parsed. For example, with fans "10"
                        // and anchorCount 5, a follow gives "11" and 6, and an unfollow gives "9"
                        // and 4.
                        long fansCount = StringParser.parseLong(pendingEntity.getFansCount());
                        if (isFollow) {
                            anchorCount++;
                            fansCount++;
                        } else {
                            anchorCount--;
                            fansCount--;
                        }
                        pendingEntity.setFansCount(String.valueOf(fansCount));
                        adapter.notifyDataSetChanged();
                        //发送关注状态更新
                        FollowState.postFollowChangeEvent(pendingEntity.isFollow(), pendingEntity.getUserId(), AccountAttentionRcvFragment.this.hashCode());
                        //发送关注主播数据更新
                        LiveEventBus.get("KEY_MY_ANCHOR_COUTER").post(anchorCount);
                        //更新正在直播的主播
                        if ("1".equals(pendingEntity.getIsLive())) {
                            // For a live anchor, the whole entity is posted on the living-anchor
                            // key as well.
                            LiveEventBus.get("KEY_MY_ANCHOR_LIVING_COUTER").post(pendingEntity);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //关注状态更新
        FollowState.registerFollowChangeEvent(this, new Observer<FollowState>() {
            @Override
            public void onChanged(FollowState followUIState) {
                if (followUIState == null || adapter == null) {
                    return;
                }
                // Events tagged with this fragment's own hash code are ignored. The success
                // handler has already flipped and recounted that row, so applying the event again
                // would undo it.
                if (AccountAttentionRcvFragment.this.hashCode() == followUIState.hashCode()) {
                    return;
                }
                List<AttentionEntity> dataSet = adapter.getData();
                if (dataSet != null && dataSet.size() > 0) {
                    for (AttentionEntity item : dataSet) {
                        if (item != null) {
                            String userId = item.getUserId();
                            if (!TextUtils.isEmpty(userId) && userId.equals(followUIState.getUserId())) {
                                // Acts only when the states differ, so a repeated event does not
                                // change the fan count twice. The return after the update means
                                // only the first row with that user id is changed.
                                if (followUIState.isFollow() != item.isFollow()) {
                                    item.setFollow(followUIState.isFollow());
                                    //根据关注状态修改关注数量
                                    boolean isFollow = item.isFollow();
                                    long fansCount = StringParser.parseLong(item.getFansCount());
                                    // For example, fans "7" becomes "8" when the event says
                                    // followed, and "6" when it says unfollowed. anchorCount is
                                    // not changed on this path.
                                    item.setFansCount(String.valueOf(isFollow ? fansCount + 1 : fansCount - 1));
                                    adapter.notifyDataSetChanged();
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    protected void initVM() {
        super.initVM();
        viewModel = getViewModel(MyAnchorVM.class);
    }
}
