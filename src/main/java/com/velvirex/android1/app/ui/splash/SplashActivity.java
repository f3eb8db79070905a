/*
 * Runs the launch screen: on first start it shows an agreement dialog, and once the user has
 * agreed (now or on an earlier launch) it initializes third-party SDKs, services and the router,
 * starts the view model's countdown and moves on. gotoActivity is the single exit gate: a flag
 * lets it run once, and it waits on the menu-config status LiveData before realToActivity starts
 * the next activity and finishes this one. A status that allows no navigation shows an error
 * layout, and tapping it reloads the menu config, which feeds the same observer again. Launch
 * image or video content from the view model can arm an H5 link that is handed to the main screen.
 */
package com.velvirex.android1.app.ui.splash;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.baselib.utils.DebugUtils;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.BaseActivity;
import com.velvirex.android.common.baseapp.BaseApplication;
import com.velvirex.android.common.dialog.PermissionDialog;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.service.BaseService;
import com.velvirex.android.common.utils.AndroidSpUtils;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.config.api.MenuConfigHelper;
import com.velvirex.android.ltty1.ui.home.bean.LaunchImg;
import com.velvirex.android.skin.SkinUpdateManager;
import com.velvirex.android.user.service.UserHttpApi;
import com.velvirex.android.utils.GreenAnchorFillerUtil;
import com.velvirex.android.utils.PermissionUtils;
import com.velvirex.android1.R;
import com.velvirex.android1.app.httpapi.SplashHttpApi;
import com.velvirex.android1.app.service.HandlerTimerService;
import com.velvirex.android1.app.service.InitDataManager;
import com.velvirex.android1.app.service.LiveAnchorService;
import com.velvirex.android1.app.service.MetricsService;
import com.velvirex.android1.app.ui.FirstInfoDialog;
import com.velvirex.android1.app.ui.main.BBCaActivity;
import com.velvirex.android1.app.ui.vm.SplashVM;

import pub.devrel.easypermissions.AfterPermissionGranted;

/**
 * @Description: 加载页 闪屏页
 */

public class SplashActivity extends BaseActivity {

    private static final String TAG = "SplashActivity";
    private static final int PERMISSION_REQUEST_CODE = 1205;
    private ViewGroup layoutVideo;//播放视频的容器
    private ViewGroup layoutTimer;//跳转按钮和计时器的容器，用于实现隐藏显示效果
    private ImageView ivConfigBg;//图片背景
    private TextView tvTime;//跳转时间
    private SplashVM presenter;
    /**
     * Set only when the launch image or video is tapped after a link was armed; realToActivity
     * forwards h5Url only when this is true.
     */
    private boolean isStartH5 = false;
    private DKVideoView dkVideoView;
    private FrameLayout ff_error_layout;
    private LinearLayout ll_error_layout;
    /**
     * Stays empty until setJumpClick finds jump type 2 with a non-empty URL; while empty, no link
     * is forwarded.
     */
    private String h5Url = "";

    /**
     * 是否展示启动图，默认为 false
     *
     * @return true 展示启动图，false 直接跳转
     */
    private boolean isHideStartImage() {
        // Always false here, so init never takes the launch-image branch and goes straight to
        // gotoActivity.
        return false;
    }

    /**
     * 是否跳过引导页
     *
     * @return true 跳过
     */
    private boolean hasGuideCheck() {
        // Always true here, so realToActivity always opens the main screen and never takes the
        // guide branch.
        return true;
    }

    @Override
    protected boolean onBeforeCreate(@Nullable Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        // A non-root instance whose intent matches checkTaskStarted means the app already has a
        // task, so this duplicate finishes at once; the true result reports that it is finishing.
        if (!isTaskRoot() && checkTaskStarted()) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.r;
    }

    @Override
    protected void initView() {
        layoutVideo = (ViewGroup) findViewById(R.id.i);
        layoutTimer = (ViewGroup) findViewById(R.id.v);
        ivConfigBg = (ImageView) findViewById(R.id.f);
        tvTime = (TextView) findViewById(R.id.s);
        ff_error_layout = findViewById(R.id.q);
        ll_error_layout = findViewById(R.id.b);
        //设置按钮距离顶部的距离，全面屏有用
        int statusHeight = getStatusHeight();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layoutTimer.getLayoutParams();
        layoutParams.topMargin = statusHeight;
        layoutTimer.setLayoutParams(layoutParams);
        // The skin is applied 500 ms later through the text view's message queue rather than
        // during initView.
        tvTime.postDelayed(() -> initSkin(), 500);
    }

