/*
 * Lists followed users in a refreshable, paged list backed by MySubscribeVM. initData and
 * pull-to-refresh call refresh, whose refreshData result replaces the adapter's rows; loadMore
 * results arrive on loadMoreData and are appended. Tapping a row's follow button sends a follow or
 * unfollow request, flips that row on success and broadcasts the change through FollowState. The
 * same channel is observed, so rows changed on other screens are updated here. A post on
 * KEY_REFRESH_SUBSCRIBE_ACTIVITY reloads the list, and the back button's target depends on the
 * typeNullData extra.
 */
package com.velvirex.android.ltty2.view.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshActivity;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.data.bean.FollowState;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.ui.home.listener.OnMultiClickListener;
import com.velvirex.android.ltty1.ui.home.utils.NavigateToDetailUtil;
import com.velvirex.android.ltty2.model.entity.FocusListBean;
import com.velvirex.android.ltty2.model.vm.MySubscribeVM;
import com.velvirex.android.ltty2.view.ui.adapter.SubscribeAdapter;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.skin.SkinUpdateManager;

import java.util.ArrayList;
import java.util.List;

public class AppVersionActivity extends BaseRefreshActivity {
    private PlaceholderView placeholderView;
    private RecyclerView recyclerView;
    private SubscribeAdapter adapter;
    private CommonTitleBar titleBar;
    private SmartRefreshLayout refreshLayout;
    private MySubscribeVM viewModel;
    private TextView backButton;

    /**
     * Set from the typeNullData extra, defaulting to 104. The value 103 makes the back button only
     * finish; any other value opens MaterialExpertListActivity.
     */
    private int nullDataType;
    /**
     * Reset to the row count after each refresh or load-more, then moved by one on each successful
     * follow or unfollow.
     */
    private int attentionCount;
    private FrameLayout emptyContainer;

    /**
     * isAttention is the row's state before the request: true asks to unfollow, false to follow.
     * The loading dialog is hidden on both success and failure.
     */
    private void requestAttention(boolean isAttention, final FocusListBean.FocusBean dataBean, final int position) {
        showDialogLoading();

        viewModel.attentionAction(dataBean.userId, isAttention, new ApiCallback() {
            @Override
            public void onFailed(int i, String s) {
                hideDialogLoading();
                // A fallback message is shown when the server gives no text.
                ToastUtils.show(TextUtils.isEmpty(s) ? getString(R.string.ko) : s);
            }

            @Override
            public void onSuccess(Object o) {
                hideDialogLoading();
                List<FocusListBean.FocusBean> dataBeanList = adapter.getData();
                // The list may have been reloaded or reordered while the request ran, so a row no
                // longer in the list skips the row update, count and broadcast.
                int index = dataBeanList.indexOf(dataBean);
                if (dataBeanList.isEmpty() || index < 0) {
                    return;
                }

                // The new state is the opposite of the one sent. For example, sending true for a
                // followed user sets isAttention to false and lowers attentionCount by one.
                dataBeanList.get(index).isAttention = !isAttention;
                adapter.notifyItemChanged(index);
                if (isAttention) {
                    ToastUtils.show(getString(R.string.vx));
                    attentionCount--;

                } else {
                    attentionCount++;
                    ToastUtils.show(getString(R.string.v5));
                }
                // The broadcast carries the new state. If it reaches this screen's own listener in
                // bindEvent, the row already matches, so nothing is redrawn twice.
                FollowState.postFollowChangeEvent(!isAttention, "" + dataBean.userId);
            }
        });
    }

    public static void launch(Context context, int typeNullData) {
        Intent intent = new Intent(context, AppVersionActivity.class);
        intent.putExtra("typeNullData", typeNullData);
        context.startActivity(intent);
    }

    private void setupErrorRetry() {
        placeholderView.setPageErrorRetryListener(this::retryLoad);
    }

    private void onTitleAction(View view, int direction, String action) {
        // Only direction 2 closes the screen; all other title bar actions are ignored.
        switch (direction) {
            case 2:
                finish();
                break;
            default:
                break;
        }
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        FocusListBean.FocusBean dataBean = (FocusListBean.FocusBean) adapter.getData().get(position);
        if (dataBean == null) return;

        int viewId = view.getId();
        // The follow button vibrates first, then needs a logged-in user; otherwise it opens the
        // login screen and sends no request.
        if (viewId == R.id.rw0) {
            VibratorManager.INSTANCE.vibrate();
            if (LoginManager.isLogin()) {
                toggleAttention(dataBean, position);
            } else {
                NavigateToDetailUtil.toLogin(this);
            }
        } else if (viewId == R.id.rwu) {
            // Tapping the avatar area opens the same user detail screen as tapping the row.
            NavigateToDetailUtil.toUserDetail(this, "" + dataBean.userId, 3);
        }
    }

