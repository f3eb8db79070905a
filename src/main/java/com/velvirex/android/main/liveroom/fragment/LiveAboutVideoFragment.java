/*
 * Shows the anchor's related videos as a two-column grid of anchor cards under a 正在直播 header, with
 * pull-to-refresh but no load-more. Room parameters come from the fragment arguments written by
 * newInstance. Their anchor id drives every load, and their live UUID scopes the tab-change event
 * this fragment listens to. Data loads lazily, and again on pull, on retry and whenever the 相关视频
 * tab is selected. The LiveAboutVideoVM result is mapped into AnchorInfo items for AnchorsAdapter,
 * and tapping a card opens that anchor's live room only when the host is UserProfileActivity.
 */
package com.velvirex.android.main.liveroom.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.anchor.AnchorInfo;
import com.velvirex.android.baselib.data.live.data.LiveAboutVideo;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.launcher.LiveLauncher;
import com.velvirex.android.launcher.ParamsUtil;
import com.velvirex.android.launcher.entity.LiveParams;
import com.velvirex.android.launcher.entity.LiveRoomParams;
import com.velvirex.android.main.R;
import com.velvirex.android.main.anchor.adapter.AnchorsAdapter;
import com.velvirex.android.main.liveroom.activity.UserProfileActivity;
import com.velvirex.android.main.liveroom.vm.LiveAboutVideoVM;
import com.velvirex.android.main.widget.LiveRecyclerViewHeader;

import java.util.ArrayList;
import java.util.List;

public class LiveAboutVideoFragment extends BaseRefreshFragment {

    // 初始View
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private PlaceholderView placeholderView;


    // 初始RecyclerView
    private AnchorsAdapter adapter;

    // 初始VM
    private LiveAboutVideoVM viewModel;
    private LiveRoomParams roomParams;

    @Override
    public void initVM() {
        viewModel = getViewModel(LiveAboutVideoVM.class);

        // A null result from ParamsUtil falls back to an empty LiveRoomParams, so the later
        // getAnchorId and getLiveUUID calls always have an object.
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
        // The pull-to-refresh header already shows progress, so no dialog spinner is added.
        loadData(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.i8;
    }

    @Override
    protected void initView() {
        refreshLayout = (SmartRefreshLayout) findView(R.id.evq);
        placeholderView = (PlaceholderView) findView(R.id.r5);

        // 设置RecyclerView
        recyclerView = (RecyclerView) findView(R.id.egc);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        initRefreshLayout();
        setLoadMoreEnabled(false);
        setRefreshEnabled(true);


        adapter = new AnchorsAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        LiveRecyclerViewHeader header = new LiveRecyclerViewHeader(getContext());
        header.setTitleBarText("正在直播");
        header.setTitleBarIcon(R.drawable.x5);
        adapter.addHeaderView(header);

        // 绑定重试事件

        bindRetry();
    }

    @Override
    protected void initData() {
        loadData(true);
    }

    @Override
    protected void processClick(View v) {
    }

    /**
     * 绑定事件
     */
    @Override
    protected void bindEvent() {
        viewModel.getVideos().observe(this, new LiveDataObserver<List<LiveAboutVideo>>() {
            @Override
            public void onSuccess(List<LiveAboutVideo> data) {
                // Every outcome first clears the page, dialog and pull-refresh indicators through
                // hideAllLoading.
                hideAllLoading();

                if (data != null && data.size() > 0) {
                    // Each LiveAboutVideo becomes one AnchorInfo, copying the live title, anchor
                    // id, nickname, cover image, head image, hotness and hide flag. setNewData
                    // then replaces the adapter's list with these items.
                    List<AnchorInfo> anchorInfos = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        LiveAboutVideo video = data.get(i);
                        AnchorInfo anchorInfo = new AnchorInfo();
                        anchorInfo.setTitle(video.getLiveTitle());
                        anchorInfo.setAnchorId(video.getAnchorId());
                        anchorInfo.setNickName(video.getNickname());
                        anchorInfo.setRoomImg(video.getLiveImage());
                        anchorInfo.setHeadImageUrl(video.getLiveHeadImage());
                        anchorInfo.setAnchorHot(video.getAnchorHot());
                        anchorInfo.setIsHide(video.getIsHide());
                        anchorInfos.add(anchorInfo);
                    }
                    adapter.setNewData(anchorInfos);
                } else {
                    // A null or empty list shows the empty page with an empty message, and the
                    // error path below likewise passes an empty message.
                    showPageEmpty("");
                }
            }

            @Override
            public void onError(int code, String msg) {
                hideAllLoading();
                showPageError("");
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AnchorInfo anchor = null;
                // A failed cast or lookup is printed and leaves anchor null, which ends the click
                // with no action.
                try {
                    anchor = (AnchorInfo) adapter.getItem(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (null == anchor) {
                    return;
                }
                // In any other host the tap does nothing; here the new room opens on the 相关视频 tab.
                if (getActivity() instanceof UserProfileActivity) {
                    LiveParams params = new LiveParams(anchor.getAnchorId());
                    params.setTabName("相关视频");
                    LiveLauncher.startLiveRoom(getActivity(), params);
                }

            }
        });


        // 监听标签切换
        LiveEventBus.get("KEY_LIVE_TAB_CHANGE_EVENT" + roomParams.getLiveUUID(), String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(@androidx.annotation.Nullable String tabTitle) {
                        // The event key carries this room's live UUID, so tab switches in another
                        // room don't reach this fragment. Selecting 相关视频 reloads without the
                        // dialog spinner.
                        if ("相关视频".equals(tabTitle)) {
                            loadData(false);
                        }
                    }
                });
    }
    /**
     * 重试事件
     *
     */
    private void bindRetry() {
        placeholderView.setPageErrorRetryListener(view -> onRetryClick(view));
    }
    private void onRetryClick(View v) {
        loadData(true);
    }
    private void loadData(boolean showRefresh) {
        // Skipped entirely until initVM has created the view model.
        if (viewModel != null) {
            if (showRefresh) {
                // showRefresh only decides whether the dialog spinner appears; the request is the
                // same either way.
                showDialogLoading();
            }
            viewModel.loadAboutVideos(roomParams.getAnchorId());
        }
    }
    /**
     * 关闭加载动画
     */
    private void hideAllLoading() {
        hidePageLoading();
        hideDialogLoading();
        finishRefresh();
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    public boolean enableLazyData() {
        // Returning true opts into the base class's lazy data loading.
        return true;
    }

    public static LiveAboutVideoFragment newInstance(LiveRoomParams params) {
        LiveAboutVideoFragment fragment = new LiveAboutVideoFragment();
        Bundle args = new Bundle();
        // initVM reads this arguments bundle back through ParamsUtil.fromBundle.
        args.putSerializable("params", params);
        fragment.setArguments(args);
        return fragment;
    }
}
