/*
 * Hosts the app's main screen: a bottom TabSelector whose tabs, built from feature flags in
 * getTabs, map one-to-one onto the fragments shown in the CommonViewPager, with skin-dependent
 * header images and tab bar sizing. Setup is spread over the base-class hooks. onBeforeCreate and
 * onCreate start app-wide managers and register LiveEventBus observers. initView builds tabs,
 * fragments and the pager. bindEvent wires tab clicks, the server response-code listener and more
 * bus keys, and initData starts the repeating timer and background reports. Other modules drive
 * this screen mostly through bus keys that select tabs, open live or match pages, or show toasts
 * and dialogs. The tabs list, fragmentList and the stored index must stay aligned, because a
 * position from one is used to index the others.
 */
package com.velvirex.android1.app.ui.main;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.github.skin.support.content.res.SkinCompatResources;
import com.github.skin.support.utils.SkinPreference;
import com.github.skin.support.widget.SkinCompatSupportable;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.data.event.MatchBGEvent1;
import com.velvirex.android.baselib.data.event.OnActivityResultEvent;
import com.velvirex.android.baselib.data.event.PhotoCameraUserAuthenticationBean;
import com.velvirex.android.baselib.data.event.PhotoCameraUserIconBean;
import com.velvirex.android.baselib.entity.LogoutEvent;
import com.velvirex.android.baselib.entity.TaskIntegralEvent;
import com.velvirex.android.baselib.utils.ActivityHelper;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.PhotoUtils;
import com.velvirex.android.baselib.utils.utils.ThreadManager;
import com.velvirex.android.baselib.web.WebActivity;
import com.velvirex.android.cast.engine.ProjectionManger;
import com.velvirex.android.common.activity.SFootBSVoiActivity;
import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.api.DomainCacheManager;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.base.CommonFragmentAdapter;
import com.velvirex.android.common.base.MissionManager;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.common.baseapp.AppManager;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.manager.FrontBackManager;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.manager.NatificationManager;
import com.velvirex.android.common.manager.TopicChatRoomManager;
import com.velvirex.android.common.manager.TopicFloatManager;
import com.velvirex.android.common.manager.levitation.FloatWindowManager;
import com.velvirex.android.common.manager.levitation.PIPManager;
import com.velvirex.android.common.manager.levitation.suspension.SuspensionWindow;
import com.velvirex.android.common.sharesdk.system.SystemShareManager;
import com.velvirex.android.common.thirdparty.umeng.UmengUtil;
import com.velvirex.android.common.threadpool.UISupportThreadPool;
import com.velvirex.android.common.update.PkgInfo;
import com.velvirex.android.common.update.UpdateManager;
import com.velvirex.android.common.utils.AndroidSpUtils;
import com.velvirex.android.common.utils.ClipboardUtil;
import com.velvirex.android.common.utils.CommondUtil;
import com.velvirex.android.common.utils.DisplayUtil;
import com.velvirex.android.common.utils.NavigationUtils;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.common.widget.CommonViewPager;
import com.velvirex.android.common.widget.MatchFilterToast;
import com.velvirex.android.common.widget.TabAdapter;
import com.velvirex.android.common.widget.TabSelector;
import com.velvirex.android.common.widget.dialog.UpdateDialog;
import com.velvirex.android.config.Material.MaterialConfig;
import com.velvirex.android.config.anchor.AnchorConfig;
import com.velvirex.android.config.api.ChannelApkManager;
import com.velvirex.android.config.index.IndexConfig;
import com.velvirex.android.config.match.MatchConfig;
import com.velvirex.android.config.mine.MineConfig;
import com.velvirex.android.launcher.LiveLauncher;
import com.velvirex.android.launcher.entity.LiveParams;
import com.velvirex.android.launcher.entity.MatchLiveParams;
import com.velvirex.android.ltty.ui.home.ui.MatchHomeFragment;
import com.velvirex.android.ltty.ui.match.manager.BasketballTimeManager;
import com.velvirex.android.ltty.ui.match.manager.MatchHomeDataManager;
import com.velvirex.android.ltty.ui.match.manager.MatchPromptManager;
import com.velvirex.android.ltty.util.WaterMarkMatchManager;
import com.velvirex.android.ltty1.HomeInformationFragment;
import com.velvirex.android.ltty2.view.ui.home.MaterialHomeFragment;
import com.velvirex.android.main.home.fragment.AnchorHomeFragment;
import com.velvirex.android.manager.BehaviorReportManger;
import com.velvirex.android.manager.ChannelInfoManager;
import com.velvirex.android.manager.EcupSkinManager;
import com.velvirex.android.manager.MatchListManager;
import com.velvirex.android.manager.PointManager;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.skin.ServiceSettingManager;
import com.velvirex.android.skin.SkinUpdateManager;
import com.velvirex.android.user.ui.account.MineFragment;
import com.velvirex.android.user.ui.login.LoginHelper;
import com.velvirex.android.utils.ActiveStatusManager;
import com.velvirex.android.utils.GreenAnchorFillerUtil;
import com.velvirex.android.utils.PollingTimeHelper;
import com.velvirex.android.utils.TagIndexManager;
import com.velvirex.android1.R;
import com.velvirex.android1.app.entity.MainTab;
import com.velvirex.android1.app.httpapi.MainHttpApi;
import com.velvirex.android1.app.imp.PushProxyManager;
import com.velvirex.android1.app.ui.adapter.MainTabAdapter;
import com.velvirex.android1.app.ui.vm.MainVM;
import com.velvirex.android1.app.utils.AbnormalDeviceUtil;
import com.velvirex.android7.loglib.Logan;
import com.velvirex.android8.ThirdDataReturnManager;

import java.util.ArrayList;
import java.util.List;

import rxhttp.DefaultConfig;
import rxhttp.RxHttp;

public class BBCaActivity extends BaseMainActivity implements FrontBackManager.OnFrontBackListener, SkinCompatSupportable {

    private static final String TAG = "MainActivity";
    /**
     * Filled only by getTabs, in the same order as the tabs it returns, so a tab position is also
     * a fragment position and a pager page position.
     */
    private final List<Fragment> fragmentList = new ArrayList<>();
    MatchFilterToast matchFilterToast;
    private CommonViewPager containerVp;
    private View iv_bg;
    private ImageView mIv_bottom;
    private ImageView mIv_top_chatu;
    private RelativeLayout mRl_main_bottom_tab;
    private UpdateDialog mUpdateDialog;
    private View vMainBottomTabShadow;
    private View view_title;
    /**
     * Built lazily by settingSkin on the first call that finds it empty. getIndexByName,
     * getDefaultIndex and the KEY_SWITCH_MAIN_TAB observer look tabs up here by name.
     */
    private List<MainTab> tabs = new ArrayList<>();
    private TabSelector<MainTab> selector;
    private MainVM mainVM;
    private TopicFloatManager topicFloatManager;
    /**
     * Position of the last clicked tab, stored by the click listener and reselected by
     * settingSkin(true) when the skin changes.
     */
    private int index = 0;
    /**
     * True until position 0 is first clicked; it decides whether KEY_BAR_SCOLL_TOTAST is posted
     * with 1 or 0.
     */
    private Boolean first = true;
    private MediaPlayer mPlayer = null;

