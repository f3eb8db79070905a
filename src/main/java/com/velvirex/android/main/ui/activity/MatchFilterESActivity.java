/*
 * Plays a video described by LiveVideoParams in a 16:9 player with title, control, gesture and
 * watermark overlays, with an anchor info fragment and an advertising area below it, and lets the
 * user cast the stream through the ProjectionManger singleton. initVM reads the params, and
 * initView builds the player, ad manager and fragment and registers a cast listener. loadVideoInfo
 * starts playback from initData, and again whenever onNewIntent brings new params. The cast
 * button's selected state mirrors the cast connection and is set from the cast listener, the
 * key_cast_connect_state event and loadVideoInfo.
 */
package com.velvirex.android.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dueeeke.videocontroller.NewsVideoController;
import com.dueeeke.videocontroller.component.CompleteView;
import com.dueeeke.videocontroller.component.GestureView;
import com.dueeeke.videocontroller.component.anchor.WatermarkView;
import com.dueeeke.videocontroller.component.news.NewsErrorView;
import com.dueeeke.videocontroller.component.news.NewsPrepareView;
import com.dueeeke.videocontroller.component.news.NewsTitleView;
import com.dueeeke.videocontroller.component.news.NewsVodControlView;
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.base.ScreenUtils;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.data.live.data.entity.LiveActivitiesParam;
import com.velvirex.android.baselib.repository.UserResourceRepository;
import com.velvirex.android.baselib.utils.DebugUtils;
import com.velvirex.android.cast.engine.OnConnectListener;
import com.velvirex.android.cast.engine.ProjectionManger;
import com.velvirex.android.common.base.BaseRefreshActivity;
import com.velvirex.android.common.manager.levitation.suspension.SuspensionWindow;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.widget.dialog.ChoiceDialog;
import com.velvirex.android.ltty1.data.LiveVideoParams;
import com.velvirex.android.main.R;
import com.velvirex.android.main.manager.LiveRoomAdvertisingManager;
import com.velvirex.android.main.ui.fragment.AnchorInfoNewFragment;
import com.velvirex.android.main.vm.AdvertisingVM;
import com.velvirex.android.main.vm.LiveVideoVM;

import org.cybergarage.upnp.Device;

@Route(path = "/LIVE/LiveVideoActivity")
public class MatchFilterESActivity extends BaseRefreshActivity {

    /**
     * Sized to the status bar height in initView so the player starts below it.
     */
    private View statusBarPlaceholder;
    private RecyclerView recyclerView;
    private LiveRoomAdvertisingManager advertisingManager;
    private DKVideoView videoView;
    private NewsTitleView titleView;
    private NewsVideoController videoController;
    private LiveVideoVM liveVideoVM;
    /**
     * Never null after initVM: it falls back to an empty LiveVideoParams, and onNewIntent only
     * replaces it with a non-null value.
     */
    private LiveVideoParams params;

    /**
     * Registered with ProjectionManger in initView; keeps the cast button's selected state in step
     * with the device connection.
     */
    private OnConnectListener connectListener = new OnConnectListener() {

        @Override
        public void onDeviceStateChanged(Device device, int status) {
            if (titleView != null && titleView.getShareSreenView() != null) {
                // Only a status of 2 selects the button; any other status clears it.
                titleView.getShareSreenView().setSelected(status == 2);
            }
        }

        @Override
        public void onServiceChanged(LelinkServiceInfo info) {
            if (titleView != null && titleView.getShareSreenView() != null) {
                titleView.getShareSreenView().setSelected(info.isConnect());
            }
        }
    };

    @Override
    public void initVM() {

        Intent data = getIntent();
        if (data != null) {
            params = (LiveVideoParams) data.getSerializableExtra("params");
        }
        if (params == null) {
            params = new LiveVideoParams();
        }
        liveVideoVM = getViewModel(LiveVideoVM.class);
    }