    private void retryLoad(View view) {
        showPageLoading();
        viewModel.refresh();
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void onLoadMore() {
        viewModel.loadMore();
    }

    @Override
    protected void onRefresh() {
        // Load-more is re-enabled because a previous empty or failed refresh turned it off; the
        // refreshData observer decides again.
        refreshLayout.setEnableLoadMore(true);
        viewModel.refresh();
    }

    @Override
    protected void bindEvent() {
        // Any post on this key reloads the whole list, including the full-page loading state.
        LiveEventBus.get("KEY_REFRESH_SUBSCRIBE_ACTIVITY", String.class)
                .observe(this, refreshTag -> initData());

        backButton.setOnClickListener(
                new OnMultiClickListener() {

                    @Override
                    public void onMultiClick(View v) {
                        if (nullDataType == 103) {
                            finish();
                        } else {
                            MaterialExpertListActivity.launchWithTab(AppVersionActivity.this, 0);
                        }
                    }
                });

        titleBar.setListener((view, direction, action) -> onTitleAction(view, direction, action));

        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FocusListBean.FocusBean dataBean = (FocusListBean.FocusBean) adapter.getData().get(position);
                if (dataBean == null) return;

                NavigateToDetailUtil.toUserDetail(AppVersionActivity.this, "" + dataBean.userId, 3);
            }
        });

        // A successful refresh replaces all rows and enables load-more only when at least one row
        // came back; an empty result shows the empty state. A failed refresh empties the list,
        // disables load-more and shows the page error.
        viewModel.refreshData.observe(this, new Observer<LiveDataResult<List<FocusListBean.FocusBean>>>() {
            @Override
            public void onChanged(LiveDataResult<List<FocusListBean.FocusBean>> listLiveDataResult) {
                hidePageLoading();
                getRefreshLayout().finishLoadMore();
                getRefreshLayout().finishRefresh();
                // The loading indicators are stopped before this check, so even a null result
                // clears them.
                if (listLiveDataResult == null) return;

                if (listLiveDataResult.isSuccessed()) {
                    if (null != adapter.getData()) {
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                    }
                    adapter.setNewData(listLiveDataResult.getData());
                    boolean hasData = adapter.getData() != null && adapter.getData().size() > 0;
                    getRefreshLayout().setEnableLoadMore(hasData);
                    if (!hasData) showEmptyState();
                } else {
                    adapter.setNewData(new ArrayList<>());
                    getRefreshLayout().setEnableLoadMore(false);
                    showPageError(getString(R.string.ko));
                }
                // The count restarts from the rows actually shown, so earlier increments are
                // discarded on each refresh.
                attentionCount = adapter.getData().size();
            }
        });

        viewModel.loadMoreData.observe(this, new Observer<LiveDataResult<List<FocusListBean.FocusBean>>>() {
            @Override
            public void onChanged(LiveDataResult<List<FocusListBean.FocusBean>> listLiveDataResult) {
                hidePageLoading();
                getRefreshLayout().finishLoadMore();
                getRefreshLayout().finishRefresh();
                if (listLiveDataResult == null) return;

                if (listLiveDataResult.isSuccessed()) {
                    // If the adapter has no list yet, the page is set as the list; otherwise rows
                    // are appended.
                    if (adapter.getData() == null) {
                        adapter.setNewData(listLiveDataResult.getData());
                    } else {
                        adapter.getData().addAll(listLiveDataResult.getData());
                        adapter.notifyDataSetChanged();
                    }
                } else if (listLiveDataResult.getErrorCode() == Integer.MAX_VALUE) {
                    showToastMsgShort(listLiveDataResult.getErrorMsg());
                    getRefreshLayout().finishLoadMoreWithNoMoreData();
                }
                attentionCount = adapter.getData().size();
            }
        });

        // Syncs rows with follow changes made on any screen. Rows with userId 0 are skipped, and
        // only the first row whose state differs is updated before returning. Exceptions, such as
        // from parsing the id, are only logged.
        FollowState.registerFollowChangeEvent(this, followState -> {
            try {
                if (followState == null || adapter == null) return;
                List<FocusListBean.FocusBean> dataBeanList = adapter.getData();
                if (dataBeanList == null || dataBeanList.size() <= 0) return;

                for (FocusListBean.FocusBean dataBean : dataBeanList) {
                    if (dataBean == null || dataBean.userId == 0) continue;

                    if (dataBean.userId == StringParser.parseInt(followState.getUserId())
                            && followState.isFollow() != dataBean.isAttention) {
                        dataBean.isAttention = followState.isFollow();
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        // If the intent is missing, nullDataType keeps its field default of 0 rather than 104.
        nullDataType = intent.getIntExtra("typeNullData", 104);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bj;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    public void hidePageLoading() {
        super.hidePageLoading();
        // The empty view is hidden every time page loading ends, so a later refresh with data does
        // not leave it showing.
        if (emptyContainer != null && emptyContainer.getVisibility() == View.VISIBLE) {
            emptyContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        showPageLoading();
        viewModel.refresh();
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(MySubscribeVM.class);
    }

    @Override
    protected void initView() {
        placeholderView = findViewById(R.id.r5);
        refreshLayout = findViewById(R.id.r8);
        recyclerView = findViewById(R.id.rv4);
        refreshLayout.setRefreshHeader(getRefreshHeader());
        refreshLayout.setRefreshFooter(getRefreshFooter());
        initRefreshLayout();
        setRefreshEnabled(true);
        // Load-more starts disabled and is enabled only by a refresh that returns rows.
        setLoadMoreEnabled(false);
        setupErrorRetry();

        emptyContainer = findViewById(R.id.rvm);
        backButton = findViewById(R.id.rv3);
        titleBar = findViewById(R.id.rm);
        adapter = new SubscribeAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        // The title bar's status bar mode follows night mode: 1 for night, 0 otherwise.
        if (SkinUpdateManager.getInstance().isNightMode())
            titleBar.setStatusBarMode(1);
        else titleBar.setStatusBarMode(0);
    }

    @Override
    protected void processClick(View view) {
    }

    private void showEmptyState() {
        // hidePageLoading must come first, because its override hides emptyContainer; reversing
        // the order would hide the empty view again at once.
        hidePageLoading();
        emptyContainer.setVisibility(View.VISIBLE);
    }

    private void toggleAttention(FocusListBean.FocusBean bean, int index) {
        // Passes the current state, so a followed row sends an unfollow request and an unfollowed
        // row sends a follow request.
        if (bean.isAttention) {
            requestAttention(true, bean, index);
        } else {
            requestAttention(false, bean, index);
        }
    }
}