    private boolean isFirstInit = true;
    private View mV_main_bottom_tab_shadow;

    TabAdapter<MainTab> tabAdapter;
    /**
     * Both are assigned only in settingSkin, from iv_bg and selector, and are then resized there
     * and in EcupChange. EcupChange therefore depends on settingSkin having set them first.
     */
    private RelativeLayout.LayoutParams mLayoutParams;
    private RelativeLayout.LayoutParams mTabLayoutParams;
    private boolean mIsStartEffects = false;
    private Vibrator mVibrator;

    /**
     * When isEuropeanCupSkinActive is true, this sets the background strip to dp_54 and lets the
     * tab bar wrap its content. It also shows the top and bottom skin images, hides the plain
     * shadow and gives the pager a -50dp bottom margin, so the pager extends 50dp further down.
     * Otherwise it hides both skin images, restores the shadow and zeroes every pager margin.
     * Heights are only written into the params here; settingSkin applies them to the views
     * afterwards.
     */
    private void EcupChange() {
        boolean isEcupSkin = EcupSkinManager.getInstance().isEuropeanCupSkinActive();
        if (isEcupSkin) {
            tabAdapter = new MainTabAdapter();
            mLayoutParams.height = (int) AppUtils.getDimension(R.dimen.dp_54);
            mTabLayoutParams.height = (ViewGroup.LayoutParams.WRAP_CONTENT);
            mIv_top_chatu.setVisibility(View.VISIBLE);
            ((ViewGroup.MarginLayoutParams) containerVp.getLayoutParams()).setMargins(0, 0, 0, DisplayUtil.dpToPx(-50.0F));
            containerVp.requestLayout();
            mIv_bottom.setVisibility(View.VISIBLE);
            mV_main_bottom_tab_shadow.setVisibility(View.GONE);
        } else {
            mIv_top_chatu.setVisibility(View.GONE);
            ((ViewGroup.MarginLayoutParams) containerVp.getLayoutParams()).setMargins(0, 0, 0, 0);
            containerVp.requestLayout();
            mIv_bottom.setVisibility(View.GONE);
            mV_main_bottom_tab_shadow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Registers observers tied to this activity's lifecycle and is called once from onCreate. Each
     * observer reacts to one key posted elsewhere in the app.
     */
    private void addLiveEventBusObserve() {
        //  切换全面屏及非全面屏
        LiveEventBus.get("KEY_MatchBGEvent1", MatchBGEvent1.class).observe(this, message -> {
            Logan.log(TAG, "openOrCloseBusObserver message:" + message);
            isFullScreen();
        });

        //  登录成功
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, message -> {
            // After login, this refreshes the green-live query, the analytics profile, the push
            // registration id, channel info, missions, stored watch time, the new-user report and
            // user resources.
            GreenAnchorFillerUtil.INSTANCE.queryNotGreenLive();
            UmengUtil.signInProfile();

            Logan.log(TAG, "userLoginSuccessObserver message:" + message);
            PushProxyManager.getInstance().postJPRegistrationID();

            ChannelInfoManager.INSTANCE.refreshChannelInfo();

            MissionManager.getInstance().fetchMissions();

            PointManager.getInstance().restoreWatchTime();
            PointManager.getInstance().reportNewUser();
            new LiveHttpApi().loadUserResources();
        });

        //  退出登陆
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observe(this, message -> {
            // Logout repeats the green-live query, the push id post and the resource load, and
            // signs the analytics profile out. It leaves missions, points and channel info
            // untouched.
            GreenAnchorFillerUtil.INSTANCE.queryNotGreenLive();
            UmengUtil.signOutProfile();

            Logan.log(TAG, "userExitBeanObserver message:" + message);
            PushProxyManager.getInstance().postJPRegistrationID();
            new LiveHttpApi().loadUserResources();
        });

        //  任务
        LiveEventBus.get("KEY_TASK_INTEGRAL_EVENT", TaskIntegralEvent.class)
                .observe(this, new Observer<TaskIntegralEvent>() {
                    @Override
                    public void onChanged(TaskIntegralEvent event) {
                        try {
                            // The try only wraps the postDelayed call, so an exception thrown
                            // later inside the delayed body is not caught by it. event.type is
                            // looked up as a tab name; when no tab has that name, the selection is
                            // left as it is.
                            mainHandler.postDelayed(() -> {
                                if (event != null) {
                                    int index = getIndexByName(event.type);
                                    if (index >= 0) {
                                        if (index != selector.getCurrentSelected()) {
                                            selector.setSelectItem(index);
                                        }
                                    }
                                }
                                // Runs whether or not a tab matched or the event was null, closing
                                // every activity except this one through
                                // ActivityHelper.finishAllExcept.
                                ActivityHelper.finishAllExcept(BBCaActivity.class);
                            }, 300);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        LiveEventBus.get("KEY_MISSION_EVENT", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String liveRoomId) {
                        try {
                            mainHandler.postDelayed(() -> {
                                // Always targets the anchor tab, then opens the posted room id
                                // once the other activities are closed. If there is no anchor tab,
                                // the room still opens.
                                int index = getIndexByName(MainTab.anchor.getName());
                                if (index >= 0) {
                                    if (index != selector.getCurrentSelected()) {
                                        selector.setSelectItem(index);
                                    }
                                }
                                ActivityHelper.finishAllExcept(BBCaActivity.class);
                                LiveLauncher.startLiveDetail(BBCaActivity.this, new LiveParams(liveRoomId));
                            }, 300);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

        //  主播详情页面启动
        LiveEventBus.get("KEY_START_LIVE_DETAILACTIVITY_", LiveParams.class)
                .observe(this, new Observer<LiveParams>() {
                    @Override
                    public void onChanged(LiveParams liveParams) {
                        // Null payloads are ignored; the launch itself is left to LiveLauncher, as
                        // in the match variant below.
                        if (liveParams == null) return;
                        LiveLauncher.startLiveDetail(BBCaActivity.this, liveParams);
                    }
                });
        //赛事页面启动
        LiveEventBus.get("KEY_START_LIVE_MATCH_DETAILACTIVITY", MatchLiveParams.class)
                .observe(this, new Observer<MatchLiveParams>() {
                    @Override
                    public void onChanged(MatchLiveParams matchLiveParams) {
                        if (matchLiveParams == null) return;

                        LiveLauncher.startMatchLiveDetail(BBCaActivity.this, matchLiveParams);
                    }
                });

        LiveEventBus.get("KEY_STOP_SENSOR", String.class)
                .observe(this, s -> {
                    // Reports 0 through MainVM, then stops the sensor helper only if
                    // AbnormalDeviceUtil currently returns one.
                    mainVM.report(0);
                    if (AbnormalDeviceUtil.getInstance().getSensorManagerHelper() != null) {
                        AbnormalDeviceUtil.getInstance().getSensorManagerHelper().stop();
                    }
                });
        // 控制主导航阴影显示
        LiveEventBus.get("KEY_MAIN_TAB_SHADOW", Boolean.class)
                .observe(this, show -> {
                    // True draws the shadow drawable at 4dp; false draws a 0.5dp line in the skin
                    // colour. A tab click resets it to the 4dp drawable again.
                    if (show) {
                        vMainBottomTabShadow.setBackground(SkinCompatResources.getDrawable(this, R.drawable.etr));
                        vMainBottomTabShadow.getLayoutParams().height = CommondUtil.dpToPxInt(4);
                    } else {
                        vMainBottomTabShadow.setBackgroundColor(SkinCompatResources.getColor(this, R.color.skin_E9EDF4_212329));
                        vMainBottomTabShadow.getLayoutParams().height = CommondUtil.dpToPx(0.5d);
                    }
                });

        //  主播状态提报
        LiveEventBus.get("KEY_ACTIVE_ANCHOR_NOTICE", Boolean.class).observe(this, activeNotice -> {
            // Only a true value reports the active status and then turns the filler's filter flag
            // off; false does nothing.
            if (activeNotice){
                GreenAnchorFillerUtil filler = GreenAnchorFillerUtil.INSTANCE;
                filler.reportActiveStatus();
                filler.setNeedFilterStatus(false);
            }

        });

    }

    /**
     * Lets checkBarOpt style the bars first. If it does not, the status bar is made transparent,
     * with dark text in day mode and light text in night mode. The navigation bar uses
     * color_181920 at night and white otherwise. Called after creation, after each tab click and
     * on every skin change.
     */
    private void changeStatusBarColor() {
        if (checkBarOpt()) {
            return;
        }
        final int white_bar = SkinUpdateManager.getInstance().isNightMode() ? R.color.color_181920 : R.color.white;

        ImmersionBar.with(this)
                .statusBarDarkFont(!SkinUpdateManager.getInstance().isNightMode())//是否需要改变状态栏字体颜色兼容黑白两种状态
                .fitsSystemWindows(false)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(white_bar)
                .init();
    }


    /**
     * Returns true only when isItalianSkinEnabled is true, after styling the bars itself. The
     * current tab named by R.string.p gets dark status bar text, every other tab gets light text,
     * and both use the skin navigation bar colour. Otherwise it returns false without touching the
     * bars, so changeStatusBarColor applies its default styling.
     */
    private boolean checkBarOpt() {
        boolean isEcupSkin = SkinUpdateManager.getInstance().isItalianSkinEnabled();
        if (isEcupSkin) {
            if (selector != null && selector.getCurrentItem() != null &&
                    AppUtils.getString(R.string.p).equals(selector.getCurrentItem().getName())) {
                ImmersionBar.with(this)
                        .statusBarDarkFont(true)
                        .fitsSystemWindows(false)
                        .statusBarColor(R.color.transparent)
                        .navigationBarColorInt(SkinCompatResources.getColor(this, R.color.color_skin_navigationbar))
                        .init();

            } else {
                ImmersionBar.with(this)
                        .statusBarDarkFont(false)
                        .fitsSystemWindows(false)
                        .statusBarColor(R.color.transparent)
                        .navigationBarColorInt(SkinCompatResources.getColor(this, R.color.color_skin_navigationbar))
                        .init();
            }
            return true;
        }
        return false;
    }

    /**
     * Shows msg as a long toast at once, or R.string.k when msg is empty, then acts 500 ms later
     * by code. 9527 logs out, switches to the first main tab and posts "全部" on switch_tab_event.
     * 9528 and 9529 both log out and restart the app. Any other code only gets the toast.
     */
    private void closeUserAccount(int errCode, String msg, LoginHelper loginHelper) {
        showToastMsgLong(TextUtils.isEmpty(msg) ? getString(R.string.k) : msg);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (errCode == 9527) {
                    loginHelper.logout();
                    NavigationUtils.switchMainTab(NavigationUtils.MainTab.tabFirst);
                    LiveEventBus.get("switch_tab_event", String.class).post("全部");
                } else if (errCode == 9528) {
                    loginHelper.logout();
                    AppManager.getInstance().restartApp(BBCaActivity.this, false);
                } else if (errCode == 9529) {
                    loginHelper.logout();
                    AppManager.getInstance().restartApp(BBCaActivity.this, false);
                }
            }
        }, 500);
    }

    /**
     * @summary 获取默认tab
     */
    private int getDefaultIndex() {
        // Prefers the anchor tab. Without it, the last tab is used, and 0 when tabs is empty or
        // null. Example: tabs [match, news, user] has no anchor, so index = 3 - 1 = 2.
        int index = getIndexByName(MainTab.anchor.getName());
        if (index < 0) {
            index = 0;
            if (tabs != null) {
                index = tabs.size() - 1;
                if (index < 0) {
                    index = 0;
                }
            }
        }
        return index;
    }

    /**
     * 根据名称获取tab所在的位置，找不到时返回-1
     */
    private int getIndexByName(String name) {
        // Returns the first position whose tab name equals name and skips null entries. An empty
        // name or an empty list also yields -1.
        int index = -1;
        if (tabs != null && !tabs.isEmpty() && !TextUtils.isEmpty(name)) {
            for (int i = 0; i < tabs.size(); i++) {
                MainTab tab = tabs.get(i);
                if (tab != null && name.equals(tab.getName())) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    private List<MainTab> getTabs() {
        // Each enabled feature adds its tab and its ARouter-built fragment in the same step, so
        // tabs and fragmentList grow in lockstep. The order here (match, news, anchor, material,
        // user) becomes the bottom bar order. Example: with only the anchor and mine flags on,
        // tabs is [anchor, user] and the anchor tab sits at position 0.
        List<MainTab> tabs = new ArrayList<>();
        // 按配置依次添加底部tab及对应页面
        boolean match = MatchConfig.isMatchFeature1Enabled();
        boolean index = IndexConfig.isIndexBannerEnabled();
        boolean anchor = AnchorConfig.isAnchorFlagFirst();
        boolean material = MaterialConfig.isMaterialEnabled();
        boolean mine = MineConfig.isMineEnabled();

        if (match) {
            tabs.add(MainTab.match);
            MatchHomeFragment data = (MatchHomeFragment) ARouter.getInstance().build("/SCORE/MatchHomeFragment").navigation();
            fragmentList.add(data);
        }
        if (index) {
            tabs.add(MainTab.news);
            HomeInformationFragment data = (HomeInformationFragment) ARouter.getInstance().build("/INFORMATION/HomeInformationFragment").navigation();
            fragmentList.add(data);
        }
        if (anchor) {
            tabs.add(MainTab.anchor);
            AnchorHomeFragment data = (AnchorHomeFragment) ARouter.getInstance().build("/LIVE/NewLiveMainFragment").navigation();
            fragmentList.add(data);
        }
        if (material) {
            tabs.add(MainTab.material);
            MaterialHomeFragment data = (MaterialHomeFragment) ARouter.getInstance().build("/MATERIAL/MaterialFragment").navigation();
            fragmentList.add(data);
        }
        if (mine) {
            tabs.add(MainTab.user);
            MineFragment data = (MineFragment) ARouter.getInstance().build("/USER$USER/AccountFragment").navigation();
            fragmentList.add(data);
        }
        return tabs;
    }

    /**
     * Reads a share code from the clipboard. The name is taken from between the first and last $$,
     * and the channel from between the first and last ##. The clipboard is cleared as soon as
     * either marker is present, even if parsing then yields nothing.
     */
    private void getTextFromClipboard() {
        String text = ClipboardUtil.getClipboardText(getBaseContext());
        if (TextUtils.isEmpty(text)) return;
        if (!(text.contains("$$") || text.contains("##"))) return;
        ClipboardUtil.clearClipboard(getBaseContext());

        // With no $$, indexOf gives -1, so s2 = 1 while e2 = -1 and the name stays empty. A single
        // $$ gives e2 = s2 - 2, which also leaves it empty. Example: "ab$$Tom$$cd##L1-77##" gives
        // s2 = 4 and e2 = 7, so the name is "Tom", and the same steps give the channel "L1-77".
        int s2 = text.indexOf("$$") + 2;
        int e2 = text.lastIndexOf("$$");
        String name = "";
        if (s2 >= 0 && e2 > s2) {
            name = text.substring(s2, e2);
        }

        int s3 = text.indexOf("##") + 2;
        int e3 = text.lastIndexOf("##");
        String channel = "";
        if (s3 >= 0 && e3 > s3) {
            channel = text.substring(s3, e3);
        }

        // Nothing further happens unless both the name and the channel are non-empty.
        if (!TextUtils.isEmpty(channel) && !TextUtils.isEmpty(name)) {

            // A hyphenated channel is split into a line code and a channel number: "L1-77" opens
            // SFootBSVoiActivity with "L1" and "Tom", then handles "77". A leading hyphen leaves
            // arr[0] empty, so no page opens. "L1-" splits into one element, so no number is
            // handled.
            if (channel.contains("-")) {
                String[] arr = channel.split("-");
                if (arr.length > 0) {
                    String lineCode = arr[0];
                    if (!TextUtils.isEmpty(lineCode)) {
                        SFootBSVoiActivity.start(BBCaActivity.this, lineCode, name);
                    }
                }
                if (arr.length > 1) {
                    String c = arr[1];
                    // Only the first channel number ever seen is saved as the install channel and
                    // posted, because SP_IS_LAUNCHED_BEFORE blocks later codes. onFront retries
                    // that post while SP_LAUNCH_POST_CHANNEL_SUCCESS is false.
                    if (!SpUtil.getBoolean("SP_IS_LAUNCHED_BEFORE")) {
                        SpUtil.putBoolean("SP_IS_LAUNCHED_BEFORE", true);
                        SpUtil.putString("SP_CHANNEL_NUM_FOR_INSTALL", c);

                        MainHttpApi api = new MainHttpApi();
                        api.postChannelNum(c);
                    }

                    // SP_CHANNEL_NUM holds the latest number: an equal value returns early and a
                    // different one overwrites it.
                    if (c.equals(SpUtil.getString("SP_CHANNEL_NUM"))) {
                        return;
                    }

                    SpUtil.putString("SP_CHANNEL_NUM", c);
                }
            } else if (!TextUtils.isEmpty(channel)) {
                // Reached for every channel without a hyphen, because the channel is already known
                // to be non-empty here; the whole channel is used as the line code.
                SFootBSVoiActivity.start(BBCaActivity.this, channel, name);
            }

        }

    }


    /**
     * The offscreen limit equals the fragment count, so every tab's page is kept while switching;
     * for example, five tabs keep all five pages.
     */
    private void initViewPager(List<Fragment> data) {
        CommonFragmentAdapter adapter = new CommonFragmentAdapter(getSupportFragmentManager(), data);
        containerVp.setAdapter(adapter);
        containerVp.setOffscreenPageLimit(data.size());
    }

    /**
     * Treats vibrate like silent: it returns true for RINGER_MODE_SILENT or RINGER_MODE_VIBRATE
     * and false only for the normal ringer mode.
     */
    private boolean isModeSilent() {
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        //获取当前声音模式
        return am.getRingerMode() == AudioManager.RINGER_MODE_SILENT || am.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE;
    }

    /**
     * Rebuilds the bottom bar for the current skin. Both heights are reset to dp_63, EcupChange
     * may override them, the params are applied, tabs are built on first use and handed to a fresh
     * MainTabAdapter. settingIndex true reselects the stored index, as applySkin needs; initView
     * passes false because bindEvent selects the default tab itself. Returns early while selector
     * or iv_bg is missing.
     */
    private void settingSkin(boolean settingIndex) {
        if (selector == null || iv_bg == null) return;
        mLayoutParams = (RelativeLayout.LayoutParams) iv_bg.getLayoutParams();
        mTabLayoutParams = (RelativeLayout.LayoutParams) selector.getLayoutParams();


        SkinPreference.getInstance().getSkinName();
        tabAdapter = new MainTabAdapter();
        mLayoutParams.height = (int) AppUtils.getDimension(R.dimen.dp_63);
        mTabLayoutParams.height = (int) AppUtils.getDimension(R.dimen.dp_63);

        // 不同皮肤状态下的处理
        EcupChange();

        selector.setLayoutParams(mTabLayoutParams);
        iv_bg.setLayoutParams(mLayoutParams);

        // Tabs are built only once. Later calls just recreate the adapter, so fragmentList never
        // receives a second copy of the fragments.
        if (tabs.isEmpty()) {
            tabs = getTabs();
        }
        tabAdapter.setData(tabs);
        selector.setAdapter(tabAdapter);
        if (settingIndex)
            selector.setSelectItem(index);
    }


    @Override
    protected void bindEvent() {
        // Needs selector to have been found by initView, since the listener and the first
        // selection go straight to it.
        super.bindEvent();
        // onItem does the per-click work: the skin header and margins, the shadow reset, the
        // stored index, the status bar, the pager page, the floating window and the match refresh
        // flag.
        selector.setOnItemClickListener(new TabSelector.OnItemClickListener<MainTab>() {
            @Override
            public void onItem(MainTab item, int index) {
                // 判断是否是欧洲杯皮肤
                boolean isEcupSkin = EcupSkinManager.getInstance().isEuropeanCupSkinActive();
                // Only with this skin active do tabs change the header image and pager margins;
                // with any other skin the title is simply hidden.
                if (isEcupSkin) {

                    // 获取底部间距设置
                    ViewGroup.MarginLayoutParams mainTabView = (ViewGroup.MarginLayoutParams) containerVp.getLayoutParams();

                    // Switches on the tab's display name; names not listed here leave the header
                    // image and title as they were.
                    switch (item.getName()) {
                        case "直播":
                            mIv_top_chatu.setBackgroundResource(R.drawable.we);
                            view_title.setVisibility(View.VISIBLE);
                            break;
                        case "有料":
                            view_title.setVisibility(View.INVISIBLE);
                            break;
                        case "我的":
                            view_title.setVisibility(View.INVISIBLE);
                            break;
                        case "数据":
                            mIv_top_chatu.setBackgroundResource(R.drawable.wh);
                            view_title.setVisibility(View.VISIBLE);
                            break;
                        case "赛事":
                            mIv_top_chatu.setBackgroundResource(R.drawable.wi);
                            view_title.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }


                    // Under this skin the pager margins depend on the tab. "我的" and "有料" get 0 top
                    // and -40dp bottom, "赛事" gets 14dp top and -73 bottom, and every other tab
                    // gets 14dp top and -28dp bottom. The -73 is passed as raw pixels rather than
                    // converted from dp.
                    if ("我的".equals(item.getName()) || "有料".equals(item.getName())) {
                        // 我的 /有料  隐藏图片
                        mIv_top_chatu.setVisibility(View.GONE);
                        mainTabView.setMargins(0, DisplayUtil.dpToPx(0.0F), 0, DisplayUtil.dpToPx(-40.0F));
                    } else {
                        mIv_top_chatu.setVisibility(View.VISIBLE);
                        // 赛事的功能页面
                        if ("赛事".equals(item.getName())) {
                            mainTabView.setMargins(0, DisplayUtil.dpToPx(14.0F), 0, -73);
                        } else {
                            mainTabView.setMargins(0, DisplayUtil.dpToPx(14.0F), 0, DisplayUtil.dpToPx(-28.0F));
                        }

                    }
                    containerVp.requestLayout();

                } else {
                    view_title.setVisibility(View.INVISIBLE);
                }

                // The shadow is reset to the 4dp drawable on every click, replacing whatever
                // KEY_MAIN_TAB_SHADOW set last.
                vMainBottomTabShadow.setBackground(SkinCompatResources.getDrawable(BBCaActivity.this, R.drawable.etr));
                vMainBottomTabShadow.getLayoutParams().height = CommondUtil.dpToPxInt(4);

                playEffects();

                isFirstInit = false;
                // Kept in the field for settingSkin(true) and persisted under
                // KEY_MAIN_TBA_SELECTED.
                BBCaActivity.this.index = index;
                changeStatusBarColor();
                SpUtil.putInt("KEY_MAIN_TBA_SELECTED", index);

                // Position 0 posts KEY_BAR_SCOLL_TOTAST with 1 on its first click and with 0 on
                // every later click.
                if (index == 0) {
                    Log.d("打印列表totast提示", "主页底部菜单切换");
                    LiveEventBus.get("KEY_BAR_SCOLL_TOTAST").post(first ? 1 : 0);
                    first = false;
                }
                if (item != null) {
                    // The pager page follows the selector position, which relies on tabs and
                    // fragmentList sharing positions.
                    containerVp.setCurrentItem(index);
                    //  我的
                    if (MainTab.user.getName().equals(item.getName())) {
                        UmengUtil.trackPageName(getContext(), getString(R.string.u));
                        //浮窗
                        if (topicFloatManager != null) {
                            topicFloatManager.hideFloat();
                        }
                    } else if (MainTab.material.getName().equals(item.getName())) {
                        //有料
                        UmengUtil.trackPageName(getContext(), getString(R.string.h));
                        //浮窗
                        if (topicFloatManager != null) {
                            topicFloatManager.hideFloat();
                        }
                    } else if (MainTab.match.getName().equals(item.getName())) {
                        //赛事

                        //浮窗
                        if (topicFloatManager != null) {
                            topicFloatManager.showFloat();
                        }
                    } else if (MainTab.anchor.getName().equals(item.getName())) {
                        //直播

                        //浮窗
                        if (topicFloatManager != null) {
                            topicFloatManager.showFloat();
                        }
                    } else {
                        //浮窗
                        if (topicFloatManager != null) {
                            topicFloatManager.showFloat();
                        }
                    }
                    MainTab mainTab = MainTab.match;
                    Log.d("justin4", "MainTab.match.getName():" + mainTab.getName().equals(item.getName()));
                    // Flags the match home data for refresh only when the clicked tab is the match
                    // tab; clicking any other tab clears the flag.
                    MatchHomeDataManager.getInstance().setNeedRefresh(mainTab.getName().equals(item.getName()));
                    Log.d("justin4", "MatchHomeDataManager.getInstance().isClickScore():" + MatchHomeDataManager.getInstance().isNeedRefresh());
                }
            }

            @Override
            public void onSelectedItem(MainTab item, int index) {
                // Posts a refresh event for the match, anchor, news and material tabs; the user
                // tab posts nothing. The anchor tab also tracks the page name R.string.u.
                playEffects();
                if (item != null) {
                    if (MainTab.match.getName().equals(item.getName())) {
                        LiveEventBus.get("KEY_DataRefresh", Boolean.class).post(true);
                    } else if (MainTab.anchor.getName().equals(item.getName())) {
                        LiveEventBus.get("KEY_MAIN_ANCHOR_TAB_SELECTED____", Boolean.class).post(true);
                        UmengUtil.trackPageName(getContext(), getString(R.string.u));
                    } else if (MainTab.news.getName().equals(item.getName())) {
                        LiveEventBus.get("KEY_MAIN_HOME_TAB_SELECTED____", Boolean.class).post(true);
                    } else if (MainTab.user.getName().equals(item.getName())) {

                    } else if (MainTab.material.getName().equals(item.getName())) {
                        LiveEventBus.get("KEY_MAIN_MATERIAL_TAB_SELECTED____", Boolean.class).post(true);
                    }
                }
            }
        });
        // Selects the anchor tab, or getDefaultIndex's fallback, once the listener above is in
        // place.
        selector.setSelectItem(getDefaultIndex());
        // The update check runs 1500 ms after binding.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                UpdateManager.getInstance().checkUpdate(1);
            }
        }, 1500);

        // Codes 9527, 9528 and 9529 from any response start account handling on the UI thread.
        // isRequesting is only read and written there, and it drops further codes while a check is
        // still running.
        RxHttp.setResponseCodeListener(new DefaultConfig.ResponseCodeListener() {
            private boolean isRequesting = false;

            @Override
            public void onResult(int code, String msg) {
                if (code == 9527
                        || code == 9528
                        || code == 9529) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isRequesting) return;
                            isRequesting = true;
                            LoginHelper loginHelper = (LoginHelper) ARouter.getInstance().build("/USER/LoginHelper").navigation();
                            // When logged in, fetchData decides the outcome, and both outcomes end
                            // in closeUserAccount; success is turned into code 9527 with the
                            // R.string.l message. When logged out, the server code and message go
                            // straight to closeUserAccount.
                            if (LoginManager.getUserInfo() != null) {
                                if (loginHelper != null) {
                                    loginHelper.fetchData(new LifecycleCallback<String>(BBCaActivity.this) {
                                        @Override
                                        public void onFailed(int errCode, String message) {
                                            isRequesting = false;
                                            closeUserAccount(errCode, message, loginHelper);
                                        }

                                        @Override
                                        public void onSuccess(String data) {
                                            onFailed(9527, getString(R.string.l));
                                        }
                                    });
                                }
                            } else {
                                isRequesting = false;
                                closeUserAccount(code, msg, loginHelper);
                            }
                        }
                    });
                }
            }
        });

