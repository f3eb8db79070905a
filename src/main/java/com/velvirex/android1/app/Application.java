/*
 * Configures the app process at startup by overriding BaseApplication hooks. onCreate first runs
 * setup that only the main process needs: thread pools, skin, menu config and push. It then hands
 * component setup to a background pool, initialises ARouter and several SDKs, and queues the
 * loading of stored floating windows. initNetWork wires RxHttp and DefaultConfig with a domain
 * interceptor, CDN URL signing, server time, a logout handler for code 9530, HTTP DNS, the base
 * domain, support paths and upload URLs. onBack, onFront and onTerminate hide, resume and destroy
 * the picture-in-picture manager.
 */
package com.velvirex.android1.app;

import android.content.Context;
import android.net.http.HttpResponseCache;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;
import com.dueeeke.videoplayer.player.DKVideoViewConfig;
import com.dueeeke.videoplayer.player.DKVideoViewManager;
import com.github.skin.constraint.app.SkinConstraintViewInflater;
import com.github.skin.design.app.SkinMaterialViewInflater;
import com.github.skin.flycotablayout.app.SkinFlycoTabLayoutInflater;
import com.github.skin.support.SkinCompatManager;
import com.github.skin.support.utils.Slog;
import com.github.skin.supportappcompat.app.SkinAppCompatViewInflater;
import com.github.skin.supportcarview.app.SkinCardViewInflater;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.velvirex.android.baselib.utils.DebugUtils;
import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.baseapp.BaseApplication;
import com.velvirex.android.common.baseapp.LoaderClassFactory;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.manager.levitation.PIPManager;
import com.velvirex.android.common.manager.levitation.suspension.SuspensionManager;
import com.velvirex.android.common.smartrefresh.CustomClassicsHeader;
import com.velvirex.android.common.threadpool.MatchPsThreadPool;
import com.velvirex.android.common.threadpool.SingleThreadPool;
import com.velvirex.android.common.threadpool.UISupportThreadPool;
import com.velvirex.android.common.utils.DynamicTimeFormat;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.config.api.MenuConfigHelper;
import com.velvirex.android.httpdns.OkHttpDns;
import com.velvirex.android.ltty4.cdn.CDNSignature;
import com.velvirex.android.skin.CustomSDCardLoader;
import com.velvirex.android1.BuildConfig;
import com.velvirex.android1.R;
import com.velvirex.android1.app.service.InitDataManager;
import com.velvirex.android1.app.utils.AppConfig;
import com.velvirex.android7.loglib.Logan;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.util.Map;

import org.json.JSONObject;

import rxhttp.DefaultConfig;
import rxhttp.RxHttp;
import rxhttp.wrapper.parse.SSOHandle;
import rxhttp.wrapper.utils.ISignature;
import rxhttp.wrapper.utils.LogUtil;

public class Application extends BaseApplication {
    private final static String TAG = "RXJAVA暴露异常检查";
    private LoaderClassFactoryImpl loaderClassFactory = null;

    /**
     * ARouter的初始化，首次安装时在后台线程执行
     */
    private void initARouter() {
        // Other processes skip ARouter entirely and never write the install flags below.
        if (!isMainProcess) {
            return;
        }
        // SP_APP_INSTALLED is false only before the first main-process run. So the first launch
        // initialises ARouter on SingleThreadPool, and later launches do it synchronously here.
        if (SpUtil.getBoolean("SP_APP_INSTALLED")) {
            if (DebugUtils.isDebugMode()) {
                ARouter.openLog();
            }
            // If init throws, it is retried once with ARouter debug mode on, and an exception from
            // the retry is not caught. SP_APP_AROUTER_INIT is set only after an init call returns.
            try {
                ARouter.init(this);
                SpUtil.putBoolean("SP_APP_AROUTER_INIT", true);
            } catch (Exception e) {
                e.printStackTrace();
                ARouter.openDebug();
                ARouter.init(this);
                SpUtil.putBoolean("SP_APP_AROUTER_INIT", true);
            }
        } else {
            // The first attempt uses BaseApplication.getApplication(), while the retry uses this
            // instance.
            SingleThreadPool.getInstance().execute(() -> {
                if (DebugUtils.isDebugMode()) {
                    ARouter.openLog();
                }
                try {
                    ARouter.init(BaseApplication.getApplication());
                    SpUtil.putBoolean("SP_APP_AROUTER_INIT", true);
                } catch (Exception e) {
                    e.printStackTrace();
                    ARouter.openDebug();
                    ARouter.init(this);
                    SpUtil.putBoolean("SP_APP_AROUTER_INIT", true);
                }
            });
        }
        // Written right after the branch, so on first launch it may be stored before the
        // background ARouter init finishes.
        SpUtil.putBoolean("SP_APP_INSTALLED", true);
    }

