/*
 * Lists the room's audience and keeps the list current while the fragment is visible to the user.
 * Becoming visible loads the list with a page spinner and posts a repeating Handler task. Becoming
 * hidden, or destroying the view, cancels that task and drops both the Handler and the Runnable,
 * so the next visible call starts fresh. Loads go through LiveAudienceVM with the room id and
 * either the logged-in user's uid or the room's random user id. The observer registered in
 * observeEvent then refills the shown list.
 */
package com.velvirex.android.main.liveroom.fragment;

import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.data.live.data.entity.Audience;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.launcher.ParamsUtil;
import com.velvirex.android.launcher.entity.LiveRoomParams;
import com.velvirex.android.main.R;
import com.velvirex.android.main.liveroom.vm.LiveAudienceVM;
import com.velvirex.android.main.ui.adapter.LiveAudienceRcvAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 观众
 */
public class LiveAudienceFragment extends BaseRefreshFragment {

    // 初始View
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private PlaceholderView placeholderView;


    // 初始RecyclerView
    private LiveAudienceRcvAdapter adapter;
    /**
     * Passed to the adapter at setup; results are written into this same list object rather than
     * replacing it.
     */
    private List<Audience> audiences = new ArrayList<>();

    // 初始VM
    private LiveAudienceVM viewModel;
    private LiveRoomParams roomParams;

    private Handler handler;
    private Runnable refreshRunnable;
    /**
     * 5 × 60 × 60 × 1000 = 18,000,000 ms, which is five hours between automatic reloads.
     */
    private final int refreshIntervalMs = 5 * 60 * 60 * 1000;


    @Override
    public void initVM() {
        viewModel = getViewModel(LiveAudienceVM.class);


        roomParams = ParamsUtil.fromBundle(getArguments(), LiveRoomParams.class);
        if (roomParams == null) {
            roomParams = new LiveRoomParams();
        }
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void onRefresh() {
        // Pull-to-refresh shows its own indicator, so the page spinner is skipped.
        loadAudience(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cr;
    }

    @Override
    protected void initView() {
        refreshLayout = (SmartRefreshLayout) findView(R.id.e6z);
        recyclerView = (RecyclerView) findView(R.id.e6n);
        placeholderView = (PlaceholderView) findView(R.id.e6r);

    }

    /**
     * 初始化列表
     */
    @Override
    protected void initData() {
        // The adapter and refresh layout are set up here rather than in initView. The first load
        // starts from setUserVisibleHint, not from this method.
        setupAdapter();
        initRefreshLayout();
        setLoadMoreEnabled(false);
    }

    @Override
    protected void processClick(View v) {

    }

    /**
     * 绑定事件
     */
    @Override
    protected void bindEvent() {
    }

    private void setupAdapter() {
        adapter = new LiveAudienceRcvAdapter(getContext(), audiences);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void observeEvent() {
        super.observeEvent();
        // 注册观察者
        viewModel.audiences.observe(this, new LiveDataObserver<List<Audience>>() {
            @Override
            public void onSuccess(List<Audience> data) {
                hidePageLoading();
                finishRefresh();
                if (data != null && !data.isEmpty()) {
                    if (audiences != null) {
                        // clear then addAll refill the list in place, and refreshAdapter redraws
                        // every row with notifyDataSetChanged.
                        audiences.clear();
                        audiences.addAll(data);
                    }
                    refreshAdapter();
                } else {
                    showPageEmpty("暂无数据");
                }
            }

            @Override
            public void onError(int code, String msg) {
                hidePageLoading();
                finishRefresh();
                // A failed load shows the same 暂无数据 empty page as no data, not an error page.
                showPageEmpty("暂无数据");
            }
        });

    }

    private void loadAudience(boolean showPageLoading) {
        if (showPageLoading) {
            showPageLoading();
        }

        UserInfo userInfo = LoginManager.getUserInfo();
        String userId = "";
        if (userInfo != null) {
            // Logged-in users are identified by uid. Guests fall back to the room's random user
            // id, turned into a string by appending it to an empty string.
            userId = String.valueOf(userInfo.getUid());
        } else {
            userId += roomParams.getRandomUserId();
        }
        viewModel.loadAudiences(roomParams.getRoomId(), userId);
    }

    private void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadAudience(true);
            if (handler == null) {
                // A no-argument Handler binds to the calling thread's Looper, so reloads run on
                // the thread that delivers this visibility call.
                handler = new Handler();
            }
            if (refreshRunnable == null) {
                refreshRunnable = () -> {
                    // The runnable calls scheduleRefresh, which reposts this same runnable, so the
                    // reloads repeat.
                    scheduleRefresh();
                };
            }
            // 启动定时任务
            handler.postDelayed(refreshRunnable, refreshIntervalMs);
        } else {
            if (handler != null) {
                handler.removeCallbacks(refreshRunnable);
                // Removing the callbacks and nulling the handler stops the cycle, because
                // scheduleRefresh reposts only while handler is non-null.
                refreshRunnable = null;
                handler = null;
            }
        }

    }

    private void scheduleRefresh() {
        // 执行刷新操作
        loadAudience(false);

        // 再次安排定时刷新
        if (handler != null) {
            handler.postDelayed(refreshRunnable, refreshIntervalMs);
        }
    }

    @Override
    public void onDestroyView() {
        // The task is cancelled before super.onDestroyView, so no scheduled reload runs after the
        // view is torn down.
        if (handler != null) {
            handler.removeCallbacks(refreshRunnable);
            refreshRunnable = null;
            handler = null;
        }
        super.onDestroyView();
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

}