        // Non-empty text is shown in one MatchFilterToast, created on the first message and reused
        // for later ones.
        LiveEventBus.get("MAIN_TOAST_TIP", String.class).observe(this, s -> {
            if (!TextUtils.isEmpty(s)) {
                if (matchFilterToast == null) {
                    matchFilterToast = new MatchFilterToast();
                }
                matchFilterToast.show(this, s);
            }
        });
        // A true value shows an update dialog built once from the current version name, the
        // channel and fixed strings. Confirming finishes this activity and ends the process with
        // System.exit(0); cancelling does nothing. The isShowing check keeps an open dialog from
        // being shown again.
        LiveEventBus.get("KEY_UPDATE_LIVEMODEL_TIP", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    if (mUpdateDialog == null) {
                        PkgInfo pkgInfo = new PkgInfo();
                        pkgInfo.setVersion(AppUtils.getVersionName());
                        pkgInfo.setChannel(AppUtils.getChannel());
                        pkgInfo.setMsg(getString(R.string.rs));
                        pkgInfo.setTitle(getString(R.string.rq));
                        mUpdateDialog = new UpdateDialog(BBCaActivity.this, pkgInfo, true);
                    }

                    mUpdateDialog.setSureOrCancelListener(new UpdateDialog.SureOrCancelListener() {
                        @Override
                        public void sure() {
                            BBCaActivity.this.finish();
                            System.exit(0);
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                    if (!mUpdateDialog.isShowing()) {
                        mUpdateDialog.show();
                        mUpdateDialog.setSureText(mContext.getString(R.string.ed));
                    }
                }
            }
        });
        // Always selects position 0, which is the match tab only while the match feature is on,
        // because getTabs adds it first.
        LiveEventBus.get("MAIN_SELECT_MATCH_TAB", Boolean.class).observe(this, aBoolean -> {
            if (selector != null) {
                selector.setSelectItem(0);
            }
        });
        LiveEventBus.get("KEY_SWITCH_MAIN_TAB", String.class).observe(this, tabName -> {
            // NavigationUtils.switchMainTab: the tab whose name matches is selected.
            for (int i = 0; i < tabs.size(); i++) {
                if (tabs.get(i).getName().equals(tabName) && selector != null) {
                    selector.setSelectItem(i);
                    break;
                }
            }
        });

