/*
 * Lists the anchors followed by the logged-in user, loaded through MyAnchorListVM by uid, and lets
 * each row toggle follow or unfollow. A toggle request remembers its row in pendingEntity. When
 * the view model's message LiveData reports success, that row's follow flag and fan count are
 * flipped locally, and a FollowState event is posted tagged with this fragment's hashCode.
 * FollowState events from elsewhere update a matching row the same way, so counts change without a
 * reload. With no logged-in user, refreshData shows an empty-page message instead of requesting
 * data.
 */
package com.velvirex.android.main.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.data.live.data.entity.AttentionEntity;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.base.BaseRcvFragment;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.common.data.bean.FollowState;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.NetWorkUtils;
import com.velvirex.android.main.R;
import com.velvirex.android.main.ui.adapter.LiveFocusAdapter;
import com.velvirex.android.main.vm.MyAnchorListVM;
import com.velvirex.android.manager.VibratorManager;

import java.util.ArrayList;
import java.util.List;

public class MyAttentionRcvFragment extends BaseRcvFragment {

    private MyAnchorListVM viewModel;
    /**
     * Created at field initialisation with an empty list, so getAdapter can return it before any
     * data arrives.
     */
    private LiveFocusAdapter adapter = new LiveFocusAdapter(new ArrayList<>());
    /**
     * This is the row whose follow result is awaited. Each new tap overwrites it, so when two taps
     * precede one reply, the reply applies to the later row.
     */
    private AttentionEntity pendingEntity;

    public static MyAttentionRcvFragment newInstance() {
        return new MyAttentionRcvFragment();
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void initVM() {
        super.initVM();
        viewModel = getViewModel(MyAnchorListVM.class);
    }

    @Override
    protected void loadMoreData() {

    }


    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<AttentionEntity> data = ((LiveFocusAdapter) adapter).getData();
        if (data.size() > 0) {
            AttentionEntity entity = data.get(position);
            if (entity != null) {
                if("1".equals(entity.getIsLive())){
                }
            }
        }
    }

    @Override
    protected void refreshData() {
        UserInfo userInfo = LoginManager.getUserInfo();
        // A null user info skips the request, so the page loader is hidden here by hand.
        if (userInfo != null) {
            Long userId = userInfo.getUid();
            viewModel.loadAttentions(userId);
        } else {
            hidePageLoading();
            showPageEmpty("想知道关注的主播，请先登录");
        }
    }

    @Override
    protected void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            AttentionEntity entity = (AttentionEntity) adapter.getData().get(position);
            // Only clicks on the R.id.zy child act. The row's current isFollow picks unfollow
            // (true) or follow (false).
            if (view.getId() == R.id.zy) {
                VibratorManager.INSTANCE.vibrate();
                if (entity.isFollow()) {
                    UserInfo userInfo = LoginManager.getUserInfo();
                    // With no logged-in user the tap does nothing: no dialog and no request.
                    if (userInfo != null) {
                        showDialogLoading();
                        viewModel.unfollowAnchor(userInfo.getUid(), entity.getUserId());
                        // Recorded so the message observer knows which row to flip once the view
                        // model replies.
                        pendingEntity = entity;
                    }
                } else {
                    UserInfo userInfo = LoginManager.getUserInfo();
                    if (userInfo != null) {
                        showDialogLoading();
                        viewModel.followAnchor(userInfo.getUid(), entity.getUserId());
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
        viewModel.getAnchorList().observe(this, new LiveDataObserver<List<AttentionEntity>>() {
            @Override
            public void onSuccess(List<AttentionEntity> anchors) {
                // A null or empty list shows the empty page without clearing the adapter, so rows
                // from an earlier load stay in it.
                finishRefresh();
                if (anchors != null && anchors.size() > 0) {
                    adapter.setNewData(anchors);
                } else {
                    showPageEmpty(getString(R.string.ex));
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                finishRefresh();
                // An error carrying code 200 counts as an empty result. Any other code shows the
                // empty page while the network is up, and the error page with errorMsg only when
                // it is down. For example, code 500 while online shows the empty page.
                if (code == 200) {
                    showPageEmpty(getString(R.string.ex));
                } else {
                    if (NetWorkUtils.isNetworkAvailable(AppContext.getContext())) {
                        showPageEmpty(getString(R.string.ex));
                    } else {
                        showPageError(errorMsg);
                    }
                }
            }
        });
        viewModel.getMessage().observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String s) {
                showToastMsgShort(s);
                try {
                    hideDialogLoading();
                    List<AttentionEntity> data = adapter.getData();
                    // The row is flipped only if it is still in the adapter's current list; after
                    // a reload replaces the data, the reply changes nothing on screen.
                    if (pendingEntity != null && data.contains(pendingEntity)) {
                        pendingEntity.setFollow(!pendingEntity.isFollow());
                        boolean isFollow = pendingEntity.isFollow();
                        // The count moves by one with the new state: "12" becomes "13" after a
                        // follow and "11" after an unfollow.
                        long count = StringParser.toLong(pendingEntity.getFansCount());
                        if (isFollow) {
                            count++;
                        } else {
                            count--;
                        }
                        pendingEntity.setFansCount(String.valueOf(count));
                        adapter.notifyDataSetChanged();
                        // The event carries this fragment's hashCode, which the registered
                        // observer below compares against to skip its own posts.
                        FollowState.postFollowChangeEvent(pendingEntity.isFollow(), pendingEntity.getUserId(),
                                MyAttentionRcvFragment.this.hashCode());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                hideDialogLoading();
                showToastMsgShort(errorMsg);
            }
        });
        FollowState.registerFollowChangeEvent(this, new Observer<FollowState>() {
            @Override
            public void onChanged(FollowState followState) {
                if (followState == null || adapter == null) {
                    return;
                }
                // Skip events posted by this fragment itself
                if (MyAttentionRcvFragment.this.hashCode() == followState.hashCode()) {
                    return;
                }
                List<AttentionEntity> data = adapter.getData();
                if (data == null || data.size() <= 0) {
                    return;
                }
                for (AttentionEntity entity : data) {
                    if (entity == null) {
                        continue;
                    }
                    String targetUid = entity.getUserId();
                    // Rows are matched on a non-empty user id. The row changes only when the
                    // event's state differs from it, so a repeated event does not shift the count
                    // twice. The loop stops after the first changed row.
                    if (!TextUtils.isEmpty(targetUid) && targetUid.equals(followState.getUserId())) {
                        if (followState.isFollow() != entity.isFollow()) {
                            entity.setFollow(followState.isFollow());
                            boolean isFollow = entity.isFollow();
                            long count = StringParser.toLong(entity.getFansCount());
                            if (isFollow) {
                                count++;
                            } else {
                                count--;
                            }
                            entity.setFansCount(String.valueOf(count));
                            adapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }
            }
        });
    }
}
