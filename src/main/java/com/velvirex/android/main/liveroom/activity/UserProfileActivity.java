/*
 * Runs an anchor's live-room screen: it loads the room detail through PCLiveVM, copies it into
 * roomParams, builds the info fragments and tabs, then creates or reuses a DanmukuVideoView to
 * play the stream. Definition switches go through one shared DefinitionChange, which is fed by the
 * resolution menu, the network-speed listener and the login-limit manager. On pause, lifecycle
 * hooks hand the player to a floating PIP window, and on resume they take it back. Most
 * cross-component traffic uses LiveEventBus keys suffixed with instanceId, so those events reach
 * only this room instance. Fields such as canPlay, hidden, pipKey, inPip and backgrounded are
 * state shared by many callbacks. initView builds the views and managers that bindEvent and
 * applyLiveDetail later dereference.
 */
package com.velvirex.android.main.liveroom.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dueeeke.videocontroller.AnchorVideoController;
import com.dueeeke.videocontroller.FullScreenListener;
import com.dueeeke.videocontroller.LivePIPController;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videocontroller.component.anchor.AnchorBackView;
import com.dueeeke.videocontroller.component.anchor.AnchorCompleteView;
import com.dueeeke.videocontroller.component.anchor.AnchorDanmuSettingView;
import com.dueeeke.videocontroller.component.anchor.AnchorLiveControlView;
import com.dueeeke.videocontroller.component.anchor.AnchorTitleView;
import com.dueeeke.videocontroller.component.anchor.ResolutionOptionsView;
import com.dueeeke.videocontroller.component.anchor.ResolutionPromptView;
import com.dueeeke.videocontroller.component.anchor.WatermarkView;
import com.dueeeke.videocontroller.component.match.MatchErrorView;
import com.dueeeke.videocontroller.component.match.MatchGestureView;
import com.dueeeke.videocontroller.component.match.MatchPrepareView;
import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.util.SideBlackBarManager;
import com.dueeeke.videoplayer.videoview.DanmukuVideoView;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.tencent.superplayer.SuperPlayerView;
import com.velvirex.android.base.manager.PCLiveAnimationFragment;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.data.live.ChatMsgBody;
import com.velvirex.android.baselib.data.live.data.entity.BtingRequest;
import com.velvirex.android.baselib.data.live.data.entity.LiveAd;
import com.velvirex.android.baselib.data.live.data.entity.LiveDetailEntityV4;
import com.velvirex.android.baselib.utils.AndroidBug5497Workaround;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.utils.ViewUtils;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.cast.engine.OnConnectListener;
import com.velvirex.android.cast.engine.ProjectionManger;
import com.velvirex.android.common.api.DomainCacheManager;
import com.velvirex.android.common.base.BaseDialogFragment;
import com.velvirex.android.common.base.BaseFragment;
import com.velvirex.android.common.base.CommonFragmentLeakStateAdapter;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.common.data.bean.FollowState;
import com.velvirex.android.common.data.bean.LiveVideo;
import com.velvirex.android.common.data.bean.RangeL;
import com.velvirex.android.common.dialog.AttentionLiveDialog;
import com.velvirex.android.common.dialog.InputTextMsgDialog;
import com.velvirex.android.common.dialog.PromptDialog;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.manager.BaseLiveVideoManager;
import com.velvirex.android.common.manager.LiveLoginLimitManager;
import com.velvirex.android.common.manager.LiveNetSpeedManager;
import com.velvirex.android.common.manager.LiveVideoManager;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.manager.NatificationManager;
import com.velvirex.android.common.manager.VirtualLiveVideoManager;
import com.velvirex.android.common.manager.levitation.FloatWindowManager;
import com.velvirex.android.common.manager.levitation.LivePIPView;
import com.velvirex.android.common.manager.levitation.PIPManager;
import com.velvirex.android.common.sharesdk.ShareSdkParamBean;
import com.velvirex.android.common.sharesdk.TopicDetailShareDialog;
import com.velvirex.android.common.thirdparty.umeng.UmengUtil;
import com.velvirex.android.common.utils.AndroidSpUtils;
import com.velvirex.android.common.utils.ButtonUtils;
import com.velvirex.android.common.utils.CommondUtil;
import com.velvirex.android.common.utils.DisplayUtil;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.NavigationUtils;
import com.velvirex.android.common.utils.OnSingleClickListener;
import com.velvirex.android.common.utils.ScreenUtils;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.common.utils.StringUtils;
import com.velvirex.android.common.webview.LiveWebview;
import com.velvirex.android.common.widget.dialog.ChoiceDialog;
import com.velvirex.android.config.BaseConfig;
import com.velvirex.android.config.ConfigId;
import com.velvirex.android.config.anchor.AnchorDetailConfig;
import com.velvirex.android.config.api.CommonApi;
import com.velvirex.android.launcher.LiveLauncher;
import com.velvirex.android.launcher.entity.LiveParams;
import com.velvirex.android.launcher.entity.LiveRoomParams;
import com.velvirex.android.ltty1.data.MaterialParams;
import com.velvirex.android.main.R;
import com.velvirex.android.main.liveroom.fragment.LiveAboutVideoFragment;
import com.velvirex.android.main.liveroom.fragment.LiveChatFragment;
import com.velvirex.android.main.liveroom.fragment.LiveMatchDetailFragment;
import com.velvirex.android.main.liveroom.fragment.LiveOfflineFragment;
import com.velvirex.android.main.liveroom.fragment.LivePrivateChatFragment;
import com.velvirex.android.main.liveroom.fragment.LivePromotionFragment;
import com.velvirex.android.main.liveroom.vm.PCLiveVM;
import com.velvirex.android.main.ui.fragment.AnchorInfoNewFragment;
import com.velvirex.android.main.ui.fragment.AnchorRankFragment;
import com.velvirex.android.main.ui.fragment.GsBtFragment;
import com.velvirex.android.main.ui.fragment.LiveGsFragment;
import com.velvirex.android.main.widget.AnchorAdView;
import com.velvirex.android.main.widget.TextViewVertical;
import com.velvirex.android.manager.EcupSkinManager;
import com.velvirex.android.manager.PointManager;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.utils.ActiveStatusManager;
import com.velvirex.android.utils.CacheVideoHeightManager;
import com.velvirex.android.utils.ClickQuitUtil;
import com.velvirex.android.utils.DeviceKeyMonitor;
import com.velvirex.android.utils.TraficcUtil;
import com.velvirex.android.widget.QrCodeDownloadView;
import com.velvirex.android7.loglib.Logan;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cybergarage.upnp.Device;

/**
 * 主播直播间详情页
 */
public class UserProfileActivity extends BaseLiveActivity implements DeviceKeyMonitor.OnKeyListener {
    /**
     * Created in initVideoController; it joins the controller only in bindPlayerView's branch for
     * an anchor who is present.
     */
    private WatermarkView watermarkView;

    /**
     * Switches the player to the stream URL of a named definition. The activity is held through a
     * WeakReference, so this listener, which is also handed to loginLimitManager, does not by
     * itself keep a finished activity reachable. The from code tells onDefinitionResult who asked:
     * 1 comes from the resolution menu, 2 from the speed listener's auto mode, and 0 is handled
     * the same way as 1.
     */
    private static class DefinitionChange implements LiveVideo.OnDefinitionChangeListener {
        private WeakReference<UserProfileActivity> activityRef = null;

        public DefinitionChange(UserProfileActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public boolean onChange(String definitionName, int from) {
            // nonNull is applied before the equals calls below. A name that TextUtils.isEmpty
            // rejects skips the switch but still reports false to onDefinitionResult.
            definitionName = DefaultV.nonNull(definitionName);
            boolean ret = false;
            String playUrl = "";
            UserProfileActivity activity = activityRef.get();
            if (activity != null && activity.videoManager != null && !TextUtils.isEmpty(definitionName)) {

                if (null != activity.videoView) {

                    // The definition label and the menu highlight follow the request even when the
                    // URL turns out to be unchanged.
                    if (!definitionName.equals(activity.videoView.getDefinitionName())) {
                        activity.videoView.setDefinitionName(definitionName);
                        if (activity.resolutionOptionsView != null) {
                            activity.resolutionOptionsView.setCurrentDefinition(definitionName);
                        }
                    }

                    // The player restarts only when the new URL is non-empty and differs from the
                    // current one. The headers are read before release and passed back to setUrl,
                    // so a Referer set in setupVideo is kept across the switch. Example: going
                    // from 高清 to 原画质 with two different URLs releases the player, sets the new
                    // URL, starts it and returns true; picking the URL already playing returns
                    // false with no restart.
                    playUrl = activity.videoManager.getResolutionUrl(definitionName);
                    if (!TextUtils.isEmpty(playUrl) && !playUrl.equals(activity.videoView.getmUrl())) {
                        Map<String, String> headers = activity.videoView.getHeaders();
                        activity.videoView.release();
                        activity.videoView.setUrl(playUrl, headers);
                        activity.videoView.start();
                        ret = true;
                        Logan.log("0xAuto/change", "defintion=" + DefaultV.nonNull(definitionName) + "url=" + DefaultV.nonNull(playUrl) + "/from=" + from);
                    } else {
                        ret = false;
                    }
                }
            }
            // The result callback runs for every outcome, including no-op and failed switches, as
            // long as the activity is still reachable.
            if (activity != null) {
                activity.onDefinitionResult(ret, definitionName, from);
            }
            return ret;
        }
    }