        // AbnormalDeviceUtil is initialised 2000 ms after binding; KEY_STOP_SENSOR and onDestroy
        // stop its sensor helper.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AbnormalDeviceUtil.getInstance().init();
            }
        }, 2000);
        // Registers the same handling again on the same key, sharing mUpdateDialog with the
        // observer above.
        LiveEventBus.get("KEY_UPDATE_LIVEMODEL_TIP", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    if (mUpdateDialog == null) {
                        PkgInfo pkgInfo = new PkgInfo();
                        pkgInfo.setVersion(AppUtils.getVersionName());
                        pkgInfo.setChannel(AppUtils.getChannel());
                        pkgInfo.setMsg(getString(R.string.rs));
                        pkgInfo.setTitle(getString(R.string.rq));
                        mUpdateDialog = new UpdateDialog(BBCaActivity.this, pkgInfo, true);
                    }

                    mUpdateDialog.setSureOrCancelListener(new UpdateDialog.SureOrCancelListener() {
                        @Override
                        public void sure() {
                            BBCaActivity.this.finish();
                            System.exit(0);
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                    if (!mUpdateDialog.isShowing()) {
                        mUpdateDialog.show();
                        mUpdateDialog.setSureText(mContext.getString(R.string.ed));
                    }
                }
            }
        });
    }

    /**
     * Called on every tab click and selection. It reads the touch sound and touch shock
     * preferences with false as the default and sets mIsStartEffects.
     */
    private void playEffects() {
        Boolean defaultValue = Boolean.FALSE;
        AndroidSpUtils.get("KEY_TOUCH_SOUND", defaultValue);
        AndroidSpUtils.get("KEY_TOUCH_SHOCK", defaultValue);
        mIsStartEffects = true;
    }


    @Override
    protected void doBeforeSetcontentView() {
        super.doBeforeSetcontentView();
    }

    /**
     * Counter advanced by 5 on each tick of startESportTimerService.
     */
    private int eSportTimeNum = 0;

    @Override
    protected void initData() {
        // Missions are fetched 3000 ms after data setup. The active-status report runs on
        // UISupportThreadPool, off the UI thread.
        super.initData();
        AppUtils.postOnMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                MissionManager.getInstance().fetchMissions();
            }
        }, 3000);
        ServiceSettingManager.getInstance().requestLineService(this);

        startESportTimerService();

        mainVM.getMatchTabList();

        UISupportThreadPool.getInstance().execute(() -> {
            ThirdDataReturnManager.reportActive(
                    BBCaActivity.this,
                    DomainCacheManager.getInstance().getBaseUrl(),
                    BaseHttpApi.getHeadMap(),
                    BaseHttpApi.getAppChannelValue());
        });
    }


    /**
     * Each tick adds 5 to eSportTimeNum, even while the app is in the background, but events are
     * posted only while the app is in front. COMMON_TIMER_POST_20 is posted for multiples of 20
     * and COMMON_TIMER_POST_30 for multiples of 30. Example: 60 and 300 post both, and the next
     * foreground tick at 305 resets the count to 0. In the background the early return skips the
     * reset, so the count keeps growing.
     */
    private void startESportTimerService() {
        // 每5个单位计数一次，前台时按20/30的倍数发送定时事件
        ThreadManager.getProxy().scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                eSportTimeNum += 5;
                if (!AppContext.isAppFront()) {
                    return;
                }

                if (eSportTimeNum % 20 == 0) {
                    LiveEventBus.get("COMMON_TIMER_POST_20", Boolean.class).post(true);
                }
                if (eSportTimeNum % 30 == 0) {
                    LiveEventBus.get("COMMON_TIMER_POST_30", Boolean.class).post(true);
                }

                if (eSportTimeNum > 300) {
                    eSportTimeNum = 0;
                }

            }
        }, 5);
    }

    @Override
    protected void initVM() {
        super.initVM();
        // mainVM is used later by initData and by the KEY_STOP_SENSOR observer.
        mainVM = getViewModel(MainVM.class);
    }

    @Override
    protected void initView() {
        // R.id.c is looked up twice, into mV_main_bottom_tab_shadow and vMainBottomTabShadow, so
        // both fields refer to the same view.
        containerVp = (CommonViewPager) findView(R.id.r);
        selector = (TabSelector<MainTab>) findView(R.id.k);
        iv_bg = findViewById(R.id.l);
        mV_main_bottom_tab_shadow = findViewById(R.id.c);
        view_title = findViewById(R.id.e);
        // 皮肤不同视觉元素的变化
        mIv_bottom = findViewById(R.id.h);
        mIv_top_chatu = findViewById(R.id.t);
        mRl_main_bottom_tab = findViewById(R.id.u);

        mPlayer = MediaPlayer.create(this, R.raw.home_page);
        mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        vMainBottomTabShadow = findView(R.id.c);
        // settingSkin runs before initViewPager because getTabs, called inside it, fills
        // fragmentList, which the pager adapter then receives.
        settingSkin(false);
        initViewPager(fragmentList);

        AppManager.getInstance().setCurrentActivity(this);
        MatchListManager.getInstance().init();

        // upAppStart runs 1000 ms after the views are set up.
        AppUtils.postOnMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                upAppStart();
            }
        }, 1000);

        // Registering here makes onFront and onBack fire; onDestroy unregisters.
        FrontBackManager.getInstance().registerListener(this);

        // The clipboard is checked once at startup and again 500 ms after each return to the
        // foreground, in onFront.
        getTextFromClipboard();

    }


    @Override
    public void applySkin() {
        // Rebuilds the tab bar while keeping the selected index, restyles the bars, tells other
        // pages through KEY_SKIN_CHANGE, then resets the anchor fragment's flipper colours.
        settingSkin(true);
        changeStatusBarColor();

        //  通知各个页面皮肤已切换
        LiveEventBus.get("KEY_SKIN_CHANGE").post("");
        try {
            // The position found in tabs indexes fragmentList directly, which is valid because
            // getTabs adds both together. A failed cast or bad index is caught and printed.
            int index = getIndexByName(MainTab.anchor.getName());
            if (index >= 0) {
                AnchorHomeFragment fragment = (AnchorHomeFragment) fragmentList.get(index);
                fragment.resetFlipperColors();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This event goes out for every result, including canceled ones. The request codes below
        // are handled only for RESULT_OK, except 2005, which is handled for any result.
        LiveEventBus.get("KEY_ON_ACTIVITY_RESULT_EVENT", OnActivityResultEvent.class)
                .post(new OnActivityResultEvent(requestCode, resultCode, data));
        if (resultCode != RESULT_OK && requestCode != 2005) return;
        // Request codes come in two families of three. 2000 to 2002 post PhotoCameraUserIconBean
        // and 2100 to 2102 post PhotoCameraUserAuthenticationBean, with 2, 1 and 3 as the first
        // argument respectively. Only the middle code carries the picked Uri and its resolved
        // path, and it posts nothing when data is null.
        switch (requestCode) {
            case 2000:
                LiveEventBus.get("KEY_PHOTO_CAMERA_USER_ICON_BEAN", PhotoCameraUserIconBean.class).post(new PhotoCameraUserIconBean(2, null, ""));
                break;
            case 2001:
                if (data != null) {
                    Uri uri = data.getData();
                    String uriString = PhotoUtils.INSTANCE.getPathFromUri(this, uri);
                    LiveEventBus.get("KEY_PHOTO_CAMERA_USER_ICON_BEAN", PhotoCameraUserIconBean.class).post(new PhotoCameraUserIconBean(1, uri, uriString));
                }
                break;
            case 2002:
                LiveEventBus.get("KEY_PHOTO_CAMERA_USER_ICON_BEAN", PhotoCameraUserIconBean.class).post(new PhotoCameraUserIconBean(3, null, ""));
                break;
            case 2100:
                LiveEventBus.get("KEY_PHOTO_CAMERA_USER_AUTHENTICATION_BEAN", PhotoCameraUserAuthenticationBean.class).post(new PhotoCameraUserAuthenticationBean(2, null, ""));
                break;
            case 2101:
                if (data != null) {
                    Uri uri = data.getData();
                    String uriString = PhotoUtils.INSTANCE.getPathFromUri(this, uri);
                    LiveEventBus.get("KEY_PHOTO_CAMERA_USER_AUTHENTICATION_BEAN", PhotoCameraUserAuthenticationBean.class).post(new PhotoCameraUserAuthenticationBean(1, uri, uriString));
                }
                break;
            case 2102:
                LiveEventBus.get("KEY_PHOTO_CAMERA_USER_AUTHENTICATION_BEAN", PhotoCameraUserAuthenticationBean.class).post(new PhotoCameraUserAuthenticationBean(3, null, ""));
                break;
            case 2005:
                // 悬浮窗权限申请返回
                mainHandler.postDelayed(() -> {
                    // The overlay permission is checked 500 ms after returning, whatever the
                    // result code.
                    if (SuspensionWindow.hasPermission(this)) {
                        ToastUtils.show(getString(R.string.d));
                    } else {
                        ToastUtils.show(getString(R.string.c));
                    }
                }, 500);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onAfterCreate(@Nullable Bundle savedInstanceState) {
        // The bars are styled right after creation, before any tab has been clicked.
        super.onAfterCreate(savedInstanceState);
        changeStatusBarColor();
    }

    @Override
    public void onBack() {
        // Going to the background only logs here; all the work is in onFront.
        Log.e("xxxxx", "后台");
    }

    @Override
    protected boolean onBeforeCreate(@Nullable Bundle savedInstanceState) {
        // ChannelApkManager is initialised with this class before the base onBeforeCreate runs,
        // and the base class's return value is passed through.
        ChannelApkManager.getInstance().init(this, BBCaActivity.class);
        return super.onBeforeCreate(savedInstanceState);
    }

    @Override
    public void onCreate(@org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        // An intent with KEY_START_H5 true and a non-empty KEY_H5_URL opens that URL in
        // WebActivity on top of this screen. A failure to start is printed and creation continues.
        if (intent != null) {
            boolean needStart = intent.getBooleanExtra("KEY_START_H5", false);
            String url = intent.getStringExtra("KEY_H5_URL");
            if (needStart && !TextUtils.isEmpty(url)) {
                try {
                    WebActivity.start(this, url, "", true, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        startTimer();

        // Bus observers are registered once per creation and are bound to this activity's
        // lifecycle.
        addLiveEventBusObserve();

        // Launch analytics run on UISupportThreadPool, off the UI thread.
        UISupportThreadPool.getInstance().execute(() -> {
            MobclickAgent.onEvent(getContext(), "launcher");
            UmengUtil.signInProfile();
        });

        upAgentCode();

        SystemShareManager.getInstance().init();
        MissionManager.getInstance().bindActivity(this);
        // topicFloatManager is kept for the tab listener's show and hide calls; no reference is
        // kept to the TopicChatRoomManager.
        topicFloatManager = new TopicFloatManager(this);
        new TopicChatRoomManager(this);
        new LiveHttpApi().loadUserResources();
        new MainHttpApi().getFlowConfig();
        ChannelInfoManager.INSTANCE.loadChannelInfo();
        WaterMarkMatchManager.INSTANCE.init();
        ActiveStatusManager.INSTANCE.loadActiveSeconds();
        PointManager.getInstance().restoreWatchTime();
        PollingTimeHelper.INSTANCE.startTimer(1);
        BasketballTimeManager.INSTANCE.start();
        EcupSkinManager.getInstance().observeSkinList(this);
        MatchPromptManager.getInstance();
        NatificationManager.getInstance().registerReceiver();

        //初始化 大数据 行为统计 添加检查重置逻辑
        BehaviorReportManger.getInstance().checkDailyReset();
    }

    @Override
    protected void onDestroy() {
        // Releases helpers started during creation, stops sensors, media and vibration, and posts
        // a closing report before the base onDestroy runs. The notification receiver is
        // unregistered only after super.onDestroy.
        ProjectionManger.getInstance().release();
        TagIndexManager.getInstance().clear();
        BehaviorReportManger.getInstance().release();

        if(mainHandler != null){
            // Drops any pending delayed posts, such as the 300 ms tab switches or the 500 ms
            // account handling, then clears the handler field.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        if (AbnormalDeviceUtil.getInstance().getSensorManagerHelper() != null) {
            AbnormalDeviceUtil.getInstance().getSensorManagerHelper().stop();
        }
        if (mPlayer != null) {
            mPlayer.release();
        }
        if (mVibrator != null) {
            mVibrator.cancel();
        }
        PIPManager.getInstance().close();
        FloatWindowManager.getInstance().dismiss();
        FrontBackManager.getInstance().unregisterListener(this);
        FrontBackManager.getInstance().clear();
        // Shuts down the ThreadManager pools that startESportTimerService scheduled its timer on.
        ThreadManager.getProxy().shutdownPools();
        PointManager.getInstance().cancelReport();
        PollingTimeHelper.INSTANCE.stop();

        ThirdDataReturnManager.reportEvent(
                this,
                DomainCacheManager.getInstance().getBaseUrl(),
                BaseHttpApi.getHeadMap(),
                BaseHttpApi.getAppChannelValue());

        super.onDestroy();
        NatificationManager.getInstance().unregisterReceiver();
    }

    @Override
    public void onFront() {
        // On each return to the foreground, the clipboard is re-read after 500 ms, and the install
        // channel post is retried while SP_LAUNCH_POST_CHANNEL_SUCCESS is false. This class never
        // sets that flag.
        mainHandler.postDelayed(() -> getTextFromClipboard(), 500);
        String value = SpUtil.getString("SP_CHANNEL_NUM_FOR_INSTALL");
        if (!TextUtils.isEmpty(value) && !SpUtil.getBoolean("SP_LAUNCH_POST_CHANNEL_SUCCESS")) {
            MainHttpApi api = new MainHttpApi();
            api.postChannelNum(value);
        }
        Log.e("xxxxx", "前台");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // After a restore, the pager is moved to the selector's current position; errors are
        // printed and ignored.
        if (selector != null && containerVp != null) {
            try {
                containerVp.setCurrentItem(selector.getCurrentSelected());
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With overlay permission and no window showing, the suspension window is shown and
        // showIfPermitted is then called; without permission nothing is shown.
        if (SuspensionWindow.hasPermission(this)) {
            if (!SuspensionWindow.getInstance().isShown()) {
                SuspensionWindow.getInstance().show(getContext());
                SuspensionWindow.getInstance().showIfPermitted(this);
            }
        }
        // Binding vibration to the selector, reporting the new user and loading the skin list all
        // repeat on every resume.
        VibratorManager.INSTANCE.bindVibrate(selector);
        PointManager.getInstance().reportNewUser();

        SkinUpdateManager.getInstance().loadSkinList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.e;
    }
}
