/*
 * Event detail screen that loads a live detail for the anchor id from its intent. When the stream
 * can play, it shows the original-quality stream in a player and opens a drawer holding info and
 * chat fragments. initData asks MobileLiveVM for the detail, bindEvent's observer clears the
 * loading state and passes a success to handleDetail, and a retry on the error page repeats
 * initData. When the detail says the stream cannot play, the screen hands off to the regular live
 * room and finishes. The player is paused, resumed and released along with the activity lifecycle.
 */
package com.velvirex.android.main.liveroom.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.tencent.superplayer.SuperPlayerView;
import com.velvirex.android.base.ScreenUtils;
import com.velvirex.android.baselib.data.live.data.entity.LiveDetailEntityV4;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshActivity;
import com.velvirex.android.common.manager.LiveVideoManager;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.launcher.LiveLauncher;
import com.velvirex.android.launcher.ParamsUtil;
import com.velvirex.android.launcher.entity.LiveParams;
import com.velvirex.android.launcher.entity.LiveRoomParams;
import com.velvirex.android.main.R;
import com.velvirex.android.main.liveroom.fragment.MobileLiveChatFragment;
import com.velvirex.android.main.liveroom.fragment.MobileLiveInfoFragment;
import com.velvirex.android.main.liveroom.vm.MobileLiveVM;
import com.velvirex.android.main.widget.LiveRoomGestureDialog;

/**
 * 赛事详情页
 */
public class EventDetailActivity extends BaseRefreshActivity {

    private PlaceholderView placeholderView;
    private ImageView backButton;
    private ViewGroup playerContainer;
    private ViewGroup fragmentContainer;
    private DrawerLayout drawerLayout;

    private LiveParams params;
    private MobileLiveVM viewModel;
    private SuperPlayerView player;
    private LiveRoomGestureDialog gestureDialog;

    @Override
    public void initVM() {
        viewModel = getViewModel(MobileLiveVM.class);

        // When ParamsUtil returns null, an empty LiveParams is used, so later reads of the anchor
        // id have an object to call.
        params = ParamsUtil.fromIntent(getIntent(), LiveParams.class);
        if (params == null) {
            params = new LiveParams();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.xj;
    }

    @Override
    protected void initView() {
        playerContainer = findViewById(R.id.eni);
        fragmentContainer = findViewById(R.id.enf);
        drawerLayout = findViewById(R.id.eny);
        placeholderView = findViewById(R.id.r5);
        backButton = findViewById(R.id.rc);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) backButton.getLayoutParams();
        // The window is laid out full screen under a transparent status bar (see
        // setTransparentStatusBar). The back button is therefore pushed down by the status bar
        // height to stay clear of it.
        layoutParams.topMargin = getStatusHeight();
        backButton.setLayoutParams(layoutParams);
        // 设置右侧容器宽度
        ViewGroup.LayoutParams lp = fragmentContainer.getLayoutParams();
        // The drawer panel is made as wide as the screen and opened right away, so the info and
        // chat panel shows without a swipe.
        lp.width = ScreenUtils.getScreenWidth();
        fragmentContainer.setLayoutParams(lp);
        drawerLayout.openDrawer(Gravity.RIGHT);
    }

    @Override
    protected void processClick(View v) {
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    protected void setTransparentStatusBar(Window window, boolean fontDark) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

        // With fontDark, the light-status-bar flag asks for dark icons; otherwise LAYOUT_STABLE is
        // used and the icons stay light. LAYOUT_FULLSCREEN is set either way, so content draws
        // behind the status bar.
        int mark = fontDark ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | mark);
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onAfterCreate(@Nullable Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTransparentStatusBar(getWindow(), false);
    }

    @Override
    protected void bindEvent() {
        viewModel.liveDetail.observe(this, data -> {
            // Both loading indicators are hidden before branching, so the success and error paths
            // alike leave no spinner behind.
            hideDialogLoading();
            hidePageLoading();

            if (data.isSuccessed()) {
                handleDetail(data.getData());
            } else {
                showPageError(data.getErrorMsg());
            }
        });

        // 重试按钮点击
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reruns the full load, including the dialog spinner.
                initData();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        showDialogLoading();
        // The dialog spinner stays up until the liveDetail observer in bindEvent fires.
        viewModel.loadLiveDetail(params.getAnchorId());
    }