    /**
     * Key of this room's player in PIPManager, built in applyLiveDetail by concatenating anchorId
     * and roomRecordId; for example, anchor 12 and record 345 give 12345.
     */
    private String pipKey;
    private FrameLayout videoFrame;
    private ViewGroup videoContainer;
    private DanmukuVideoView videoView;
    private AnchorTitleView titleView;
    private AnchorBackView backControlView;
    private MatchGestureView gestureView;
    private AnchorCompleteView completeView;
    private MatchPrepareView matchPrepareView;
    private MatchErrorView matchErrorView;
    private AnchorLiveControlView liveControlView;
    private AnchorDanmuSettingView danmuSettingView;
    private AnchorAdView anchorAdView;
    private ResolutionOptionsView resolutionOptionsView;
    private ResolutionPromptView resolutionPromptView;
    private StandardVideoController videoController;
    private PlaceholderView placeholderView;
    private InputTextMsgDialog inputDialog;
    private FragmentManager fragmentManager;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Resolution table for the current stream. setupVideo replaces it with a
     * VirtualLiveVideoManager for robot anchors and a LiveVideoManager otherwise. It is null until
     * then, which is why the listeners check it.
     */
    private BaseLiveVideoManager videoManager;
    /**
     * Set only just before super.onBackPressed and cleared in onResume. While it is set, the
     * controller's play-state override leaves the cast paused flag alone.
     */
    private boolean leaving = false;
    /**
     * Set by the Home and Recent-apps keys so that onPause skips pausing the video; onResume
     * clears it.
     */
    private boolean backgrounded = false;
    private PCLiveVM viewModel;
    private TextViewVertical verticalTextView;
    private TextView nicknameView, hotView, fansView, stbView;
    private ImageView lowerIcon, avatarView;
    private ImageView backView;
    private Button followButton;
    private View statusBarView;
    private List<String> tabNames = new ArrayList<>();
    /**
     * One instance is shared by the resolution menu, the speed listener and loginLimitManager, so
     * every definition switch takes the same path.
     */
    private DefinitionChange definitionChange = new DefinitionChange(this);
    private LiveLoginLimitManager loginLimitManager;
    private LiveNetSpeedManager netSpeedManager;
    /**
     * Receives the average download speed and first passes it to videoManager.setTimeout. In 自动
     * (auto) mode it asks the manager for the auto URL again and switches with from=2 only when
     * that URL differs from the one playing. With a fixed definition it only warns: when rangeL.x
     * for that definition exceeds the measured speed, for example 500 against 300, a long toast
     * suggests changing quality or choosing auto.
     */
    private LiveNetSpeedManager.SpeedEvent speedListener = new LiveNetSpeedManager.SpeedEvent() {
        @Override
        public void onSpeedAverage(long kbyteAvgSpeed) {
            if (null != videoManager && null != videoView) {
                videoManager.setTimeout(kbyteAvgSpeed);
                String curDefinition = DefaultV.nonNull(videoView.getDefinitionName());
                Logan.log("0xAuto/change", "currentDefinition=" + curDefinition);
                if ("自动".equals(curDefinition)) {
                    if (definitionChange != null) {
                        String url = videoManager.getResolutionUrl("自动");
                        if (!TextUtils.isEmpty(url) && !url.equals(videoView.getmUrl())) {
                            definitionChange.onChange("自动", 2);
                        }
                    }
                } else {
                    RangeL rangeL = BaseLiveVideoManager.getRangeByName(videoView.getDefinitionName());
                    if (null != rangeL && rangeL.x > kbyteAvgSpeed) {
                        showToastMsgLong("您当前网络不佳，建议调整清晰度或选择自动切换");
                    }
                }
            }
        }
    };
    /**
     * Mirrors cast connection changes on the title bar's screen-share button. Device status 2 or a
     * connected service selects the button, and any other status clears it; the empty callbacks
     * leave it unchanged. The listener is registered with ProjectionManger in initView.
     */
    private OnConnectListener connectListener = new OnConnectListener() {
        @Override
        public void onBrowse(int what, List<LelinkServiceInfo> services) {
        }

        @Override
        public void onDeviceStateChanged(Device device, int status) {
            if (null != titleView && null != titleView.getShareSreenView()) {
                titleView.getShareSreenView().setSelected(status == 2);
            }

        }

        @Override
        public void onServiceDisconnected(LelinkServiceInfo info) {

        }

        @Override
        public void onServiceChanged(LelinkServiceInfo info) {
            if (null != titleView && null != titleView.getShareSreenView()) {
                titleView.getShareSreenView().setSelected(info.isConnect());
            }
        }
    };
    /**
     * Exposes live state to other components through BaseLiveActivity.providers, where initVM
     * registers it. isLive reports canPlay, and getRecommendAnchors returns the offline
     * recommendations set in applyLiveDetail, which stay null until the detail arrives.
     */
    private ILiveProvider liveProvider = new ILiveProvider() {
        @Override
        public boolean isLive() {
            return canPlay;
        }

        @Override
        public List<LiveDetailEntityV4.RecommendAnchorBean> getRecommendAnchors() {
            return recommendAnchors;
        }
    };
    private String castUrl;
    private List<LiveDetailEntityV4.RecommendAnchorBean> recommendAnchors;
    /**
     * Both directions act only while canPlay is true. Closing full screen re-runs the
     * opening-message animation on the portrait view R.id.br. Opening it inflates R.layout.hw once
     * and stores it as the video view's tag, so later openings reuse the same overlay instead of
     * adding another, then animates it.
     */
    private FullScreenListener fullScreenListener = new FullScreenListener() {
        @Override
        public void closeFullScreen() {
            if (canPlay) {
                fullScreen = false;
                exitFullScreen();
                // 重新执行动画，定位
                executeFocusAnimation(findViewById(R.id.br));
            }
        }

        @Override
        public void openFullScreen() {
            if (canPlay) {
                fullScreen = true;
                View focusView;

                if (videoView.getTag() == null) {
                    focusView = LayoutInflater.from(mContext).inflate(R.layout.hw, null);
                    videoView.addFocusView(focusView);
                    videoView.setTag(focusView);
                } else {
                    focusView = (View) videoView.getTag();
                }
                executeFocusAnimation(focusView);
            }
        }
    };
    /**
     * The last detail applied. It is set only when the detail request succeeds, so callbacks that
     * read it check for null.
     */
    private LiveDetailEntityV4 liveDetail;
    private long lastTrafficBytes;
    private ShareSdkParamBean shareParams;

    private boolean hidden;
    private String animUrl;
    private boolean kickedOut;
    /**
     * handler runs the bandwidth report loop, and mainHandler carries the delayed video setup and
     * the login callback. onDestroy empties both so that no posted work outlives the activity.
     */
    private Handler handler = new Handler();
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private CommonApi commonApi = new CommonApi();
    /**
     * Chooses which display dimension the opening-message slide uses as its width.
     */
    private boolean fullScreen;
    /**
     * Comes from detail.canPlay() and later from the live-status event. It gates danmu, the
     * full-screen animation, the provider's isLive and PIP.
     */
    private boolean canPlay;