    private void initSkin() {
        SkinUpdateManager.getInstance().applyMode(getContext(),
                SkinUpdateManager.getInstance().getSkinModeType(), false);
    }

    @Override
    protected void bindEvent() {
        //监听强制下线
        LiveEventBus.get("KEY_LOGOUT_CODE_9530__", String.class).observe(this, msg -> {
            LoginManager.setUserInfo(null);
            LoginManager.logout();
        });

        layoutTimer.setOnClickListener(view -> {
            // Once navigation has started, a tap only shows a toast; gotoActivity then returns at
            // its own guard.
            if (isPreGotoMain) {
                ToastUtils.show(getResources().getString(R.string.r));
            }
            gotoActivity();
        });

        // Each tick shows the remaining count; when the view model reports the timer finished,
        // navigation starts, and the isPreGotoMain guard makes later ticks and taps harmless.
        presenter.timerData.observe(this, result -> {
            long l = result.getData();
            tvTime.setText(l + "");
            if (presenter.isFinishTimer()) {
                gotoActivity();
            }
        });
        presenter.imageData.observe(this, result -> {
            LaunchImg data = result.getData();
            if (data == null) return;
            // File type 1 is shown only when its bitmap exists, and type 2 is played only from a
            // non-empty local path; other types are ignored. The jump click is attached only when
            // content is actually shown.
            if (data.getFileType() == 1) {//图片
                Bitmap bitmap = data.getBitmap();
                if (bitmap != null) {
                    ivConfigBg.setImageBitmap(bitmap);
                    setJumpClick(layoutVideo, data);
                }
            } else if (data.getFileType() == 2) {//视频
                String localPath = data.getLocalPath();
                if (!TextUtils.isEmpty(localPath)) {
                    startPlayer(localPath);
                    setJumpClick(layoutVideo, data);
                }
            }
        });
        // Reloading the menu config pushes a new status to statusLiveData, whose observer
        // registered in gotoActivity is still attached and decides again.
        ll_error_layout.setOnClickListener(view -> {
            showDialogLoading(getResources().getString(R.string.r));
            MenuConfigHelper.getInstance().init();
        });
    }

    /**
     * 设置跳转点击
     */
    private void setJumpClick(View layoutVideo, LaunchImg launchImg) {
        if (layoutVideo == null || launchImg == null) return;
        // Only jump type 2 with a URL arms the link; the click only sets isStartH5, and
        // realToActivity reads the URL later when it builds the intent.
        if (launchImg.getJumpType() == 2 && !TextUtils.isEmpty(launchImg.getJumpUrl())) {
            h5Url = launchImg.getJumpUrl();
            layoutVideo.setOnClickListener(v -> {
                isStartH5 = true;
            });
        }
    }

    @Override
    protected void initVM() {
        super.initVM();
        // bindEvent and init read presenter without null checks, so this must run before them.
        presenter = getViewModel(SplashVM.class);
    }

    @Override
    protected void initData() {

        //1.同意协议 2.没同意
        if (AndroidSpUtils.getBoolean("KEY_AGREEMENT_STATE", false)) {
            if (!AndroidSpUtils.isThirdSdkInitialized()) {
                initThirdSDK();
            }
            mInitDataManager.preInitData();
            init();
        } else {
            initFirst();
        }
    }

    /**
     * 初始化第一次提示
     */
    private void initFirst() {
        try {
            FirstInfoDialog dialog = new FirstInfoDialog(this, "");
            dialog.setSureOrCancelListener(new FirstInfoDialog.SureOrCancelListener() {
                @Override
                public void cancel() {
                    dialog.dismiss();
                    // Declining closes the splash without initializing anything.
                    finish();
                }

                @Override
                public void sure() {
                    dialog.dismiss();
                    // The flag is saved first so the next launch skips this dialog; unlike the
                    // already-agreed path, this path also starts the menu-config load here.
                    AndroidSpUtils.put("KEY_AGREEMENT_STATE", true);
                    initThirdSDK();
                    MenuConfigHelper.getInstance().init();
                    mInitDataManager.preInitData();
                    init();
                }
            });
            dialog.show();

        } catch (Exception e) {
            // An exception while building or showing the dialog is logged and swallowed.
            Log.e(TAG, "initFirst: ", e);
        }

    }

