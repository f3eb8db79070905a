/*
 * Shows a pageable ranking list of RankingBean rows loaded through ExpertCelebrityVM, with
 * pull-to-refresh, load-more, navigation to a user page and a follow toggle on each row.
 * refreshList and onRefresh ask the view model to refresh, and onLoadMore asks it for the next
 * page. Results arrive through the refreshData and loadMoreData observers set in bindEvent, which
 * replace or append the adapter's list. toggleAttention posts a FollowState event, and the follow
 * observer keeps isAttention in sync on matching rows. viewModel is assigned in initVM and used by
 * bindEvent and refreshList, so initVM must run first.
 */
package com.velvirex.android.ltty2.view.ui.fragemnt;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.player.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.velvirex.android.base.user.bean.AttentionResult;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.data.bean.FollowState;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.ui.home.utils.NavigateToDetailUtil;
import com.velvirex.android.ltty2.model.entity.ProphecyListBean;
import com.velvirex.android.ltty2.model.vm.ExpertCelebrityVM;
import com.velvirex.android.ltty2.view.ui.adapter.CelebrityAdapter;
import com.velvirex.android.ltty2.view.widget.MaterialTabLayout;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.skin.SkinUpdateManager;

import java.util.ArrayList;
import java.util.List;

public class CelebrityFragment extends BaseRefreshFragment {

    private MaterialTabLayout tabLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CelebrityAdapter adapter = new CelebrityAdapter(new ArrayList<>());
    private ExpertCelebrityVM viewModel;
    /**
     * Passed as the second setParams argument on each refreshList. Nothing in this class changes
     * it.
     */
    private String period = "WEEK";
    private PlaceholderView placeholderView;

    @Override
    protected int getLayoutId() {
        return R.layout.a9;
    }

    public static CelebrityFragment newInstance() {
        Bundle args = new Bundle();
        CelebrityFragment fragment = new CelebrityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        tabLayout = findView(R.id.rka);
        tabLayout.setVisibility(View.GONE);
        refreshLayout = findView(R.id.r8);
        setRefreshEnabled(true);
        setLoadMoreEnabled(true);
        // initRefreshLayout reads refreshLayout through getRefreshLayout, so the field must be
        // found before this call. initRefreshLayout also calls setLoadMoreEnabled(false), which
        // comes after the true set above.
        initRefreshLayout();
        recyclerView = findView(R.id.xc);
        recyclerView.setAdapter(adapter);
        placeholderView = findView(R.id.r5);
        // The light background is set only in day mode. In night mode the placeholder keeps
        // whatever background its layout gives it.
        if (!SkinUpdateManager.getInstance().isNightMode()){
            placeholderView.setBackgroundColor(getResources().getColor(R.color.color_F3F3F3));
        }
    }


    @Override
    protected void processClick(View view) {

    }