    /**
     * Re-posts itself before any check, so the loop keeps its period even when the detail or its
     * IDs are missing and nothing is sent. Each run reports the byte delta since the previous run.
     * For example, 10,000,000 total bytes now against a 9,400,000 baseline reports 600,000 and
     * stores 10,000,000 as the new baseline. The interval is re-read from preferences on every
     * run.
     */
    private Runnable trafficRunnable = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, getTrafficInterval());
            if (null == liveDetail) {
                return;
            }
            if (StringUtils.isNullOrEmpty(liveDetail.getAnchorId()) || StringUtils.isNullOrEmpty(liveDetail.getMatchId()) || null == liveDetail.getLeagueId()) {
                return;
            }
            long traffic = TraficcUtil.getTotalBytes(UserProfileActivity.this);
            commonApi.reportBandwidth(0, Integer.valueOf(liveDetail.getAnchorId()), Integer.valueOf(liveDetail.getMatchId()), String.valueOf(liveDetail.getLeagueId()), traffic - lastTrafficBytes);
            lastTrafficBytes = traffic;
        }
    };
    /**
     * Created on the first avatar tap and reused afterwards. updateFollowState keeps its fan type
     * and follow state in step.
     */
    private AttentionLiveDialog attentionDialog;


    /**
     * Callback for PCLiveVM.loadBitmaps. The list must hold exactly three bitmaps, used in the
     * same left, centre, right order as the three requested URLs. The bubble is dropped when the
     * activity is finishing or the video view is missing or not visible.
     */
    private void showBubbleDanmu(String content, final List bitmaps) {
        if (isFinishing() || bitmaps == null || bitmaps.size() != 3 || null == videoView || videoView.getVisibility() != View.VISIBLE) {
            return;
        }
        videoView.addBubbleDanma(content, (Bitmap) bitmaps.get(0), (Bitmap) bitmaps.get(1), (Bitmap) bitmaps.get(2));

    }

    /**
     * Danmu is ignored while the room cannot play. Link messages lose "**", and other messages
     * lose "&nbsp;". Type 0 is plain coloured text and type 11 is a bubble. Other types are
     * dropped.
     */
    private void onDanmuMessage(ChatMsgBody msgBody) {
        if (!canPlay) {
            return;
        }
        if (null == msgBody) {
            return;
        }
        String content = msgBody.getContent();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if ("1".equals(msgBody.getIsLink())) {
            content = DefaultV.nonNull(msgBody.getContent());
            if (content.contains("**")) {
                content = content.replace("**", "");
            }
        } else {
            content = msgBody.getContent();
            if (content.contains("&nbsp;")) {
                content = content.replaceAll("&nbsp;", "");
            }
        }
        if (msgBody.getMsgType() == 0) {
            // White is kept when the colour is empty or one of the listed dark greys. Any other
            // value is parsed, and a value that Color.parseColor rejects also leaves white.
            int color = Color.WHITE;
            String contentColor = msgBody.getContentColor();
            if (TextUtils.isEmpty(contentColor) || "#32343a".equalsIgnoreCase(contentColor) || "#ff32343a".equalsIgnoreCase(contentColor) || "#505B71".equalsIgnoreCase(contentColor)) {

            } else {
                try {
                    color = Color.parseColor(contentColor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (null != videoView && videoView.getVisibility() == View.VISIBLE) {
                videoView.addDanmu(content, color);
            }
        } else if (msgBody.getMsgType() == 11) {
            String bubbleContent = content;
            // The text is copied into an effectively final local for the lambda. The bubble
            // appears later, once all three images have loaded.
            viewModel.loadBitmaps(msgBody.getLeftUrl(), msgBody.getCenterUrl(), msgBody.getRightUrl(), bitmaps -> showBubbleDanmu(bubbleContent, bitmaps));
        }
    }

    private void showDefaultTab() {
    }

    private void showOtherTab() {
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onShareClick(View view) {
        TopicDetailShareDialog shareDialog = new TopicDetailShareDialog(this, R.style.LiveGiftDialog);
        shareDialog.show();
    }

    private void onTitleBackClick(View view) {
        onBackPressed();
    }

    /**
     * The button's selected state mirrors following, as set by updateFollowState, so a selected
     * button unfollows and an unselected one follows. Logged-out users go to login, and a tap on
     * the viewer's own anchor account does nothing.
     */
    private void onFollowClick(View v) {
        if (!LoginManager.isLogin()) {
            NavigationUtils.navigateToLogin(this);
            return;
        }
        if (PCLiveVM.isCurrentUser(roomParams.getAnchorUserId())) {
            return;
        }
        if (v.isSelected()) {
            viewModel.unfollow(roomParams.getAnchorUserId());
        } else {
            viewModel.follow(roomParams.getAnchorUserId());
        }
    }


    @Override
    protected void processClick(View v) {

    }

    /**
     * The view currently carrying the opening message: either the portrait R.id.br or the
     * full-screen overlay.
     */
    View focusView;
    ObjectAnimator alphaAnimator;
    private AnimatorSet animatorSet;
    /**
     * Milliseconds from the start of the opening-message animation to the end of its fade-out. A
     * value of 9000 or more marks the message as fully shown.
     */
    long elapsedMillis;

    /**
     * Slides focusView from the right edge to the horizontal centre while fading it in over 4000
     * ms, then fades it out over 5000 ms. The width comes from heightPixels when fullScreen is set
     * and from widthPixels otherwise. For example, width 1080 and a 400 px view slide from x=1080
     * to 540-200=340. The final end callback stores elapsedMillis, which after an uninterrupted
     * run is at least 4000+5000=9000.
     */
    private void showOpeningMessageAnimation(long startMillis) {
        int viewWidth = focusView.getWidth();

        ObjectAnimator translationXAnimator;
        if (fullScreen) {
            int screenWidth = getResources().getDisplayMetrics().heightPixels;
            translationXAnimator = ObjectAnimator.ofFloat(focusView, "x", screenWidth, screenWidth / 2 - viewWidth / 2);
        } else {
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            translationXAnimator = ObjectAnimator.ofFloat(focusView, "x", screenWidth, screenWidth / 2 - viewWidth / 2);
        }
        ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(focusView, "alpha", 0, 1);
        fadeInAnimator.setDuration(4000);
        translationXAnimator.setInterpolator(new AccelerateInterpolator());
        fadeInAnimator.setInterpolator(new AccelerateInterpolator());
        translationXAnimator.setDuration(4000);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationXAnimator, fadeInAnimator);
        animatorSet.start();

        // 监听动画结束事件
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                alphaAnimator = ObjectAnimator.ofFloat(focusView, "alpha", 1, 0);
                alphaAnimator.setInterpolator(new AccelerateInterpolator());
                alphaAnimator.setDuration(5000);
                alphaAnimator.start();
                alphaAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation2) {
                        long endMillis = System.currentTimeMillis();
                        elapsedMillis = endMillis - startMillis;
                        clearFocusAnimation();
                    }
                });
            }
        });
    }

    /**
     * Runs from the 100 ms post in applyLiveDetail, after canPlay, hidden-related fields and
     * pipKey are in place.
     */
    private void onDetailReady(LiveDetailEntityV4 detail) {
        setupVideo(detail);
    }

    private void onBackButtonClick(View v) {
        onBackPressed();
    }

    /**
     * Used by the follow button and the attention dialog. Without user info it starts login for a
     * result rather than navigating. The anchor's own account is never followed, and unlike
     * onFollowClick this path only follows and never unfollows.
     */
    protected void followOrLogin() {
        if (null == LoginManager.getUserInfo()) {
            LiveDetailsHelper.startLoginForResult(this);
        } else {
            if (PCLiveVM.isCurrentUser(roomParams.getAnchorUserId())) {
                return;
            }
            viewModel.follow(roomParams.getAnchorUserId());
        }
    }

    private void onFollowButtonClick(View v) {
        // Repeat taps on the same view id inside ButtonUtils' double-click window are ignored, so
        // one tap sends one follow request.
        if (ButtonUtils.isFastDoubleClick(v.getId())) {
            return;
        }

        followOrLogin();
    }

    private void onResolutionClick(View view) {
        resolutionOptionsView.showResolutionOptions(true);
    }

    private void openFloatWindow() {
        FloatWindowManager.getInstance().requestPermission(getContext());
    }

    /**
     * Called from the prompt's dismiss listener. onBackPressed reads the same key so the prompt is
     * shown only once.
     */
    private static void markFloatPromptShown() {
        SpUtil.putBoolean("SP_LIVE_FLOAT_WINDOW_PROMPT", true);
    }

    /**
     * Gives feedback for a definition switch. For from 0 and 1, a successful switch shows the
     * prompt, and a failed request for 自动 calls showResolutionOptions(false). For from 2, only
     * successes are shown, so automatic checks that change nothing stay silent.
     */
    private void onDefinitionResult(boolean hasChanged, String definitionName, int from) {

        if (0 == from) {
            if (hasChanged) {
                if (resolutionPromptView != null) {
                    resolutionPromptView.show(definitionName);
                }
            } else if ("自动".equals(definitionName)) {
                if (resolutionOptionsView != null) {
                    resolutionOptionsView.showResolutionOptions(false);
                }
            }
        } else if (1 == from) {
            if (hasChanged) {
                if (resolutionPromptView != null) {
                    resolutionPromptView.show(definitionName);
                }
            } else if ("自动".equals(definitionName)) {
                if (resolutionOptionsView != null) {
                    resolutionOptionsView.showResolutionOptions(false);
                }
            }
        } else if (2 == from) {
            if (hasChanged)
                if (resolutionPromptView != null) {
                    resolutionPromptView.show(definitionName);
                }
        }

    }

    /**
     * Once following, the button is disabled, and this method never enables it again, so an
     * unfollow arriving here changes only the text and selection. When the attention dialog
     * exists, the anchor's fan type becomes 1 for following and 2 otherwise, matching
     * applyLiveDetail, which reads 1 as following. The dialog is then refreshed.
     */
    private void updateFollowState(boolean isFollow, String userId) {
        followButton.setText(isFollow ? "已关注" : "关注");
        followButton.setSelected(isFollow);
        if (isFollow) {
            followButton.setEnabled(false);
        }
        if (null != attentionDialog && null != liveDetail.getAnchorDetail()) {
            liveDetail.getAnchorDetail().setFansType(isFollow ? "1" : "2");
            attentionDialog.setLiveDetail(liveDetail);
            attentionDialog.setAttentionState(isFollow);
        }
    }

    /**
     * Picks the resolution manager and the first URL. Robot anchors get a VirtualLiveVideoManager.
     * If getHasHighVideo is 2 and a vid exists, the URL is fetched asynchronously and playback
     * starts later in onVideoUrlResult; otherwise the default resolution plays at once with a
     * Referer taken from the OSS domain. Other anchors use LiveVideoManager: logged-out viewers
     * get 高清, falling back to 原画质 when that is empty, and logged-in viewers get 原画质.
     */
    private void setupVideo(LiveDetailEntityV4 detail) {
        hidden = "1".equals(detail.getIsHide());

        animUrl = detail.getAnimUrl();
        // An empty animation URL falls back to a bundled page, so the away mask in playVideo
        // always has something to load.
        if (TextUtils.isEmpty(animUrl)) {
            animUrl = "file:///android_asset/empty_page.html";
        }
        String playUrl = detail.getPlayAddr();
        boolean isRobot = detail.getAnchorDetail() != null && "1".equals(detail.getAnchorDetail().getIsRobot());
        if (isRobot) {
            videoManager = new VirtualLiveVideoManager();
            videoManager.switchSource(playUrl);
            String vid = detail.getVid();
            if ("2".equals(detail.getHasHighVideo()) && !TextUtils.isEmpty(vid)) {
                viewModel.loadVideoUrl(vid);
            } else {
                Map<String, String> headers = new HashMap<>();
                headers.put("Referer", DomainCacheManager.getInstance().getOssUrl());
                playVideo(videoManager.getDefaultResolution(), headers);
            }
        } else {
            videoManager = new LiveVideoManager();
            videoManager.switchSource(playUrl);
            String resolutionUrl;
            if (!LoginManager.isLogin()) {
                resolutionUrl = videoManager.getResolutionUrl("高清");
                if (TextUtils.isEmpty(resolutionUrl)) {
                    resolutionUrl = videoManager.getResolutionUrl("原画质");
                }
            } else {
                resolutionUrl = videoManager.getResolutionUrl("原画质");
            }
            playVideo(resolutionUrl, null);
        }
    }

    /**
     * Stops both animation stages and hides the overlay. The view is detached and forgotten only
     * after a full run, with elapsedMillis of at least 9000. A shorter interruption keeps the view
     * attached, so executeFocusAnimation can show it again.
     */
    final void clearFocusAnimation() {
        if (null != animatorSet) {
            animatorSet.cancel();
            animatorSet.removeAllListeners();
        }

        if (null != alphaAnimator) {
            alphaAnimator.cancel();
            alphaAnimator.removeAllListeners();
        }

        if (null != focusView) {
            focusView.clearAnimation();
            focusView.setVisibility(View.GONE);
            if (elapsedMillis >= 9000) {
                ViewGroup parent = (ViewGroup) focusView.getParent();
                parent.removeView(focusView);
                focusView = null;
            }
        }
    }

    /**
     * Called on every orientation change from the control bar. The input dialog closes only when
     * the new orientation is not portrait.
     */
    private void dismissInputDialog(boolean onPortraitScreen) {
        if (onPortraitScreen == false && null != inputDialog && inputDialog.isShowing()) {
            inputDialog.dismiss();
        }
    }

    /**
     * Unknown or empty names leave the current page alone. For example, with tabs 聊天, 主播, 排行榜, a
     * request for 排行榜 selects page 2.
     */
    private void selectTab(String tabName) {
        if (null == tabNames || TextUtils.isEmpty(tabName) || tabNames.contains(tabName) == false) {
            return;
        }
        int index = tabNames.indexOf(tabName);
        if (null != viewPager) {
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * An empty URL only shows a toast. Otherwise the device picker opens for this URL and room id.
     */
    private void startCast(String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort(R.string.tl);
            return;
        }
        ProjectionManger.getInstance().showDeviceDialog(url, roomParams.getRoomId(), fragmentManager);
    }

    /**
     * toggleFullScreen flips the current state, so this helper toggles only when the player is not
     * yet full screen. Exceptions are printed and swallowed.
     */
    private void enterFullScreen() {
        try {
            if (null != videoController && null != videoView && !videoView.isFullScreen()) {
                videoController.toggleFullScreen(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts or resumes playback, then refreshes everything tied to the player. If the page was
     * opened with from 100 and PIPManager is showing this room's player under pipKey, that player
     * is taken back from the floating window and its states are copied to the controller; no new
     * stream starts. Otherwise any PIP player is reset and a fresh view is created, bound to the
     * controller, attached and only then started.
     */
    private void playVideo(String resolutionUrl, Map<String, String> headers) {
        String url = DefaultV.nonNull(resolutionUrl);
        // Orientation changes are allowed only once a stream is being set up. initVideoController
        // starts with them disabled, and onLiveStatus turns them off again.
        videoController.setEnableOrientation(true);
        // 小窗播放，小窗口继续播放
        if (params.getFrom() == 100 && PIPManager.getInstance().isShowing() && PIPManager.getInstance().getPlayer(pipKey) != null) {
            PIPManager.getInstance().setShowing(false);
            videoView = (DanmukuVideoView) PIPManager.getInstance().getPlayer(pipKey);
            if (hidden) {
                videoView.setMute(true);
            } else {
                videoView.setMute(false);
            }
            bindPlayerView(videoView);
            videoController.setPlayerState(videoView.getCurrentPlayerState());
            videoController.setPlayState(videoView.getCurrentPlayState());
            attachView(videoFrame, videoView);
        } else {
            PIPManager.getInstance().reset();
            videoView = new DanmukuVideoView(AppContext.getContext());
            if (EcupSkinManager.getInstance().isEuropeanCupSkinActive()) {
                videoView.setDanmuContainerMarginTop(getStatusHeight() + CommondUtil.dp2px(10));
            }
            // The label is looked up from the URL, so the menu highlights the entry that is
            // actually playing.
            videoView.setDefinitionName(videoManager.findKeyByValue(url));
            videoView.setUrl(url, headers);

            bindPlayerView(videoView);

            if (hidden) {
                // 主播离开视频界面,显示动画页面
                LiveWebview webView = new LiveWebview(AppContext.getContext());
                webView.setBackgroundColor(Color.BLACK);
                webView.loadUrl(animUrl);
                videoView.addMask(webView);
            }

            // The stream starts beneath the web mask for an away anchor and is muted right after
            // start.
            attachView(videoFrame, videoView);
            videoView.start();

            if (hidden) {
                videoView.setMute(true);
            }
        }
        // Only launches with from 100 may ask for full screen on arrival.
        if (params.getFrom() == 100 && params.isOpenFullScreen()) {
            enterFullScreen();
        }

        // The resolution list and the current label are pushed into the menu once a player exists.
        if (resolutionOptionsView != null) {
            if (null != loginLimitManager) {
                if (null != videoView) {
                    resolutionOptionsView.setResolutionList(videoManager.getResolutions());
                    resolutionOptionsView.setCurrentDefinition(videoView.getDefinitionName());
                }
            }
        }

        // Speed sampling is not started while the anchor is away.
        if (null != netSpeedManager && null != videoView && !hidden) {
            netSpeedManager.start();
        }
        if (null != titleView && null != titleView.getShareSreenView()) {
            // 有防盗链
            if (null != headers && !headers.isEmpty()) {
                titleView.getShareSreenView().setVisibility(View.GONE);
            }
            // The button stays selected only when a cast is connected and showing this same room.
            // castUrl is kept so that onResume can hand it back to ProjectionManger.
            boolean castConnected = ProjectionManger.getInstance().isConnected() && ProjectionManger.getInstance().isCastingRoom(roomParams.getRoomId());
            titleView.getShareSreenView().setSelected(castConnected);
            // 投屏用
            castUrl = url;
            ProjectionManger.getInstance().setPlayUrl(url);
        }
        // For logged-out viewers the login-limit timer is stopped and saved at this point.
        if (!LoginManager.isLogin()) {
            if (null != loginLimitManager) {
                loginLimitManager.stopAndSave();
            }
        }

    }

    /**
     * Toggles only when the player is currently full screen, so calling it in portrait does
     * nothing. Exceptions are printed and swallowed.
     */
    private void exitFullScreen() {
        try {
            if (null != videoController && null != videoView && videoView.isFullScreen()) {
                videoController.toggleFullScreen(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes any fragment already under the tag before adding the new one, so applying the detail
     * again, for example after a retry, does not stack duplicates in the container. Both commits
     * allow state loss, so a call after state has been saved goes through instead of throwing;
     * other failures are printed and ignored.
     */
    private void replaceFragment(Fragment fragment, int container, String tag) {
        try {
            FragmentManager mFragmentManager = fragmentManager;
            Fragment oldFragment = mFragmentManager.findFragmentByTag(tag);
            if (oldFragment != null) {
                FragmentTransaction transaction = mFragmentManager.beginTransaction();
                transaction.remove(oldFragment);
                transaction.commitAllowingStateLoss();
            }
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.add(container, fragment, tag);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * While the anchor is away, only the back component is added, so the player shows no controls,
     * prompts, ads or danmu settings. Every player-state change asks loginLimitManager whether the
     * login dialog is due.
     */
    private void bindPlayerView(SuperPlayerView videoView) {
        if (null != videoView) {
            if (hidden) {
                videoController.addControlComponent(backControlView);
            } else {
                videoController.addControlComponent(backControlView, matchPrepareView, matchErrorView, liveControlView,
                        titleView, completeView, gestureView, danmuSettingView,
                        resolutionOptionsView, resolutionPromptView, anchorAdView, watermarkView);
            }

            videoView.setVideoController(videoController);
            videoView.setOnStateChangeListener(new SuperPlayerView.OnStateChangeListener() {
                @Override
                public void onPlayerStateChanged(int playerState) {
                    if (null != loginLimitManager) {
                        loginLimitManager.showLoginDialogIfNeeded();
                    }
                }

                @Override
                public void onPlayStateChanged(int playState) {
                }
            });
        }
    }

    /**
     * A view can have only one parent, so it is removed from its current one, such as the PIP
     * window, before addView; otherwise addView throws IllegalStateException.
     */
    private void attachView(ViewGroup targetView, View sourceView) {
        if (null != targetView && null != sourceView) {
            ViewParent parent = sourceView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(sourceView);
            }
            targetView.addView(sourceView);
        }
    }

    /**
     * True from the moment onPause hands the player to PIPManager until onResume. While it is set,
     * releasePlayer does not release the shared player.
     */
    boolean inPip;

    /**
     * The GS tab name first triggers showDefaultTab. Then the six fixed names get showDefaultTab,
     * and every other name gets showOtherTab.
     */
    private void onTabSelected(int tabIndex) {
        String title = tabNames.get(tabIndex);
        if (title.equals(LiveLauncher.GS_TAB_NAME)) {
            showDefaultTab();
        }
        switch (title) {
            case "主播":
            case "有料":
            case "排行榜":
            case "贵宾席":
            case "在线观众":
            case "相关视频":
                showDefaultTab();
                break;
            default:
                showOtherTab();
        }
    }

    /**
     * Teardown called from onDestroy. It stops the watch timer, saves the login-limit time,
     * detaches the speed listener and closes the input dialog. The video view is released only
     * when it was not handed to the PIP window, and the controller is reset and dropped.
     */
    private void releasePlayer() {
        UmengUtil.trackPage(mContext, roomParams.getMatchId(), 0, "live");
        viewModel.stopTimer();
        if (null != loginLimitManager) {
            loginLimitManager.stopAndSave();
        }
        if (null != netSpeedManager) {
            netSpeedManager.reset();
            netSpeedManager.setSpeedEvent(null);
        }
        if (null != inputDialog) {
            inputDialog.dismiss();
        }
        if (null != videoView && inPip == false) {
            videoView.release();
        }
        if (null != videoController) {
            videoController.reset();
            videoController = null;
        }
    }


    /**
     * PIP needs a playable room, unchanged launch parameters, no kick-out and float permission. If
     * any of these fails, playback stays in this activity.
     */
    private boolean isPipEnabled() {
        return canPlay && !paramsChanged && !kickedOut && FloatWindowManager.getInstance().isFloatEnabled(getBaseContext());
    }

    /**
     * 二维码下载设置
     *
     * @param isGreenLive
     */
    private void setupDownloadQr(int isGreenLive) {
        // Side black bars are cleared on every call, even when no QR view is set up.
        SideBlackBarManager.getInstance().clear();
        String url = AndroidSpUtils.getString("SP_IM_DOWNLOAD_URL", "");
        if (isGreenLive == 0 && !TextUtils.isEmpty(url)) {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                if (!url.contains("www")) {
                    url = "https://www." + url;
                } else {
                    url = "https://" + url;
                }
            }
            if (url.endsWith("/")) {
                url = url.substring(0, (url.length() - 1));
            }
            // 推广渠道
            if (LoginManager.isLogin()) {
                url = url + "?channel=" + LoginManager.getChannel() + "&tag=" + roomParams.getStb();
            } else {
                url = url + "?tag=" + roomParams.getStb();
            }
            // 图标
            String iconUrl = AndroidSpUtils.getString("SP_IM_DOWNLOAD_LOGO", "");
            // 位置
            String location = AndroidSpUtils.getString("SP_IM_DOWNLOAD_LOCATION", "");
            // 下载文字
            String text = AndroidSpUtils.getString("SP_IM_DOWNLOAD_TEXT", "");
            QrCodeDownloadView view = new QrCodeDownloadView(this);
            view.setup(url, iconUrl, text, location);
            // The same QR view is given to both the controller and the control bar.
            videoController.setQrCodeViewTarget(view);
            liveControlView.setQrCodeViewTarget(view);
        }
    }

    /**
     * The value is used directly as the postDelayed delay, so it is in milliseconds. The default
     * of 0 keeps startTrafficReport from scheduling the loop.
     */
    private int getTrafficInterval() {
        return SpUtil.getInt("flow_config_up_Intervals", 0);
    }

    /**
     * The central step after a successful detail load. Room, match and anchor fields are copied
     * into roomParams before anything else, because setupFragments builds every fragment from
     * roomParams. The header, follow state, canPlay and pipKey are filled next. Video setup is
     * posted 100 ms later; when the room cannot play, PIP is reset and a toast is shown instead.
     * The hot count, traffic reporting and the QR view run in both cases.
     */
    private void applyLiveDetail(LiveDetailEntityV4 detail) {

        liveDetail = detail;

        recommendAnchors = liveDetail.getNoPlayRecommendList();

        roomParams.setChatId(detail.getChatId());
        roomParams.setRoomId(detail.getRoomId());
        roomParams.setRoomRecordId(detail.getRoomRecordId() + "");
        roomParams.setRoomNotice(detail.getRoomDesc());
        roomParams.setMatchId(detail.getMatchId());
        roomParams.setSportId(detail.getSportId());

        roomParams.setShowImType(detail.getShowImType());
        roomParams.setTitle(detail.getLiveTitle());

        roomParams.setTest(detail.isTest());
        roomParams.setStb(detail.getStb());

        matchErrorView.setPlayDomains(liveDetail.getPlayDomains());

        LiveDetailEntityV4.AnchorDetailBean anchorDetail = detail.getAnchorDetail();

        // 房主信息
        if (anchorDetail != null) {
            roomParams.setAnchorUserId(anchorDetail.getUserId());
            roomParams.setAnchorLevelUrl(anchorDetail.getLevelImg());
            roomParams.setAnchorHeadUrl(anchorDetail.getHeadImageUrl());
            roomParams.setAnchorName(anchorDetail.getNickname());
        }

        // The anchor's room id is used only when the detail itself carried none.
        if (anchorDetail != null && TextUtils.isEmpty(roomParams.getRoomId())) {
            roomParams.setRoomId(anchorDetail.getRoomId());
        }

        // fragment动态加载
        setupFragments();

        // A fansType of 1 means following; any other value, or a missing anchor, means not
        // following.
        boolean isFollow = anchorDetail != null && 1 == StringParser.toInt(anchorDetail.getFansType());
        long fans = anchorDetail != null ? StringParser.toLong(anchorDetail.getFans()) : 0;
        fansView.setText(fans + "");
        nicknameView.setText(anchorDetail != null ? anchorDetail.getNickname() : "");
        // 热度模块显示
        String hotCount = detail.getHotCount();
        // Hot counts above 10000 are shown in units of 万 (ten thousand) with two decimals, rounded
        // half-up. For example, 25000 becomes 2.50, which floatValue prints as 2.5万热度值. 10000
        // itself and anything smaller are printed as received.
        if (TextUtils.isEmpty(hotCount))
            hotCount = "0";
        BigDecimal hotCountBigDecimal = new BigDecimal(hotCount);
        if (hotCountBigDecimal.intValue() > 10000) {
            hotCountBigDecimal = hotCountBigDecimal.divide(new BigDecimal(10000), 2, BigDecimal.ROUND_HALF_UP);
            hotView.setText(hotCountBigDecimal.floatValue() + "万热度值");
        } else {
            hotView.setText((detail.getHotCount() == null ? "0" : detail.getHotCount()) + "热度值");
        }

        Glide.with(this).load(anchorDetail != null ? anchorDetail.getHeadImageUrl() : null).placeholder(com.velvirex.android.baselib.R.drawable.ewk).into(avatarView);
        updateFollowState(isFollow, roomParams.getAnchorUserId());
        canPlay = detail.canPlay();
        pipKey = roomParams.getAnchorId() + roomParams.getRoomRecordId();

        if (canPlay) {
            executeFocusAnimation(findViewById(R.id.br));
            // Posted on the main looper. By the time it runs, canPlay, hidden and pipKey, which
            // playVideo reads, are set.
            mainHandler.postDelayed(() -> onDetailReady(detail), 100);
            titleView.setTitle(liveDetail.getLiveTitle());
            loadAnchorAvatar(roomParams.getAnchorHeadUrl(), DisplayUtil.dpToPx(36), DisplayUtil.dpToPx(36), titleView.getIvAnchor());
            titleView.getAnchorNameView().setText(roomParams.getAnchorName());

            liveControlView.getFollowCountView().setText(detail.getHotCount() == null || detail.getHotCount().equals("null") ? "0" : detail.getHotCount());
            backView.setVisibility(View.GONE);
            lowerIcon.setVisibility(View.GONE);

            // The watch timer feeds timeCounter, which bindEvent observes for duration reports and
            // online counts.
            viewModel.startTimer();

            viewModel.loadLiveAd(roomParams.getAnchorId());

            shareParams = viewModel.buildShareParams(detail, roomParams);

        } else {
            PIPManager.getInstance().reset();
            showToastMsgShort("房主主播暂时离开了");
        }

        updateHotCount(detail);
        // 流量上报
        startTrafficReport();
        int isGreenLive = detail.getIsGreenLive();
        setupDownloadQr(isGreenLive);
    }

    /**
     * Wires the portrait header. The attention dialog is created on the first avatar tap and
     * reused afterwards. Taps made before the detail, or its anchor part, arrives do nothing.
     */
    private void bindViews() {
        nicknameView = (TextView) findViewById(R.id.qy);
        hotView = (TextView) findViewById(R.id.enp);
        fansView = (TextView) findViewById(R.id.enq);
        followButton = (Button) findViewById(R.id.ens);
        avatarView = (ImageView) findView(R.id.enk);
        avatarView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (null != liveDetail && null != liveDetail.getAnchorDetail()) {
                    if (null == attentionDialog) {
                        attentionDialog = new AttentionLiveDialog();
                        attentionDialog.setCallBack(new AttentionLiveDialog.AttentionLiveDialogCallBack() {
                            @Override
                            public void onAttentionClick(boolean fallowState) {
                                followOrLogin();
                            }
                        });
                        attentionDialog.setLiveDetail(liveDetail);
                        attentionDialog.showDialog(getSupportFragmentManager());
                    } else {
                        attentionDialog.setLiveDetail(liveDetail);
                        attentionDialog.showDialog(getSupportFragmentManager());
                    }
                }
            }
        });
        findView(R.id.l5).setOnClickListener(v -> onBackButtonClick(v));
        followButton.setOnClickListener(v -> onFollowButtonClick(v));
    }

    /**
     * When the feature switch is on and the interval is non-zero, it sets the byte baseline and
     * schedules the first report one interval later. Otherwise any pending run is removed.
     */
    private void startTrafficReport() {
        if (isTrafficSwitchOn() && 0 != getTrafficInterval()) {
            lastTrafficBytes = TraficcUtil.getTotalBytes(this);
            handler.postDelayed(trafficRunnable, getTrafficInterval());
        } else {
            handler.removeCallbacks(trafficRunnable);
        }
    }

    /**
     * The match-detail fragment is added only under option three, and only for a match id that is
     * neither empty nor 0.
     */
    private void setupFragments() {
        replaceFragment(LivePromotionFragment.newInstance(roomParams), R.id.en9, LivePromotionFragment.class.getName());
        replaceFragment(LiveOfflineFragment.newInstance(roomParams), R.id.en0, LiveOfflineFragment.class.getName());

        if (AnchorDetailConfig.isDetailOptionThree()) {
            String matchId = roomParams.getMatchId();
            if (!TextUtils.isEmpty(matchId) && !"0".equals(matchId)) {
                replaceFragment(LiveMatchDetailFragment.newInstance(roomParams), R.id.enu, LiveMatchDetailFragment.class.getName());
            }
        }
        replaceFragment(PCLiveAnimationFragment.newInstance(roomParams), R.id.enh, PCLiveAnimationFragment.class.getName());
        setupTabs();
    }

    /**
     * tabNames and the adapter are filled in the same order, so position i in the pager, the tab
     * strip and tabNames all refer to the same fragment. Each tab depends on its config flag. The
     * GS tab also needs sport id 1 or 2, and 相关视频 appears only when riskFlag is explicitly false.
     * The offscreen limit equals the tab count, which keeps every page alive. The tab name from
     * the launch params is then selected.
     */
    private void setupTabs() {

        tabNames.clear();
        AndroidBug5497Workaround.assist(this);

        CommonFragmentLeakStateAdapter adapter = new CommonFragmentLeakStateAdapter(fragmentManager, tabNames);
        if (AnchorDetailConfig.isDetailOptionOne()) {
            tabNames.add("聊天");
            adapter.addFragment(LiveChatFragment.newInstance(roomParams));
        }

        if (AnchorDetailConfig.isShowPrivateChat()) {
            tabNames.add("私聊");
            adapter.addFragment(LivePrivateChatFragment.newInstance(AnchorDetailConfig.getPrivateLink()));
        }

        if (BaseConfig.isEnabled(ConfigId.anchorTab())) {
            tabNames.add("主播");
            adapter.addFragment(AnchorInfoNewFragment.newInstance(roomParams.getAnchorUserId(), params.getAnchorId()));
        }
        if (AnchorDetailConfig.isPrivateChatFlag() && ("1".equals(roomParams.getSportId()) || "2".equals(roomParams.getSportId()))) {
            tabNames.add(LiveLauncher.GS_TAB_NAME);
            adapter.addFragment(LiveGsFragment.newInstance(roomParams.getMatchId()));
        }

        if (BaseConfig.isEnabled(ConfigId.rankTab())) {
            tabNames.add("排行榜");
            adapter.addFragment(AnchorRankFragment.newInstance(roomParams));
        }

        if (AnchorDetailConfig.isDetailOptionTwo()) {
            tabNames.add("有料");
            MaterialParams materialParams = new MaterialParams();
            materialParams.setMatchId(roomParams.getMatchId());
            materialParams.setAnchorUserId(roomParams.getAnchorUserId());
            materialParams.setType(1);
            adapter.addFragment((BaseFragment) ARouter.getInstance().build("/MATERIAL/MaterialMatchFragment").withSerializable("params", materialParams).navigation());
        }
        if (!SpUtil.getBoolean("riskFlag", true)) {
            tabNames.add("相关视频");
            adapter.addFragment(LiveAboutVideoFragment.newInstance(roomParams));
        }

        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(tabNames.size());
        tabLayout.setViewPager(viewPager, tabNames);
        tabLayout.setTabLayoutGravity(Gravity.CENTER);
        selectTab(params.getTabName());
        VibratorManager.INSTANCE.bindVibrate(tabLayout);
    }

    /**
     * Creates the controller and every control component once, and bindPlayerView attaches them to
     * each new player. The override copies play states 3 and 4 into the cast manager's paused flag
     * unless the page is leaving.
     */
    private void initVideoController() {

        videoController = new AnchorVideoController(this) {

            @Override
            public void setPlayState(int playState) {
                super.setPlayState(playState);
                switch (playState) {
                    case 3:
                        if (!leaving) {
                            ProjectionManger.getInstance().setPaused(false);
                        }
                        break;
                    case 4:
                        if (!leaving) {
                            ProjectionManger.getInstance().setPaused(true);
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        videoController.setEnableOrientation(false);
        videoController.setAdaptCutout(true);
        videoController.setCanChangePosition(false);
        matchPrepareView = new MatchPrepareView(this);
        matchErrorView = new MatchErrorView(this);
        liveControlView = new AnchorLiveControlView(this);
        videoController.setFullScreenListener(fullScreenListener);
        liveControlView.setFullScreenListener(fullScreenListener);
        titleView = new AnchorTitleView(this).setFlag(true);
        backControlView = new AnchorBackView(this);
        completeView = new AnchorCompleteView(this);
        gestureView = new MatchGestureView(this);
        danmuSettingView = new AnchorDanmuSettingView(this);
        resolutionOptionsView = new ResolutionOptionsView(this);
        resolutionPromptView = new ResolutionPromptView(this);

        watermarkView = new WatermarkView(this);
        anchorAdView = new AnchorAdView(this);

        liveControlView.getResolutionFl().setOnClickListener(v -> onResolutionClick(v));
    }

    private boolean isTrafficSwitchOn() {
        return SpUtil.getBoolean("flow_config_switch", false);
    }

    /**
     * An open input dialog is closed first and then reopened with showWithEmoji(false).
     * onKeyboardClick does the same with true.
     */
    private void onEmojiClick(View view) {
        try {
            if (null != inputDialog) {
                if (inputDialog.isShowing()) {
                    inputDialog.dismiss();
                }
                inputDialog.showWithEmoji(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void onKeyboardClick(View view) {
        try {
            if (null != inputDialog) {
                if (inputDialog.isShowing()) {
                    inputDialog.dismiss();
                }
                inputDialog.showWithEmoji(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Successful counts are posted on KEY_Live_OnLine_CountEvent only while the video view is
     * visible and the control bar exists.
     */
    private void onOnlineCount(LiveDataResult<String> r) {
        try {
            if (null != r && r.isSuccess()) {
                if (null != videoView && videoView.getVisibility() == View.VISIBLE) {
                    if (null != liveControlView) {
                        LiveEventBus.get("KEY_Live_OnLine_CountEvent", String.class).post(r.getData());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Completes the robot path of setupVideo. A non-empty URL is registered as the selected
     * resolution. The default resolution then plays with the Referer header in every case, so an
     * empty result still starts playback.
     */
    private void onVideoUrlResult(LiveDataResult<String> r) {
        if (null != r && null != videoManager) {
            String url = r.getData();
            if (!TextUtils.isEmpty(url)) {
                videoManager.onResolutionSelected(url);
            }
            Map<String, String> headers = new HashMap<>();
            headers.put("Referer", DomainCacheManager.getInstance().getOssUrl());
            playVideo(videoManager.getDefaultResolution(), headers);
        }
    }


    /**
     * canPlay follows the event. When the room goes offline, the watch timer and speed sampling
     * stop, full screen is left, orientation is locked, and the player is paused and released. A
     * true status only updates canPlay.
     */
    private void onLiveStatus(Boolean status) {

        try {
            canPlay = status;
            if (!status) {
                loginLimitManager.onLoginCancel(status);
                viewModel.stopTimer();
                if (null != netSpeedManager) {
                    netSpeedManager.reset();
                    netSpeedManager.setSpeedEvent(null);
                }
                if (null != videoView) {
                    exitFullScreen();
                    if (null != videoController) {
                        videoController.setEnableOrientation(false);
                    }
                    videoView.pause();
                    videoView.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Result of the fan-state check after login. Only a confirmed follow is broadcast; a false
     * answer changes nothing.
     */
    private void onFollowResult(LiveDataResult<Boolean> r) {
        if (r.isSuccess() && r.getData() == true) {
            FollowState.postFollowChangeEvent(true, roomParams.getAnchorUserId());
        }
    }


    /**
     * Result of a follow or unfollow. After the toast, the new state is broadcast, and
     * onFollowStateChanged receives it to update the button.
     */
    private void onFollowToggleResult(LiveDataResult<Boolean> r) {

        if (r.isSuccess()) {
            boolean following = r.getData();
            if (following == true) {
                showToastMsgLong("关注成功");
            } else {
                showToastMsgLong("已取消");
            }
            FollowState.postFollowChangeEvent(following, roomParams.getAnchorUserId());
        } else {
            showToastMsgLong(r.getMessage());
        }

    }

    /**
     * Changes for other users are ignored, so follows made elsewhere do not alter this anchor's
     * button.
     */
    private void onFollowStateChanged(FollowState state) {
        if (null != state) {
            String userId = state.getUserId();
            if (roomParams.getAnchorUserId().equals(userId)) {
                updateFollowState(state.isFollow(), state.getUserId());
            }
        }
    }

    /**
     * Adds a GsBtFragment into R.id.en7 under the tag Gs_Bt, carrying the current anchor id. The
     * KEY_GS_BT_CLOSE observer removes it by that tag.
     */
    private void showBtFragment(BtingRequest body) {
        showOtherTab();
        body.setAnchorId(params.getAnchorId());
        GsBtFragment gsBtFragment = GsBtFragment.newInstance(body);
        fragmentManager.beginTransaction().add(R.id.en7, gsBtFragment, "Gs_Bt").commit();

    }

    /**
     * Retrying from the error page repeats initData, which shows the loader and requests the
     * detail again.
     */
    private void retryInit(View v) {
        initData();
    }

    /**
     * 加载主播头像
     *
     * @param headerUrl
     * @param targetView
     */
    protected void loadAnchorAvatar(String headerUrl, int width, int height, ImageView targetView) {
        // Loads a circle-cropped avatar at the given size, with the same drawable as placeholder
        // and error image.
        RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop()).placeholder(R.drawable.ewk).error(R.drawable.ewk).override(width, height);
        ImgLoadUtil.loadImageWithOptions(mContext, headerUrl, targetView, R.drawable.ewk, options);
    }

    /**
     * Uses the same 万 conversion as applyLiveDetail but without the 热度值 suffix; for example,
     * 123456 becomes 12.35万. The STB id line is always refreshed. The hot count part runs only
     * while the video view is visible, and it also overwrites hotView.
     */
    public void updateHotCount(LiveDetailEntityV4 liveDetailEntity) {

        if (null != stbView && null != roomParams) {
            stbView.setText("主播ID:" + roomParams.getStb());
        }

        if (null != videoView && videoView.getVisibility() == View.VISIBLE && null != liveControlView) {
            try {
                String hotCount = liveDetailEntity.getHotCount();
                if (TextUtils.isEmpty(hotCount)) {
                    hotCount = "0";
                }
                BigDecimal hotCountBigDecimal = new BigDecimal(hotCount);
                if (hotCountBigDecimal.intValue() > 10000) {
                    hotCountBigDecimal = hotCountBigDecimal.divide(new BigDecimal(10000), 2, BigDecimal.ROUND_HALF_UP);
                    liveControlView.getFollowCountView().setText(hotCountBigDecimal.floatValue() + "万");
                    hotView.setText(hotCountBigDecimal.floatValue() + "万");
                } else {
                    liveControlView.getFollowCountView().setText(liveDetailEntity.getHotCount() == null ? "0" : liveDetailEntity.getHotCount());
                    hotView.setText(liveDetailEntity.getHotCount() == null ? "0" : liveDetailEntity.getHotCount());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Registers every listener and observer. LiveEventBus keys ending in instanceId are scoped to
     * this room; the login, follow, cast, material, GS and notification keys are shared across the
     * app. Observers use this activity as lifecycle owner.
     */
    @Override
    protected void bindEvent() {

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                onTabSelected(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // A failed detail load shows the error page and also resets PIP.
        viewModel.liveDetail.observe(this, r -> {
            if (r.isSuccess()) {
                hidePageLoading();
                applyLiveDetail(r.getData());
            } else {
                hidePageLoading();
                showPageError(r.getMessage());
                PIPManager.getInstance().reset();
            }
        });
        setPageErrorRetryListener(v -> retryInit(v));

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                String tabName = "";
                if (null != tabNames && tabNames.size() > position) {
                    tabName = tabNames.get(position);
                }
                // Every page change is broadcast with its tab name. An out-of-range position sends
                // the initial tabName value through nonNull.
                LiveEventBus.get("KEY_LIVE_TAB_CHANGE_EVENT" + instanceId, String.class).post(DefaultV.nonNull(tabName));

            }

        });
        LiveEventBus.get("event_danma" + instanceId, ChatMsgBody.class).observe(this, body -> onDanmuMessage(body));
        backView.setOnClickListener(v -> onBackClick(v));
        titleView.getMoreView().setOnClickListener(v -> onShareClick(v));
        backControlView.setOnBackClickListener(v -> onTitleBackClick(v));
        titleView.getFollowView().setOnClickListener(v -> onFollowClick(v));
        titleView.getShareSreenView().setOnClickListener(new View.OnClickListener() {
            private long lastClickTime;

            @Override
            public void onClick(View v) {
                // Taps within 800 ms of the previous accepted tap are ignored.
                if ((System.currentTimeMillis() - lastClickTime) < 800) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // 全屏情况下先退出全屏
                exitFullScreen();
                // A selected button means casting is active, so a tap asks whether to disconnect.
                // Otherwise casting starts with the URL that is playing now.
                if (titleView.getShareSreenView().isSelected()) {
                    ChoiceDialog choice = new ChoiceDialog(UserProfileActivity.this, "关闭投屏?");
                    choice.setSureOrCancelListener(new ChoiceDialog.SureOrCancelListener() {

                        @Override
                        public void cancel() {
                            choice.dismiss();
                        }

                        @Override
                        public void sure() {
                            choice.dismiss();
                            ProjectionManger.getInstance().disconnect();
                        }
                    });
                    choice.show();
                } else {
                    if (null != videoView) {
                        String url = videoView.getmUrl();
                        startCast(url);
                    }
                }

            }
        });

        if (null != inputDialog) {
            inputDialog.setOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                @Override
                public void onSend(String msg) {
                    LiveEventBus.get("KEY_LogoKEY_SEND_ANCHOR_MSG-utEvent", String.class).post(msg);
                }
            });
        }

        liveControlView.setOnEmojiBtListener(v -> onEmojiClick((v)));
        liveControlView.setOnKeyboardListner(v -> onKeyboardClick((v)));
        liveControlView.setOnScreenOrientationListener(new AnchorLiveControlView.ScreenOrientationChangeListener() {
            @Override
            public void onChange(boolean onPortraitScreen) {
                dismissInputDialog(onPortraitScreen);
            }
        });

        viewModel.onlineCount.observe(this, r -> onOnlineCount(r));
        viewModel.playUrl.observe(this, r -> onVideoUrlResult(r));
        LiveEventBus.get("KEY__LIVE_STATUS__" + instanceId, Boolean.class).observe(this, s -> onLiveStatus(s));
        LiveEventBus.get("KEY_LIVE_MODIFY_TITLE__" + instanceId, String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String title) {

                if (titleView != null && !TextUtils.isEmpty(title)) {
                    titleView.setTitle(title);
                }
            }
        });

        // kickedOut is set before finish, so isPipEnabled refuses PIP in the onPause that follows.
        LiveEventBus.get("KEY_LIVE_KICKKOUT_ROOM__" + instanceId, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean hidden) {
                showToastMsgShort("您已被踢出房间");
                kickedOut = true;
                finish();
            }
        });
        resolutionOptionsView.setOnDefinitionClickListener(new ResolutionOptionsView.OnDefinitionClickListener() {

            @Override
            public boolean onChangeDefinition(String definition) {
                // Logged-out users get a toast and no switch. Logged-in requests go through
                // DefinitionChange with from=1, and its result is returned to the menu.
                if (!LoginManager.isLogin()) {
                    ToastUtils.showShort("请登录后设置分辨率");
                } else {
                    if (definitionChange != null) {
                        return definitionChange.onChange(definition, 1);
                    }
                }
                return false;
            }

        });
        viewModel.timeCounter.observe(this, new Observer<LiveDataResult<Long>>() {
            @Override
            public void onChanged(LiveDataResult<Long> r) {
                Long timer = r.getData();
                Logan.log("0xLiveTimer", "time=" + timer);
                // Ticks that are multiples of 30 report watch time in milliseconds; for example,
                // tick 90 reports 90000. Multiples of 60 also refresh the online count while the
                // video is visible, so tick 60 does both.
                if (timer % 30 == 0) {
                    Logan.log("0xLiveTimer", "执行每30秒上报");
                    viewModel.reportWatchDuration(params.getAnchorId(), timer * 1000L);
                }
                // 每分钟更新在线人数
                if (timer % 60 == 0) {
                    if (null != videoView && videoView.getVisibility() == View.VISIBLE) {
                        viewModel.loadOnlineCount(roomParams.getRoomId());
                    }
                }
            }
        });


        LiveEventBus.get("KEY_LIVE_EXIT_FULL_SCREEN_x" + instanceId, Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer paramPIPStatus) {
                exitFullScreen();

            }
        });
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                // After login, wealth and fan state are refreshed, and the login-limit manager is
                // told of the success 500 ms later.
                viewModel.refreshUserWealth();
                viewModel.loadFansState(params.getAnchorId());
                mainHandler.postDelayed(() -> notifyLoginLimitSuccess(), 500);
            }

            private void notifyLoginLimitSuccess() {
                if (null != loginLimitManager) {
                    loginLimitManager.onLoginSuccess(true);
                }
            }
        });

        viewModel.isFans.observe(this, r -> onFollowResult(r));

        viewModel.followState.observe(this, r -> onFollowToggleResult(r));

        FollowState.registerFollowChangeEvent(this, state -> onFollowStateChanged(state));

        LiveEventBus.get("KEY_LIVE_AD_STATE_CHANGED_X" + instanceId, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean dismiss) {

                viewModel.loadLiveAd(roomParams.getAnchorId());
            }
        });

        viewModel.liveAd.observe(this, new Observer<LiveDataResult<LiveAd>>() {
            @Override
            public void onChanged(LiveDataResult<LiveAd> result) {
                if (result.isSuccess()) {
                    if (null != anchorAdView) {
                        anchorAdView.setAd(result.getData());
                    }
                }
            }
        });
        LiveEventBus.get("KEY_LIVE_RE_ONLINE_X" + instanceId, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean b) {

                // Relaunches the room for the same anchor with flag 131072.
                LiveParams liveParams = new LiveParams();
                liveParams.setAnchorId(params.getAnchorId());
                liveParams.setFlag(131072);
                LiveLauncher.launch(UserProfileActivity.this, liveParams);

            }
        });
        LiveEventBus.get("KEY_LIVE_RECONTION_ONLINE_X" + instanceId, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean b) {

                matchErrorView.replay();

            }
        });
        LiveEventBus.get("key_cast_connect_state", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean connected) {
                if (null != titleView && null != titleView.getShareSreenView()) {
                    titleView.getShareSreenView().setSelected(connected);
                }
            }
        });
        LiveEventBus.get("KEY_LIVE_MATERIAL_ANCHOR_STATUS", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isOpen) {
                // 获取“有料”tab的index
                int haveUpdateDataIndex = tabNames.indexOf("有料");
                if (-1 != haveUpdateDataIndex) {
                    tabLayout.showTabIcon(haveUpdateDataIndex, isOpen, R.drawable.esq);
                    tabLayout.setMsgMargin(haveUpdateDataIndex, 14, -7);
                }
            }
        });
        LiveEventBus.get("KEY_GS_BT", BtingRequest.class).observe(this, body -> showBtFragment(body));
        LiveEventBus.get("KEY_GS_BT_CLOSE", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean b) {
                onTabSelected(tabLayout.getCurrentTab());
                Fragment gsFragment = fragmentManager.findFragmentByTag("Gs_Bt");
                if (null != gsFragment) {
                    fragmentManager.beginTransaction().remove(gsFragment).commit();
                }

            }
        });
        LiveEventBus.get("KEY_LIVE_NATIFICATION_STATUS", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean enabled) {
                // When notifications are turned off, the PIP player and this view are each
                // released and started again. When they are turned on, the PIP player is paused,
                // and this view is paused unless PIP is available and the view is not full screen.
                if (!enabled) {
                    if (PIPManager.getInstance().isShowing()) {
                        PIPManager.getInstance().getPlayer(pipKey).release();
                        PIPManager.getInstance().getPlayer(pipKey).start();
                    }
                    if (null != videoView && ViewUtils.INSTANCE.isValid(videoView)) {

                        videoView.release();
                        videoView.start();
                    }
                } else {
                    if (PIPManager.getInstance().isShowing()) {
                        PIPManager.getInstance().getPlayer(pipKey).pause();
                    }
                    if (null != videoView) {
                        if (!isPipEnabled() || videoView.isFullScreen()) {
                            videoView.pause();
                        }
                    }
                }

            }
        });

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    /**
     * Shows the anchor's opening message on view v after clearing any running animation. Nothing
     * is shown after a complete run (elapsedMillis of 9000 or more), without a detail or message,
     * or unless the message status is 1. The animation is posted, so the focusView.getWidth used
     * for centring is read after the view has been laid out.
     */
    public void executeFocusAnimation(View v) {
        clearFocusAnimation();
        if (elapsedMillis < 9000) {
            if (null != liveDetail) {
                if (!TextUtils.isEmpty(liveDetail.getOpeningMessage())) {
                    if ("1".equals(liveDetail.getOpeningMessageStatus())) {
                        long startMillis = System.currentTimeMillis();
                        focusView = v;
                        EditText edNum = v.findViewById(R.id.b1);
                        edNum.setText(liveDetail.getOpeningMessage());
                        focusView.setVisibility(View.VISIBLE);
                        focusView.post(() -> showOpeningMessageAnimation(startMillis));
                    }
                }
            }
        }
    }

    /**
     * Broadcasts finish for this instance and detaches the speed listener without waiting for
     * onDestroy.
     */
    @Override
    public void finish() {
        super.finish();
        LiveEventBus.get("KEY_LIVE_ACTIVITY_FINISH__" + instanceId, String.class).post("");
        if (null != netSpeedManager) {
            netSpeedManager.reset();
            netSpeedManager.setSpeedEvent(null);
        }
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    /**
     * Also runs on error-page retry.
     */
    @Override
    protected void initData() {
        showPageLoading();
        viewModel.loadLiveDetail(params.getAnchorId());
        if (LoginManager.isLogin()) {
            // 账户财富刷新
            viewModel.refreshUserWealth();
        }
    }

    /**
     * Creates roomParams with the anchor id, instance id, a random user id and the screen width.
     * initView reads that width for the video height, so this step has to come first. The provider
     * is stored in the static map through a WeakReference keyed by instanceId.
     */
    @Override
    public void initVM() {
        viewModel = getViewModel(PCLiveVM.class);
        BaseLiveActivity.providers.put(instanceId, new WeakReference<>(liveProvider));
        roomParams = new LiveRoomParams();
        roomParams.setAnchorId(params.getAnchorId());
        roomParams.setLiveUUID(instanceId);
        roomParams.setRandomUserId(viewModel.getRandomNumber());
        roomParams.setScreenWidth(ScreenUtils.getScreenWidth(this));
    }

    @Override
    protected void initView() {
        keyMonitor = new DeviceKeyMonitor(this, this);
        fragmentManager = getSupportFragmentManager();
        inputDialog = new InputTextMsgDialog(this);

        // loginLimitManager receives the shared DefinitionChange, so its switches take the same
        // path as the menu.
        loginLimitManager = new LiveLoginLimitManager(this, fragmentManager);
        loginLimitManager.setDefinitionChangeListener(definitionChange);
        netSpeedManager = new LiveNetSpeedManager();
        netSpeedManager.setSpeedEvent(speedListener);
        ProjectionManger.getInstance().initialize();
        ProjectionManger.getInstance().addOnConnectListener(connectListener);
        videoContainer = ((ViewGroup) findViewById(R.id.enw));
        backView = (ImageView) findViewById(R.id.ene);
        placeholderView = (PlaceholderView) findViewById(R.id.r5);
        lowerIcon = (ImageView) findViewById(R.id.eng);
        tabLayout = (SlidingTabLayout) findViewById(R.id.enm);
        viewPager = (ViewPager) findViewById(R.id.ry);
        statusBarView = findViewById(R.id.m);
        initVideoController();
        videoFrame = ((FrameLayout) findView(R.id.enl));

        ViewGroup.LayoutParams statusLP = statusBarView.getLayoutParams();
        statusLP.height = getStatusHeight();
        statusBarView.setLayoutParams(statusLP);

        // 视频区域按16:9计算高度
        int videoHeight = (int) (roomParams.getScreenWidth() * 9 / 16f);
        // For example, a width of 1080 gives 1080*9/16 = 607.5, which is truncated to 607.
        roomParams.setVideoHeight(videoHeight);
        ViewGroup.LayoutParams containerLP = videoContainer.getLayoutParams();
        containerLP.height = videoHeight;
        videoContainer.setLayoutParams(containerLP);
        CacheVideoHeightManager.setVideoHeight(videoHeight);
        verticalTextView = findViewById(R.id.enx);
        stbView = findViewById(R.id.qd);

        if (EcupSkinManager.getInstance().isEuropeanCupSkinActive()) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) stbView
                    .getLayoutParams();
            marginLayoutParams.leftMargin = CommondUtil.dp2px(20);
            stbView.setLayoutParams(marginLayoutParams);
        }
        bindViews();

    }

    @Override
    public int getLayoutId() {
        return R.layout.xd;
    }

    /**
     * leaving is set only when the page is really closed, so that play-state changes caused by leaving do not update the cast's
     * paused state. Presses within 600 ms after startTime are ignored. From full screen, back only
     * exits full screen. The floating-window prompt appears once, and only without the permission.
     * The flag is written on dismiss, so any way of closing the prompt counts as shown.
     */
    @Override
    public void onBackPressed() {
        // The opening message is re-run on the portrait view before the press is evaluated, even
        // when the press is then ignored.
        if (canPlay) {
            fullScreen = false;
            executeFocusAnimation(findViewById(R.id.br));
        }
        if (System.currentTimeMillis() > startTime && System.currentTimeMillis() - startTime < 600) {
            return;
        }
        if (null != videoView && videoView.isFullScreen()) {
            exitFullScreen();
            return;
        }
        // 未提示过且没有悬浮窗权限时，提示用户开启小屏播放
        if (!SpUtil.getBoolean("SP_LIVE_FLOAT_WINDOW_PROMPT") && !FloatWindowManager.getInstance().checkPermission(this)) {
            BaseDialogFragment promptDialog = new PromptDialog().setContentText("开启悬浮窗权限可使用\n小屏播放功能").setConfirmText("去设置").setCancelText("我知道了")
                    .setConfirmListener(() -> {
                        openFloatWindow();
                    });
            promptDialog.setOnDismissListener(() -> markFloatPromptShown());
            promptDialog.showDialog(fragmentManager);
        } else {
            leaving = true;
            super.onBackPressed();
        }


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Posts true for landscape and false otherwise to this instance's listeners.
        LiveEventBus.get("KEY_LIVE_DETAIL_ORIENTATION_CHANGED_" + instanceId, Boolean.class).post(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * Saves watched time, then removes the controller components and every posted runnable. After
     * that it releases the player, with errors swallowed, then the cast manager and the animation.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (null != loginLimitManager) {
            loginLimitManager.saveWatchedTime();
        }
        if (null != videoController) {
            videoController.removeAllControlComponent();
        }
        handler.removeCallbacksAndMessages(null);
        mainHandler.removeCallbacksAndMessages(null);

        try {
            releasePlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ProjectionManger.getInstance().release();
        clearFocusAnimation();
    }

    /**
     * When the page was sent away with Home or Recent apps, the video keeps playing; otherwise it
     * is paused unless PIP is available. When PIP is available and the view is not full screen,
     * the same player gets a PIP controller, its on-screen danmu are cleared, and it goes to
     * PIPManager under pipKey. inPip is set so that releasePlayer keeps the player. A notification
     * is shown when the detail is known.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ActiveStatusManager.INSTANCE.setLiving(false);
        PointManager.getInstance().setWatching(false);
        if (ViewUtils.INSTANCE.isValid(videoView)) {
            if (null != videoController && null != videoView && videoView.isFullScreen()) {
                videoController.toggleFullScreen(this);
            }
            if (null != videoView) {
                if (!backgrounded) {
                    if (!isPipEnabled() || videoView.isFullScreen()) {
                        videoView.pause();
                    }
                }
            }
        }
        if (isPipEnabled()) {
            if (null != videoView && videoView.isFullScreen() == false) {
                BaseVideoController controller = new LivePIPController(AppUtils.getApplication());
                controller.disableOrientation();
                LivePIPView pipView = new LivePIPView(AppUtils.getApplication());
                pipView.setAnchorId(params.getAnchorId());
                controller.addControlComponent(pipView);
                videoView.setVideoController(controller);
                videoView.clearDanmuOnScreen();
                PIPManager.getInstance().show(pipKey, videoView);
                inPip = true;
                if (liveDetail != null) {
                    NatificationManager.getInstance().setAnchorId(params.getAnchorId());
                    NatificationManager.getInstance().showNotification(liveDetail);
                }
            }
        }

        if (null != keyMonitor) {
            keyMonitor.unregister();
        }
    }

    /**
     * Registered in onResume and unregistered in onPause, so the Home and Recent keys are watched
     * only while the page is in front.
     */
    private DeviceKeyMonitor keyMonitor;

    /**
     * Fast repeats are ignored. Otherwise it marks the page as backgrounded, so onPause keeps
     * playing, and shows the live notification.
     */
    @Override
    public void onRecentAppsPressed() {
        if (ClickQuitUtil.isFastClick()) {
            return;
        }
        backgrounded = true;
        if (null != liveDetail) {
            NatificationManager.getInstance().showNotification(liveDetail);
        }
    }

    @Override
    public void onHomePressed() {
        // Same handling as the Recent-apps key: fast repeats are ignored, and otherwise the page
        // is marked as backgrounded and the notification is shown.
        if (ClickQuitUtil.isFastClick()) {
            return;
        }
        backgrounded = true;
        if (null != liveDetail) {
            NatificationManager.getInstance().showNotification(liveDetail);
        }
    }

    /**
     * Clears the leaving, backgrounded and inPip flags and cancels the notification. A valid
     * player is released and started again. When the window is showing, the PIP player under
     * pipKey is taken back; otherwise the existing view is re-attached, and in both cases the
     * page's controller is restored. The cast URL saved in playVideo is handed back to
     * ProjectionManger.
     */
    @Override
    protected void onResume() {
        super.onResume();
        leaving = false;
        backgrounded = false;
        inPip = false;
        keyMonitor.register();
        NatificationManager.getInstance().cancel();
        if (ViewUtils.INSTANCE.isValid(videoView)) {
            // 之前离开播放 需要释放player
            videoView.release();
            if (PIPManager.getInstance().isShowing()) {
                PIPManager.getInstance().setShowing(false);
                videoView = (DanmukuVideoView) PIPManager.getInstance().getPlayer(pipKey);
                videoView.setVideoController(videoController);
                attachView(videoFrame, videoView);
            } else if (null != videoView) {
                videoView.setVideoController(videoController);
                attachView(videoFrame, videoView);
            }
            videoView.start();
        }

        if (!LoginManager.isLogin()) {
            if (null != loginLimitManager) {
                loginLimitManager.stopAndSave();
            }
        }
        ProjectionManger.getInstance().setPlayUrl(castUrl);
        ActiveStatusManager.INSTANCE.setLiving(true);
        PointManager.getInstance().setWatching(true);
    }

    /**
     * Watched time is saved on every stop as well as in onDestroy.
     */
    @Override
    protected void onStop() {
        super.onStop();

        if (null != loginLimitManager) {
            loginLimitManager.saveWatchedTime();
        }

    }
}