    /**
     * 配置缓存
     */
    private void initCacheDir() {
        try {
            // The cache is a subdirectory of the app cache dir named by BaseCommonConstant.i.
            File httpCacheDir = new File(
                    BaseApplication.getApplication().getCacheDir(), BaseCommonConstant.i);
            // 128 * 1024 * 1024 = 134217728 bytes, which fits in int before widening to long.
            long httpCacheSize = 128 * 1024 * 1024; // 128 MiB
            // Installs the platform HTTP response cache used by HttpURLConnection. A failure is
            // only printed, and the app runs without it.
            HttpResponseCache.install(httpCacheDir, httpCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initComponent() {
        // Every step below runs in order as one task on UISupportThreadPool, so onCreate does not
        // wait for it.
        UISupportThreadPool.getInstance().execute(() -> {
            Logan.init(!DebugUtils.isReleaseMode(), 0, new String[]{"t0", "alice", "bob", "carol", "dave", "erin"});

            InitDataManager.initIM(this);

            // 初始化友盟
            InitDataManager.initUmeng(BaseApplication.getApplication());

            // 初始化数据统计服务
            InitDataManager.initDataReturn(BaseApplication.getApplication());

            // 初始化社会化分享功能
            InitDataManager.initShareSDK(BaseApplication.getApplication());

            ToastUtils.init(BaseApplication.getApplication());

            if (DebugUtils.isReleaseMode()) {
                CustomCrash.getInstance().setCustomCrashInfo(BaseApplication.getApplication());
            }

            initDKVideo();

            initCacheDir();

            initSmartRefreshLayout();
            // Swaps Glide's GlideUrl-to-InputStream loader for HttpGlideUrlLoader. A failure is
            // only printed.
            try {
                Glide.get(this).getRegistry().replace(GlideUrl.class, InputStream.class,
                        new HttpGlideUrlLoader.Factory());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Global player config: logging outside release mode, the Ijk player factory, and playback
     * allowed on mobile networks.
     */
    private void initDKVideo() {
        // 播放器配置，注意：此为全局配置，按需开启
        DKVideoViewManager.setConfig(DKVideoViewConfig.newBuilder()
                .setLogEnabled(!DebugUtils.isReleaseMode())
                .setPlayerFactory(IjkPlayerFactory.create())
                .setPlayOnMobileNetwork(true)
                .build());
    }

    /**
     * The custom SD card loader and every inflater are registered before loadSkin is called, and
     * vector drawables from resources are enabled afterwards.
     */
    private void initSkin() {
        //日志开关
        Slog.DEBUG = false;

        SkinCompatManager.withoutActivity(this)
                .addStrategy(new CustomSDCardLoader())
                .addInflater(new SkinAppCompatViewInflater())                     // 基础控件换肤初始化
                .addInflater(new SkinMaterialViewInflater())                      // material design 控件换肤初始化[可选]
                .addInflater(new SkinConstraintViewInflater())                    // ConstraintLayout 控件换肤初始化[可选]
                .addInflater(new SkinCardViewInflater())                          // CardView v7 控件换肤初始化[可选]
                .addInflater(new SkinFlycoTabLayoutInflater())                // FlycoTabLayout 控件换肤初始化[可选]
                .loadSkin();

        // Drawable优化
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * 全局设置默认的 Header 和 Footer
     */
    private void initSmartRefreshLayout() {
        // Called for each layout that has no header of its own. It sets sizes of 13, a right
        // margin of 16, and no last-refresh time, and formats times with string resource e.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            //全局设置（优先级最低）
            return new CustomClassicsHeader(context).setEnableLastTime(false).setTextSizeTitle(13).setDrawableArrowSize(13).setDrawableProgressSize(13).setDrawableMarginRight(16).setTimeFormat(new DynamicTimeFormat(getResources().getString(R.string.e)));
        });
        // The footer uses the same sizes and margin as the header but shows no time.
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            //全局设置（优先级最低）
            return new ClassicsFooter(context).setTextSizeTitle(13).setDrawableArrowSize(13).setDrawableProgressSize(13).setDrawableMarginRight(16);
        });
    }

    /**
     * Handles errors RxJava cannot deliver. An UndeliverableException is replaced by its cause,
     * and IOException (SocketException included) and InterruptedException are dropped unlogged.
     * NullPointerException, IllegalArgumentException and IllegalStateException go to the thread's
     * uncaught handler, and other types are ignored; the finally logs the message of every error
     * that reached the try. Example: wrapping IllegalStateException("closed") forwards and logs
     * "closed", while a null cause makes e null, so nothing is forwarded or logged.
     */
    private void setRxJavaErrorHandler() {
        RxJavaPlugins.setErrorHandler(e -> {
            if (e instanceof UndeliverableException) {
                e = e.getCause();
            }
            if ((e instanceof IOException) || (e instanceof SocketException)) {
                return;
            }
            if (e instanceof InterruptedException) {
                return;
            }
            try {
                if ((e instanceof NullPointerException) || (e instanceof IllegalArgumentException)) {
                    Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(
                            Thread.currentThread(), e);
                } else if (e instanceof IllegalStateException) {
                    Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(
                            Thread.currentThread(), e);
                } else {
                    return;
                }
            } finally {
                if (e != null && e.getMessage() != null) {
                    Log.e(TAG, e.getMessage());
                }
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public int getCurrentEnvModel() {
        // Always reports the development environment, whatever the build.
        return AppConfig.ENV_DEVELOP;
    }

    @Override
    public LoaderClassFactory getLoaderClassFactory() {
        if (loaderClassFactory == null) loaderClassFactory = new LoaderClassFactoryImpl();
        return loaderClassFactory;
    }

    @Override
    public void initMainProcess() {
    }

    @Override
    protected void initNetWork() {
        // init provider
        InitDataManager.initDomainProvider(this);

        // init rxjava error handler
        setRxJavaErrorHandler();

        // init http
        RxHttp.setDebug(!DebugUtils.isReleaseMode());
        DefaultConfig.setDebug(!DebugUtils.isReleaseMode());
        // Registered after initDomainProvider has run above, so it is in place for every later
        // request.
        DefaultConfig.setInterceptor(new DomainProviderInterceptor());
        // Delegates to the CDNSignature singleton with the URL, its query map and the method,
        // logging the URL before and after, and returns the signed URL.
        DefaultConfig.setSignature(new ISignature() {
            @Override
            public String signature(String url, Map<String, String> queries, String method) {
                LogUtil.log("--------->signature start:" + url);
                String cdnUrl = CDNSignature.getInstance().signUrl(url, queries, method);
                LogUtil.log("--------->signature end:" + cdnUrl);
                return cdnUrl;
            }
        });
        // Reads getServerTime(), inherited from BaseApplication, on each call.
        DefaultConfig.setCurrentServerTime(new DefaultConfig.CurrentServerTime() {
            @Override
            public long getCurrentServerTime() {
                return getServerTime();
            }
        });
        // Acts only while a user is logged in and no login is in progress. A body with code 9530
        // posts its msg on the KEY_LOGOUT_CODE_9530__ LiveEventBus channel, and any other code
        // does nothing. Malformed JSON or a missing msg is caught and printed. Example:
        // {"code":9530,"msg":"expired"} posts "expired".
        DefaultConfig.setSSOHandle(new SSOHandle() {
            @Override
            public void onHandler(String jsonResult) {
                if (LoginManager.getUserInfo() != null) {
                    if (LoginManager.isLoggingIn()) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(jsonResult);
                        if (jsonObject.has("code")) {
                            int code = jsonObject.getInt("code");
                            if (code == 9530) {
                                LiveEventBus.get("KEY_LOGOUT_CODE_9530__", String.class).post(
                                        jsonObject.getString("msg"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // httpDns
        if (isMainProcess) {
            // HTTP DNS is set up and plugged into DefaultConfig only in the main process; other
            // processes skip both calls.
            InitDataManager.initHttpDns(this);
            DefaultConfig.setDns(OkHttpDns.getInstance());
        }

        // 配置接口通用域名
        RxHttp.setDefaultDomain(new DefaultConfig.DefaultDomain() {
            @Override
            public String getBaseURL() {
                return BaseHttpApi.getBaseUrl();
            }

            public String getUpdateURL() {
                return "";
            }
        });

        // Each path is SERVICE_PREFIX, then "-support/", then a path constant, so prefix p and
        // path q give p-support/q.
        RxHttp.setSupportPaths(
                StringChartConstant.SERVICE_PREFIX + "-support/" + StringChartConstant.SUPPORT_PATH,
                StringChartConstant.SERVICE_PREFIX + "-support/" + StringChartConstant.SUPPORT_SECONDARY_PATH
        );

        RxHttp.setUploadUrls(BaseHttpApi.getUpBaseUrl(), BaseHttpApi.getLogUpUrl());
    }

    @Override
    public boolean isEnvLog() {
        return AppConfig.ENV_LOG;
    }

    @Override
    public boolean isEnvSwitch() {
        return AppConfig.ENV_SWITCH;
    }

    @Override
    protected void onBack() {
        super.onBack();
        // app退到后台的处理
        PIPManager.getInstance().hide();
    }

    @Override
    public void onCreate() {
        // The block runs only in the main process, and the steps after it run in every process.
        super.onCreate();
        if (isMainProcess) {
            SpUtil.putBoolean("SP_APP_APPLICATION", true);
            // 初始化线程池
            UISupportThreadPool.getInstance().init();
            // 初始化单线程异步线程池
            SingleThreadPool.getInstance().init();
            // All three pools are initialised before initComponent, initARouter and the window
            // load below submit work to them.
            MatchPsThreadPool.getInstance().init();
            // 初始化皮肤
            initSkin();
            // 实例化主页菜单
            MenuConfigHelper.getInstance().init();
            // 初始化推送
            InitDataManager.initPush(this);
            Log.i(TAG, "menuConfig Application onCreate: ");
        }
        //初始化听云
        InitDataManager.initTingYun(this);
        // 初始化组件相关配置 - 非阻塞
        initComponent();
        // 初始化路由相关配置
        initARouter();
        // 初始化Bugly
        InitDataManager.initBugly(this);
        // 初始化广点通
        InitDataManager.initGDT(this);

        InitDataManager.initSvga(this);

        // APP创建就加载本地存起的悬浮窗
        SingleThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SuspensionManager.getInstance().loadFromStorage();
            }
        });
    }

    @Override
    protected void onFront() {
        super.onFront();
        // app回到前台的处理
        PIPManager.getInstance().resume();
    }

    @Override
    public void onTerminate() {
        // The floating player is destroyed after the base class's termination work.
        super.onTerminate();
        // 销毁悬浮窗
        PIPManager.getInstance().destroy();
    }

    @Override
    public boolean showEuropeanCup() {
        // Returns false, because EUROPEAN_CUP_ENABLED is bound to BuildConfig.DISABLED, which is
        // Boolean.FALSE, unboxed here.
        return BuildConfig.EUROPEAN_CUP_ENABLED;
    }
}