    private void handleDetail(LiveDetailEntityV4 data) {
        if (data.canPlay()) {
            LiveVideoManager videoManager = new LiveVideoManager();
            // The detail's play address is loaded into a LiveVideoManager and only the 原画质 entry
            // is requested. An empty result is treated as a failure below.
            videoManager.switchSource(data.getPlayAddr());
            String playUrl = videoManager.getResolutionUrl("原画质");
            if (!TextUtils.isEmpty(playUrl)) {
                player = new SuperPlayerView(this);
                BaseVideoController controller = new StandardVideoController(this);
                player.setVideoController(controller);
                // Turns off the controller's own orientation handling for this player.
                controller.setEnableOrientation(false);

                player.setUrl(playUrl);
                player.start();
                // Old views are removed first, so a retry that reaches this point again doesn't
                // stack a second player in the container.
                playerContainer.removeAllViews();
                playerContainer.addView(player);

                showDetailFragments(data);
                // 显示手势引导
                showGestureTip();
            } else {
                // 开播，但是取不到播放地址，认为是错误
                showPageError("获取播放地址失败，请稍后再试");
            }
        } else {
            // Not playable: a fresh LiveParams carrying only the anchor id opens the regular live
            // room, and this screen finishes.
            LiveParams params = new LiveParams();
            params.setAnchorId(this.params.getAnchorId());
            LiveLauncher.startLiveRoom(this, params);
            finish();
        }
    }

    private void showDetailFragments(LiveDetailEntityV4 data) {
        // 赋值
        LiveRoomParams roomParams = new LiveRoomParams();
        roomParams.setAnchorId(params.getAnchorId());
        roomParams.setChatId(data.getChatId());
        roomParams.setRoomId(data.getRoomId());
        roomParams.setRoomRecordId(data.getRoomRecordId() + "");
        // Anchor fields, hotness included, are filled only when anchorDetail is present. Its room
        // id is used only when the detail's own room id is empty.
        LiveDetailEntityV4.AnchorDetailBean anchorDetail = data.getAnchorDetail();
        if (anchorDetail != null) {
            roomParams.setAnchorUserId(anchorDetail.getUserId());
            roomParams.setAnchorName(anchorDetail.getNickname());
            roomParams.setAnchorHeadUrl(anchorDetail.getHeadImageUrl());
            roomParams.setAnchorLevelUrl(anchorDetail.getLevelImg());
            roomParams.setAnchorHot(data.getAnchorHot());
            if (TextUtils.isEmpty(roomParams.getRoomId())) {
                roomParams.setRoomId(anchorDetail.getRoomId());
            }
        }

        // 创建子Fragments
        Fragment infoFragment = MobileLiveInfoFragment.newInstance(roomParams);
        // Both fragments go into the same container R.id.enf, each tagged with its class name. A
        // repeated successful load therefore doesn't add a second copy of either.
        Fragment chatFragment = MobileLiveChatFragment.newInstance(roomParams);

        // 加载Fragment
        addFragmentIfAbsent(infoFragment, R.id.enf, infoFragment.getClass().getName());
        addFragmentIfAbsent(chatFragment, R.id.enf, chatFragment.getClass().getName());
    }

    private void showGestureTip() {
        // The guide shows only while the stored flag is false. The flag is set right after the
        // first show, so later calls skip it.
        boolean isShow = SpUtil.getBoolean("KEY_GESTURE_TIP_", false);
        if (!isShow) {
            gestureDialog = new LiveRoomGestureDialog(this);
            gestureDialog.show();

            SpUtil.putBoolean("KEY_GESTURE_TIP_", true);
        }
    }

    protected void addFragmentIfAbsent(Fragment fragment, int id, String tag) {
        FragmentManager manager = getSupportFragmentManager();
        // Nothing is added when a fragment with the same tag already exists.
        if (manager.findFragmentByTag(tag) == null) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(id, fragment, tag);
            // commitAllowingStateLoss lets the add go through even if the detail arrives after the
            // activity has saved its state, where commit would throw.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Release runs after super.onDestroy, and only when a playable detail has created a
        // player.
        if (player != null) {
            player.release();
        }

        // 隐藏手势引导
        if (gestureDialog != null && gestureDialog.isShowing()) {
            // Dismissing here keeps the dialog's window from outliving the activity.
            gestureDialog.dismiss();
        }
    }
}