    /**
     * Empties the adapter's list in place without notifying. onRefresh follows it with
     * notifyDataSetChanged.
     */
    private void clearData() {
        if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
            adapter.getData().clear();
        }
    }

    @Override
    protected void initData() {
        refreshList();
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(ExpertCelebrityVM.class);
    }

    @Override
    protected void bindEvent() {
        // Handles a refresh result. Both the refresh and load-more indicators are stopped before
        // the null check, so even a null result ends the spinners. On success the list is
        // replaced, and load-more is enabled only when the new list has rows. An empty page
        // disables load-more and shows the empty placeholder. A failure also installs an empty
        // list, disables load-more and shows the same placeholder.
        viewModel.refreshData.observe(this, new Observer<LiveDataResult<List<ProphecyListBean.RankingBean>>>() {
            @Override
            public void onChanged(LiveDataResult<List<ProphecyListBean.RankingBean>> listLiveDataResult) {
                hidePageLoading();
                getRefreshLayout().finishLoadMore();
                getRefreshLayout().finishRefresh();
                if (listLiveDataResult == null) {
                    return;
                }
                if (listLiveDataResult.isSuccessed()) {
                    if (adapter.getData() != null) {
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                    }
                    adapter.setNewData(listLiveDataResult.getData());
                    boolean myforecast = adapter.getData() == null || adapter.getData().size() <= 0 ? false : true;
                    getRefreshLayout().setEnableLoadMore(myforecast);
                    if (!myforecast) {
                        showPageEmpty(AppUtils.getString(R.string.k6));
                    }
                } else {
                    adapter.setNewData(new ArrayList<ProphecyListBean.RankingBean>());
                    getRefreshLayout().setEnableLoadMore(false);
                    showPageEmpty(AppUtils.getString(R.string.k6));
                }
            }
        });

        // Handles a page returned by loadMore. On success the rows are appended to the current
        // list, or the page is installed if the adapter has no list. A failure with error code
        // Integer.MAX_VALUE marks the footer as having no more data. Any other failure only stops
        // the indicators and keeps the existing rows.
        viewModel.loadMoreData.observe(this, new Observer<LiveDataResult<List<ProphecyListBean.RankingBean>>>() {
            @Override
            public void onChanged(LiveDataResult<List<ProphecyListBean.RankingBean>> listLiveDataResult) {
                hidePageLoading();
                getRefreshLayout().finishLoadMore();
                getRefreshLayout().finishRefresh();
                if (listLiveDataResult == null) {
                    return;
                }
                if (listLiveDataResult.isSuccessed()) {
                    if (adapter.getData() == null) {
                        adapter.setNewData(listLiveDataResult.getData());
                    } else {
                        adapter.getData().addAll(listLiveDataResult.getData());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    int errorCode = listLiveDataResult.getErrorCode();
                    if (errorCode == Integer.MAX_VALUE) {
                        getRefreshLayout().finishLoadMoreWithNoMoreData();
                    }
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            // The listener is one instance shared by all rows, so the one-second guard below
            // throttles follow taps across the whole list, not per row.
            private long lastClickTime;

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any exception while handling the click, such as a position outside the list, is
                // printed and the click is dropped.
                try {
                    ProphecyListBean.RankingBean rankingBean = (ProphecyListBean.RankingBean) adapter.getData().get(position);
                    if (rankingBean == null) {
                        return;
                    }
                    int viewId = view.getId();
                    if (viewId == R.id.rwu) {
                        NavigateToDetailUtil.navigateToUserPage(getActivity(), rankingBean.userId + "", 3);
                    } else if (viewId == R.id.rw0) {
                        // The vibration happens before the login check and the throttle, so a
                        // throttled tap still vibrates.
                        VibratorManager.INSTANCE.vibrate();
                        if (LoginManager.isLogin()) {
                            // Taps within 1000 ms of the last accepted tap are ignored. With taps
                            // at 0, 400 and 1200 ms, toggleAttention runs at 0 and 1200 only,
                            // because a rejected tap does not update lastClickTime.
                            if (System.currentTimeMillis() - lastClickTime < 1000) {
                                return;
                            }
                            lastClickTime = System.currentTimeMillis();
                            toggleAttention(rankingBean, position);
                        } else {
                            NavigateToDetailUtil.navigateToLogin(getActivity());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Tapping the row itself opens the same user page as the rwu child view.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProphecyListBean.RankingBean rankingBean = (ProphecyListBean.RankingBean) adapter.getData().get(position);
                if (rankingBean == null) {
                    return;
                }
                NavigateToDetailUtil.navigateToUserPage(getActivity(), rankingBean.userId + "", 3);
            }
        });
        // Reacts to follow changes posted anywhere, including by toggleAttention. Every row whose
        // userId equals the event's user takes the event's follow state. The adapter is redrawn
        // once, and only if at least one row actually changed.
        FollowState.registerFollowChangeEvent(this, new Observer<FollowState>() {
            @Override
            public void onChanged(FollowState eventFollows) {
                if (eventFollows == null || TextUtils.isEmpty(eventFollows.getUserId()) || adapter == null) {
                    return;
                }
                List<ProphecyListBean.RankingBean> oldList = adapter.getData();
                if (oldList == null || oldList.isEmpty()) {
                    return;
                }
                boolean haschange = false;
                for (ProphecyListBean.RankingBean record : oldList) {
                    if (record == null) {
                        continue;
                    }
                    if (eventFollows.getUserId().equals(record.getUserId())) {
                        if (record.isAttention != eventFollows.isFollow()) {
                            record.setAttention(eventFollows.isFollow());
                            haschange = true;
                        }
                    }

                }
                if (haschange) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    /**
     * 刷新列表
     */
    private void refreshList() {
        // Unlike onRefresh, this path also shows the page loader.
        showPageLoading();
        viewModel.setParams("", period);
        clearData();
        viewModel.refresh();
    }

    /**
     * Compares name with the logged-in user's uid as a string. An empty name gives false. With no
     * logged-in uid, uid stays empty, so no non-empty name can match.
     */
    private boolean isSelf(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        UserInfo userInfo = LoginManager.getUserInfo();
        String uid = "";
        if (userInfo != null && userInfo.getUid() != null) uid = "" + userInfo.getUid();
        if (name.equals(uid)) {
            return true;
        }
        return false;
    }

    private void toggleAttention(final ProphecyListBean.RankingBean item, final int position) {
        // roomId stays 0 when userId is empty or is not an integer. For example, userId "12a" is
        // caught and 0 is passed on. userId "123" makes the self check compare "123" with the uid.
        int roomId = 0;
        if (!TextUtils.isEmpty(item.userId)) {
            try {
                roomId = Integer.parseInt(item.userId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Following oneself is refused with a toast before any request is sent.
        if (isSelf("" + roomId)) {
            ToastUtils.show(AppUtils.getString(R.string.v7));
            return;
        }
        // The row's current isAttention is sent with the request. On success the row takes the
        // value from the result rather than a locally flipped one.
        viewModel.attentionAction(roomId, item.isAttention, new ApiCallback<AttentionResult>() {
            @Override
            public void onSuccess(AttentionResult result) {
                if (result == null) {
                    return;
                }
                List<ProphecyListBean.RankingBean> oldList = adapter.getData();
                // The list may have been refreshed while the request was in flight. The tapped row
                // is redrawn only if it still sits at that position.
                ProphecyListBean.RankingBean renewModel = item;
                // renewModel is the same object as item, so the row's data is updated even if it
                // has moved or left the list.
                renewModel.isAttention = result.isIsAttention();
                if (position < oldList.size() && oldList.get(position) == item) {
                    adapter.notifyItemChanged(position);
                }
                if (result.isIsAttention()) {
                    ToastUtils.show(AppUtils.getString(R.string.v5));
                } else {
                    ToastUtils.show(AppUtils.getString(R.string.vx));
                }
                // Also reaches this fragment's own observer. Rows for this user in the current
                // list are matched by userId and updated there if needed.
                FollowState.postFollowChangeEvent(renewModel.isAttention, "" + item.userId);
            }

            @Override
            public void onFailed(int code, String msg) {
                // Falls back to a fixed string when the failure has no message.
                String defaultMsg = AppUtils.getString(R.string.ko);
                msg = TextUtils.isEmpty(msg) ? defaultMsg : msg;
                ToastUtils.show(msg);
            }
        });

    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void initRefreshLayout() {
        // Setup is skipped if the layout view has not been found yet.
        if (getRefreshLayout() != null) {
            getRefreshLayout().setRefreshHeader(createRefreshHeader());
            getRefreshLayout().setRefreshFooter(createRefreshFooter());
            // This runs from initView after setLoadMoreEnabled(true), so this false is the later
            // of the two calls. setEnableLoadMore in onRefresh and in the refreshData observer
            // turns load-more back on later.
            setLoadMoreEnabled(false);
            setEnableAutoLoadMore(true);
            getRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    CelebrityFragment.this.onRefresh();
                }
            });
            getRefreshLayout().setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    CelebrityFragment.this.onLoadMore();
                }
            });
        }
    }

    @Override
    protected void onLoadMore() {
        // The next page arrives in the loadMoreData observer.
        viewModel.loadMore();
    }

    @Override
    protected void onRefresh() {
        // Clears and notifies, so the adapter never shows rows that the backing list no longer has.
        clearData();
        adapter.notifyDataSetChanged();
        // Reuses the parameters last set by refreshList, because setParams is not called on this
        // path.
        viewModel.refresh();
        // Load-more is turned back on right away. The refreshData observer turns it off again if
        // the refreshed list is empty.
        refreshLayout.setEnableLoadMore(true);
    }

}