    /**
     * Set on the first gotoActivity call and never reset, so the menu-status observer is
     * registered only once.
     */
    private boolean isPreGotoMain = false;

    /**
     * 跳转到相应界面
     */
    private void gotoActivity() {
        if (isPreGotoMain) return;
        isPreGotoMain = true;
        hideDialogLoading();
        MenuConfigHelper.getInstance().statusLiveData.observe(this, integer -> {
            // A null or -1 status means no result yet, so the observer waits for the next value.
            // Any other status first reloads the string tables and InitDataManager data. For
            // example, 1 navigates; 2 navigates only when the view model has channel config,
            // otherwise the error layout shows; any other value also shows it.
            if (integer == null || integer == -1) return;
            StringChartConstant.reloadStrings();
            UserHttpApi.reloadWordStrings();
            mInitDataManager.initData();
            hideDialogLoading();
            if (integer == 1) {
                realToActivity();
            } else if (integer == 2) {
                if (presenter.hasChannelConfig()) {
                    realToActivity();
                } else {//显示加载异常布局
                    ff_error_layout.setVisibility(View.VISIBLE);
                }
            } else {
                ff_error_layout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Shared by initData, the agreement dialog and gotoActivity: preInitData runs before init, and
     * initData runs after a menu status arrives.
     */
    private final InitDataManager mInitDataManager = new InitDataManager();

    /**
     * 初始化SDK等
     */
    private void initThirdSDK() {
        // Marks the third-party SDKs as initialized, then calls each static initializer in turn;
        // push and IM receive the application cast to BaseApplication, so the application must be
        // that type at runtime.
        InitDataManager.setInitThirdsdkKey(true);
        InitDataManager.initDomainProvider(getApplication());
        InitDataManager.initHttpDns(getApplication());
        InitDataManager.initPush((BaseApplication) getApplication());
        InitDataManager.initIM((BaseApplication) getApplication());
        InitDataManager.initBugly(getApplication());
        InitDataManager.initGDT(getApplication());
        InitDataManager.initUmeng(getApplication());
        InitDataManager.initDataReturn(getApplication());
        InitDataManager.initTingYun(getApplication());
        InitDataManager.initShareSDK(getApplication());
        InitDataManager.initSvga(getApplication());
    }

    private void init() {
        GreenAnchorFillerUtil.INSTANCE.queryNotGreenLive();
        // A detected Wi-Fi proxy shows a toast and closes the screen before any service or timer
        // starts.
        if (presenter.isWifiProxy(getApplication())) {//1.检查代理
            ToastUtils.show(getString(R.string.t));
            finish();
            return;
        }
        // Records the view model's device check in the static DebugUtils field.
        DebugUtils.suspectDevice = presenter.isSuspectDevice(getApplication());
        // Router and service start-up failures are logged and do not stop the timer or navigation
        // below.
        try {
            initARouter();
            BaseService.startService(this, LiveAnchorService.class);
            BaseService.startService(this, MetricsService.class);
            HandlerTimerService.getInstance(this).start();
        } catch (Exception e) {
            Log.e(TAG, "init: ", e);
        }
        // The countdown starts before the branch below, so a finished timer can still trigger
        // gotoActivity when the branch itself does not navigate.
        presenter.startTimer();
        if (isHideStartImage()) {
            // With a configured image, the skip control is shown and the content loaded; with no
            // image and no channel config, only the skip control is shown, leaving the timer or a
            // tap to navigate.
            if (presenter.hasImageConfig()) {//1.有图片
                layoutTimer.setVisibility(View.VISIBLE);
                presenter.loadImage();
            } else {
                if (!presenter.hasChannelConfig()) { //如果也没有频道
                    layoutTimer.setVisibility(View.VISIBLE);
                } else {
                    gotoActivity();
                }
            }
        } else {
            gotoActivity();
        }
    }

    @Override
    protected void doAfterSetcontentView() {
        //全屏显示
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
        );
        // Below API 26 the screen is locked to portrait; API 26 and 27 keep the default; from API
        // 28 the window also extends into the display cutout.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;//全屏显示窗口延伸到刘海区域。适用于9.0以上系统，Android P (API level 28)以上有效
            getWindow().setAttributes(lp);
        }
    }

    //检查初始化Router
    private void initARouter() {
        // A set SP_APP_APPLICATION flag skips this step once and clears it. Otherwise the router
        // is initialized here only if ARouter.getInstance() throws.
        if (SpUtil.getBoolean("SP_APP_APPLICATION")) {
            SpUtil.putBoolean("SP_APP_APPLICATION", false);
        } else {
            try {
                ARouter.getInstance();
                SpUtil.putBoolean("SP_APP_AROUTER_INIT", true);
            } catch (Exception e) {
                ARouter.init(BaseApplication.getApplication());   // 初始化路由器
                SpUtil.putBoolean("SP_APP_AROUTER_INIT", true);
                Log.e(TAG, "initARouter: ", e);
            }
        }
    }

    /**
     * 真正的去首页
     */
    private void realToActivity() {
        if (hasGuideCheck() || !presenter.enableShowGuide()) {
            Intent intent = new Intent(getBaseContext(), BBCaActivity.class);
            // The incoming extra bundle is copied under the same key, so data delivered to the
            // splash reaches the main screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (getIntent() != null) {
                Bundle bundle = getIntent().getBundleExtra(BaseCommonConstant.D);
                if (bundle != null) {
                    intent.putExtra(BaseCommonConstant.D, bundle);
                }
            }
            // The H5 extras are added only when a URL was armed and the user tapped the content.
            if (!TextUtils.isEmpty(h5Url)) {
                if (isStartH5) {
                    intent.putExtra("KEY_START_H5", isStartH5);
                    intent.putExtra("KEY_H5_URL", h5Url);
                }
            }
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, GuideActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // Records that the guide has been shown.
            SpUtil.putBoolean("SP_APP_GUIDE", true);
        }
        // Both branches finish the splash, so back navigation does not return here.
        finish();
    }

    private void showPermissionDialog() {
        PermissionDialog dialog = new PermissionDialog(this);
        dialog.setSureOrCancelListener(new PermissionDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                dialog.dismiss();
                // Declining records that permissions are not allowed, clears the dialog request
                // and continues with init; accepting only clears the request.
                PermissionUtils.setPermissionAllowed(false);
                SplashHttpApi.setNeedPermissionDialog(false);
                init();
            }

            @Override
            public void sure() {
                dialog.dismiss();
                SplashHttpApi.setNeedPermissionDialog(false);
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Stops the countdown so no tick reaches gotoActivity after destroy, then releases the
            // video player if one was created.
            presenter.stopTimer();
            presenter = null;
        }
        if (dkVideoView != null) {
            dkVideoView.release();
        }
    }

    @Override
    @AfterPermissionGranted(PERMISSION_REQUEST_CODE)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            init();
        }
    }

    /**
     * 检查过渡
     */
    private boolean checkTaskStarted() {
        try {
            Intent intent = getIntent();
            // Returns true only for a non-root instance whose intent has category
            // BaseCommonConstant.B and action BaseCommonConstant.C; any exception counts as false.
            if (intent != null && !isTaskRoot()) {
                String action = intent.getAction();
                if (intent.hasCategory(BaseCommonConstant.B) && TextUtils.equals(BaseCommonConstant.C, action)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void observeEvent() {
        super.observeEvent();
        // Re-applies the current skin after the base class sets up its event observation.
        SkinUpdateManager.getInstance().reapplyCurrentSkin();
    }

    private void startPlayer(String localPath) {
        try {
            // The player is built on the application context, started muted and sized to fill the
            // container, replacing any earlier child; failures are only logged.
            dkVideoView = new DKVideoView(getApplication());
            dkVideoView.setPlayerFactory(IjkPlayerFactory.create());
            dkVideoView.setUrl(localPath);
            dkVideoView.start();
            dkVideoView.setMute(true);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutVideo.removeAllViews();
            layoutVideo.addView(dkVideoView, layoutParams);
            layoutVideo.setBackgroundColor(Color.BLACK);
        } catch (Exception e) {
            Log.e(TAG, "startPlayer: ", e);
        }
    }
}
