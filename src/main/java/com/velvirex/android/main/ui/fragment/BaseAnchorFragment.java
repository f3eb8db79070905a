/*
 * Base for anchor-list screens inside a pull-to-refresh fragment. initView binds the placeholder,
 * two two-column grids and the refresh layout, then calls the onViewInitialized hook; pulls go to
 * onRefreshData and every resume goes to loadOnResume. A tab-selected event keyed by this
 * instance's hash code expands the app bar, scrolls the anchor grid to the top and starts a
 * refresh. Live rooms open with request code 10003 and record lastLaunchTime, and a return more
 * than three minutes later sets needRefresh. Opening a match also fires a request by match ID
 * whose response is ignored.
 */
package com.velvirex.android.main.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.anchor.AnchorInfo;
import com.velvirex.android.baselib.constant.RouterIntent;
import com.velvirex.android.baselib.widget.placeholder.HomePlaceholderView;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.base.LifecycleHandler;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.launcher.LiveLauncher;
import com.velvirex.android.launcher.entity.LiveParams;
import com.velvirex.android.main.R;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>主播Fragment，基类</p>
 */

public abstract class BaseAnchorFragment extends BaseRefreshFragment {

    protected HomePlaceholderView placeholderView;
    protected RecyclerView anchorList;
    protected RecyclerView gameList;
    protected SmartRefreshLayout refreshLayout;
    /**
     * Set to true only in onActivityResult; this class never sets it back to false.
     */
    protected boolean needRefresh;
    /**
     * Wall-clock milliseconds of the latest live-room launch, compared with the time when request
     * 10003 returns.
     */
    protected long lastLaunchTime;
    protected Handler handler = new LifecycleHandler(this);

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * Called at the end of initView, once every view and both layout managers are set.
     */
    protected void onViewInitialized() {
        // hook: nothing more to set up by default
    }

    /**
     * A pull on the refresh layout.
     */
    protected void onRefreshData() {
        // hook: nothing to reload by default
    }

    /**
     * Called on every resume, after the lazy first load has had its chance to run.
     */
    protected void loadOnResume() {
        // hook: nothing to reload by default
    }

    @Override
    public void onResume() {
        // super runs first so the base class's lazy first load gets its turn before the hook.
        super.onResume();
        loadOnResume();
    }

    protected boolean lazyLoad = true;

    @Override
    public boolean enableLazyData() {
        // Always opts into the base class's lazy loading, whatever the lazyLoad field holds.
        return true;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void processClick(View view) {
    }

    @Override
    protected void bindEvent() {
        // The key embeds this instance's hashCode, so only a post aimed at this exact fragment
        // instance reaches it; observing with this as owner binds the subscription to the
        // fragment's lifecycle.
        LiveEventBus.get("KEY_MAIN_ANCHOR_TAB_SELECTED____" + this.hashCode(), Boolean.class)
                .observe(this, newValue -> {
                    if (anchorList != null) {
                        // The app-bar and scroll steps are wrapped so that a failure there still
                        // lets the refresh below run.
                        try {
                            AppBarLayout appbarLayout = findView(R.id.e10);
                            if (appbarLayout != null) {
                                appbarLayout.setExpanded(true, true);
                            }
                            anchorList.scrollToPosition(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (refreshLayout != null) {
                        // autoRefresh shows the header and fires the OnRefreshListener set in
                        // initView, which lands in onRefreshData.
                        refreshLayout.autoRefresh();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initView() {
        placeholderView = findView(R.id.r5);
        anchorList = findView(R.id.xc);
        gameList = findView(R.id.elj);
        refreshLayout = findView(R.id.r8);
        refreshLayout.setRefreshHeader(createRefreshHeader());
        refreshLayout.setRefreshFooter(createRefreshFooter());
        // With load-more off, subclasses receive only pull-to-refresh, through onRefreshData.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> onRefreshData());

        // Each list gets its own GridLayoutManager, because a RecyclerView cannot share a manager
        // instance with another list.
        GridLayoutManager anchorLayoutManager = new GridLayoutManager(getActivity(), 2);
        anchorList.setLayoutManager(anchorLayoutManager);

        GridLayoutManager gameLayoutManager = new GridLayoutManager(getActivity(), 2);
        gameList.setLayoutManager(gameLayoutManager);
        onViewInitialized();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10003 is the request code set by both launch methods, so only returns from a live room
        // are counted.
        if (requestCode == 10003) {
            // 超过3分钟
            if (System.currentTimeMillis() - lastLaunchTime > 3 * 60 * 1000) {
                needRefresh = true;
            }
        }
    }

    /**
     * 按比赛ID发送请求，结果不处理
     */
    protected void fetchLiveStatus(String matchId) {
        // Both callbacks are empty, so success and failure alike are discarded.
        BaseHttpApi api = new LiveHttpApi();
        Map<String, Object> params = new HashMap<>();
        params.put("matchId", matchId);
        api.getRequest(BaseHttpApi.getLiveBaseUrl() + LiveHttpApi.addBrownUrl, params, String.class, new LifecycleCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
            }
        });
    }


    /**
     * 启动新的视频直播页面
     *
     * @param anchorInfo 主播信息
     */
    protected void launchLive(AnchorInfo anchorInfo) {
        LiveParams liveParams = new LiveParams();
        liveParams.setAnchorId(anchorInfo.getAnchorId());
        liveParams.setMatchType(anchorInfo.getLiveType());
        liveParams.setIsGreenLive(anchorInfo.getIsGreenLive());
        liveParams.setFlag(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        liveParams.setRequestCode(10003);
        LiveLauncher.launch(this, liveParams);
        // Taken after the launch call, so the three-minute window counts from the moment the room
        // is opened.
        lastLaunchTime = System.currentTimeMillis();
    }

    /**
     * Same flow as launchLive, but it takes the three values directly instead of reading them from
     * an AnchorInfo.
     */
    protected void launchLiveWithParams(String anchorId, String liveType,
                                        int isGreenLive) {
        LiveParams liveParams = new LiveParams();
        liveParams.setAnchorId(anchorId);
        liveParams.setMatchType(liveType);
        liveParams.setIsGreenLive(isGreenLive);
        liveParams.setFlag(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        liveParams.setRequestCode(10003);
        LiveLauncher.launch(this, liveParams);
        lastLaunchTime = System.currentTimeMillis();
    }

    protected void openNewsDetail(String type, String newsId) {
        // type is used as the route path, and every extra except the news ID is fixed.
        ARouter.getInstance().build(type)
                .withString("NEWS_ID", newsId)
                .withBoolean("NEWS_TYPE", true)
                .withString("IS_REVIEW", "2")
                .navigation(getActivity(), 0);
    }

    /**
     * 跳转直播
     *
     * @param matchId   比赛ID
     * @param liveState 直播类型
     */
    protected void navigateToLive(String matchId, String liveState) {
        // Integer.valueOf throws NumberFormatException on a null or non-numeric ID or state; the
        // catch swallows it, and fetchLiveStatus is skipped because it only runs after the match
        // activity starts.
        try {
            RouterIntent.startMatchActivity(getContext(), Integer.valueOf(matchId), Integer.valueOf(liveState));
            fetchLiveStatus(matchId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