    @Override
    protected void bindEvent() {
        // Both observers are bound to this activity's lifecycle, so they stop delivering once it
        // is destroyed.
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                // After a login the ad manager is resumed with true, the same call made when the
                // player leaves full screen.
                advertisingManager.onResume(true);
            }
        });
        LiveEventBus.get("key_cast_connect_state", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean connected) {
                if (titleView != null && titleView.getShareSreenView() != null) {
                    titleView.getShareSreenView().setSelected(connected);
                }
            }
        });
    }

    @Override
    protected boolean getStatusBarDarkFont() {
        return false;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.black;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dn;
    }

    @Override
    protected void initData() {
        loadVideoInfo();
    }

    @Override
    protected void initView() {
        LiveActivitiesParam liveActivitiesParam = new LiveActivitiesParam();
        // The ad manager is keyed by the anchor id from params, which initVM must already have
        // filled.
        liveActivitiesParam.setAnchorId(params.getAnchorId());
        AdvertisingVM advertisingVM = getViewModel(AdvertisingVM.class);
        advertisingManager = new LiveRoomAdvertisingManager(this, advertisingVM, (RelativeLayout) findView(R.id.er2), liveActivitiesParam, null);
        recyclerView = (RecyclerView) findView(R.id.erv);
        statusBarPlaceholder = findViewById(R.id.m);
        videoView = (DKVideoView) findViewById(R.id.er1);
        int statusBarHeight = getStatusHeight();
        ViewGroup.LayoutParams layoutParams = statusBarPlaceholder.getLayoutParams();
        layoutParams.height = statusBarHeight;
        statusBarPlaceholder.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams vLayoutParams = videoView.getLayoutParams();
        // Keeps the player at 16:9 across the screen width; for example, a 1080 px wide screen
        // gives 1080 * 9 / 16 = 607.5, truncated to 607 px.
        vLayoutParams.height = (int) (ScreenUtils.getScreenWidth() * 9 / 16f);
        videoView.setLayoutParams(vLayoutParams);
        // Creates titleView and videoController, which loadVideoInfo reads.
        setupPlayer();
        addAnchorInfoFragment();
        // The cast manager is initialised before the listener is added; onDestroy releases it.
        ProjectionManger.getInstance().initialize();
        ProjectionManger.getInstance().addOnConnectListener(connectListener);
    }

    @Override
    protected void processClick(View v) {

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            LiveVideoParams newParams = (LiveVideoParams) intent.getSerializableExtra("params");
            if (newParams != null) {
                params = newParams;
                loadVideoInfo();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback when the screen leaves the foreground; onResume resumes it on return.
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.resume();
        }
    }

    private void setupPlayer() {
        videoView.setPlayerFactory(IjkPlayerFactory.create());
        // Forwards local play and pause to the cast manager so it knows whether the phone's player
        // is paused.
        videoController = new NewsVideoController(this) {
            @Override
            public void setPlayState(int playState) {
                super.setPlayState(playState);
                // 3: playing, 4: paused
                switch (playState) {
                    case 3:
                        ProjectionManger.getInstance().setLocalPaused(false);
                        break;
                    case 4:
                        ProjectionManger.getInstance().setLocalPaused(true);
                        break;
                    default:
                        break;
                }
            }
        };
        CompleteView completeView = new CompleteView(this);
        NewsErrorView errorView = new NewsErrorView(this);
        NewsPrepareView prepareView = new NewsPrepareView(this);
        prepareView.setClickStart();
        titleView = new NewsTitleView(this);
        titleView.getShareSreenView().setVisibility(View.VISIBLE);
        NewsVodControlView vodControlView = new NewsVodControlView(this);
        vodControlView.setmMuteButtonVisible(false);
        GestureView gestureView = new GestureView(this);
        WatermarkView watermarkView = new WatermarkView(this);
        videoController.addControlComponent(watermarkView, completeView, errorView, prepareView, titleView, vodControlView, gestureView);
        videoController.setCanChangePosition(true);
        videoController.setAdaptCutout(true);
        videoController.setEnableOrientation(true);
        videoView.setVideoController(videoController);
        videoView.addOnStateChangeListener(new DKVideoView.OnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {

            }

            @Override
            public void onPlayerStateChanged(int playerState) {
                // 11: full-screen player state
                if (11 == playerState) {
                    advertisingManager.onPause(true);
                } else {
                    advertisingManager.onResume(true);
                }
                if (11 == playerState) {
                    SuspensionWindow.getInstance().hideIfPermitted(MatchFilterESActivity.this);
                } else {
                    SuspensionWindow.getInstance().showIfPermitted(MatchFilterESActivity.this);
                }
            }
        });

        titleView.getShareSreenView().setOnClickListener(new View.OnClickListener() {

            // Time of the last accepted click, kept per listener for debouncing.
            private long lastClickTime;

            @Override
            public void onClick(View v) {
                // Clicks within 800 ms of the last accepted one are dropped: taps at 0 ms and 500
                // ms start one action, and a third tap at 900 ms starts another.
                if (System.currentTimeMillis() - lastClickTime < 800) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // Leaves full screen before the dialog appears or casting starts.
                exitFullScreen();
                // A selected button means casting is active, so the click offers to stop it;
                // otherwise it casts the player's current URL.
                if (titleView.getShareSreenView().isSelected()) {
                    ChoiceDialog choiceDialog = new ChoiceDialog(MatchFilterESActivity.this, "关闭投屏?");
                    // The dialog alias lets the listener dismiss the dialog it belongs to.
                    ChoiceDialog dialog = choiceDialog;
                    choiceDialog.setSureOrCancelListener(new ChoiceDialog.SureOrCancelListener() {
                        @Override
                        public void cancel() {
                            dialog.dismiss();
                        }

                        @Override
                        public void sure() {
                            dialog.dismiss();
                            ProjectionManger.getInstance().stopProjection();
                        }
                    });
                    dialog.show();
                } else {
                    if (videoView != null) {
                        String url = videoView.getmUrl();
                        castVideo(url);
                    }

                }
            }
        });
    }

    private void addAnchorInfoFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment gets the user id and anchor id from params.
        AnchorInfoNewFragment anchorInfoNewFragment = AnchorInfoNewFragment.newInstance(params.getUserId(), params.getAnchorId());
        fragmentManager.beginTransaction().add(R.id.ht, anchorInfoNewFragment).commit();
    }

    private String normalizeUrl(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            if (DebugUtils.useHttps()) {
                url = "https:" + url;
            } else {
                url = "http:" + url;
            }
        }
        return url;
    }

    private void castVideo(String url){
        // An empty URL shows a string-resource toast, and no cast starts.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showMessageRes(R.string.tl);
            return;
        }
        // Casting uses the same record id that loadVideoInfo checks with isCurrentRecord.
        ProjectionManger.getInstance().startProjection(url, params.getRecordId(), getSupportFragmentManager());
    }

    /**
     * Puts params in a serializable extra, which initVM and onNewIntent read back.
     */
    public static void start(Context context, LiveVideoParams params) {
        Intent intent = new Intent(context, MatchFilterESActivity.class);
        intent.putExtra("params", params);
        context.startActivity(intent);
    }

    private void loadVideoInfo() {
        try {
            if (params == null) {
                ToastUtils.showMessage("暂未找到视频地址");
            }
            if (!TextUtils.isEmpty(params.getThumbUrl())) {
                // Thumbnail failures are only logged, so setting the title and starting playback
                // still go ahead.
                try {
                    ImageView thumbnail = videoController.findViewById(R.id.o8);
                    ImgLoadUtil.loadImage(this, params.getThumbUrl(), thumbnail);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (titleView != null) {
                titleView.setTitle(params.getTitle());
            }
            // A restricted league or an empty play URL leaves the player untouched, so any video
            // already playing keeps running.
            boolean restrictWithLeagueId = UserResourceRepository.isLeagueRestricted(String.valueOf(params.getLeagueId()));
            if (!TextUtils.isEmpty(params.getPlayUrl()) && !restrictWithLeagueId) {
                String url = params.getPlayUrl();
                if (!params.getPlayUrl().startsWith("rtmp://")) {
                    url = normalizeUrl(params.getPlayUrl());
                }
                // Releasing first drops the previous stream before the new URL is set. Playback
                // starts muted, and the cast manager gets the same URL.
                videoView.release();
                videoView.setUrl(url);
                videoView.setMute(true);
                videoView.start();
                ProjectionManger.getInstance().setPlayUrl(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when the load above throws; the button is selected only when a cast is
        // connected and belongs to this record id.
        if (titleView != null && titleView.getShareSreenView() != null) {
            titleView.getShareSreenView().setSelected(ProjectionManger.getInstance().isConnected() && ProjectionManger.getInstance().isCurrentRecord(params.getRecordId()));
        }
    }

    private void exitFullScreen() {
        try {
            // toggleFullScreen flips the mode, so it is only called while the player is full
            // screen.
            if (videoController != null && videoView != null && videoView.isFullScreen()) {
                videoController.toggleFullScreen(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player, the ad managers and the cast manager before the base class
        // teardown.
        if (videoView != null) {
            videoView.release();
        }
        advertisingManager.destroyManagers();
        ProjectionManger.getInstance().release();
        super.onDestroy();
    }

}
