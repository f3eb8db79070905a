/*
 * Abstract application base that runs the shared startup sequence: storage and hooks first, then
 * app-wide helpers, then per-process setup, image loading and networking. It registers the
 * front/back helper, and on each transition it updates AppContext, the floating windows and
 * FrontBackManager and posts an AppFrontBack event. The process name, read once and cached,
 * decides whether main-process setup runs. Subclasses supply the environment values, the
 * main-process init and the loader class factory, and can hook into front, back, thread,
 * multi-process and network setup.
 */
package com.velvirex.android.common.baseapp;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.facebook.stetho.Stetho;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mmkv.MMKV;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.DebugUtils;
import com.velvirex.android.common.api.ResourceConfigApi;
import com.velvirex.android.common.glide.BFImage;
import com.velvirex.android.common.glide.strategy.GlideImageStrategy;
import com.velvirex.android.common.manager.FrontBackManager;
import com.velvirex.android.common.manager.NatificationManager;
import com.velvirex.android.common.manager.levitation.FloatWindowManager;
import com.velvirex.android.common.manager.levitation.suspension.SuspensionWindow;
import com.velvirex.android.common.utils.AndroidSpUtils;
import com.velvirex.android.utils.HookUtils;

public abstract class BaseApplication extends Application {

    protected boolean isMainProcess = false;
    private static BaseApplication mApplication;
    private static String curProcessName = null;
    AppFrontBackHelper helper = new AppFrontBackHelper();

    @Override
    public void onCreate() {
        // MMKV is initialized first, and the static instance is set before super.onCreate, so both
        // are ready for every later step.
        onCreateBefore();
        mApplication = this;
        super.onCreate();

        AndroidSpUtils.init(this);
        HookUtils.init(getContext());
        // Set before the front/back helper is registered, so AppContext.getContext() already works
        // when the first transition arrives.
        AppContext.setApplication(this);
        configWebViewCacheDirWithAndroidP();
        hookHuaWeiVerifier();
        initLiveEventBus();
        initFrontBackHelper();
        initStetho();

        // Runs after the event bus and the front/back helper are in place, but before the image
        // loader and initNetWork. The process hooks see that order.
        dispatchProcess();
        initImageLoader();
        initNetWork();

        NatificationManager.getInstance().init(this);
    }

    public final void onCreateBefore() {
        MMKV.initialize(this);
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated environments, not on production devices, so
        // this cleanup cannot be relied on.
        HookUtils.release();
        MMKV.onExit();
        super.onTerminate();
        if (helper != null)
            helper.unregister(this);
    }


    /**
     * hook 华为 校验逻辑
     */
    private void hookHuaWeiVerifier() {
        try {
            // The callback ignores the too-many-broadcasts report. Any exception is printed and
            // startup continues.
            LoadedApkHuaWei.hookVerifier(this, new LoadedApkHuaWei.TooManyBroadcastCallback() {
                @Override
                public void onTooManyBroadcasts(int got, int max) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initTestTools() {
    }

    protected void onFront() {
    }

    protected void onBack() {
    }

    private void configWebViewCacheDirWithAndroidP() {
        // 非主进程的 WebView 需使用独立的数据目录
        try {
            // From API 28 a WebView data directory cannot be shared between processes, so each
            // non-main process gets a suffix equal to its own process name.
            if (Build.VERSION.SDK_INT >= 28) {
                String name = getCurProcessName(this);
                if (!AppUtils.getPackageName().equals(name)) {
                    WebView.setDataDirectorySuffix(name);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据需要判断是主进程或多进程进行初始化
     */
    private void dispatchProcess() {
        String processName = getCurProcessName(this);
        // An unknown process name skips main-process setup. The multi-process hooks below run in
        // every process, including the main one.
        if (!TextUtils.isEmpty(processName)) {
            if (TextUtils.equals(processName, getContext().getPackageName())) {
                // Set before initMainProcess so subclass code can read it. initEnv, and with it
                // the DebugUtils environment settings, runs only in this branch.
                isMainProcess = true;
                initBaseMainProcess();
                initMainProcess();
                initThreadProcess();
            }
        }
        initBaseMultiProcess();
        initMultiProcess();
    }

    private void initImageLoader() {
        BFImage.loader.setStrategy(new GlideImageStrategy()).setOptions(DebugUtils.getImageOptions());
    }

    private void initLiveEventBus() {
        // Logging is on outside release builds. lifecycleObserverAlwaysActive(true) delivers
        // events to observers even when their owner is not in an active state.
        LiveEventBus
                .config()
                .setContext(this)
                .enableLogger(!DebugUtils.isRelease())
                .lifecycleObserverAlwaysActive(true)
                .autoClear(true);
    }

    private void initFrontBackHelper() {
        if (helper != null) {
            helper.register(this, new AppFrontBackHelper.OnAppStatusListener() {
                @Override
                public void onFront() {
                    BaseApplication.this.onFront();
                    AppContext.setAppFront(true);
                    FloatWindowManager.getInstance().setShowing(true);
                    FrontBackManager.getInstance().notifyFront();
                    LiveEventBus.get("key_app_front_or_back").post(new AppFrontBack(true));
                    SuspensionWindow.getInstance().showIfPermitted(BaseApplication.this);
                }

                @Override
                public void onBack() {
                    BaseApplication.this.onBack();
                    AppContext.setAppFront(false);
                    FloatWindowManager.getInstance().setShowing(false);
                    FrontBackManager.getInstance().notifyBack();
                    LiveEventBus.get("key_app_front_or_back").post(new AppFrontBack(false));
                    SuspensionWindow.getInstance().hide();
                }
            });
        }
    }

    protected String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        // The name is cached in a static after the first match. When no running process has this
        // pid, the result is null and the next call scans again.
        if (!TextUtils.isEmpty(curProcessName)) {
            return curProcessName;
        }
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                if (appProcess != null) {
                    try {
                        if (appProcess.pid == pid) {
                            curProcessName = appProcess.processName;
                            return curProcessName;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    /**
     * 主进程初始化,需要在主进程初始化的第三方库可以在此方法实现
     */
    public abstract void initMainProcess();

    protected void initThreadProcess() {
    }

    /**
     * 多进程初始化
     */
    protected void initMultiProcess() {
    }

    private void initBaseMainProcess() {
        initEnv();
    }

    private void initStetho() {
        if (!DebugUtils.isRelease()) {
            Stetho.initializeWithDefaults(this);
        }
    }

    /**
     * 多进程初始化
     */
    private void initBaseMultiProcess() {
    }

    private void initEnv() {
        DebugUtils.setEnvLog(isEnvLog());
        DebugUtils.setEnvSwitch(isEnvSwitch());
        DebugUtils.setEnvModel(getCurrentEnvModel());
    }

    protected void initNetWork() {
    }

    public Context getContext() {
        return this;
    }

    public static BaseApplication getApplication() {
        return mApplication;
    }

    public abstract int getCurrentEnvModel();

    public abstract boolean isEnvSwitch();

    public abstract boolean isEnvLog();

    public abstract boolean showEuropeanCup();

    public abstract LoaderClassFactory getLoaderClassFactory();

    public long getServerTime() {
        long serverTime = ResourceConfigApi.getServerTimeOffset();
        // Uses the configured value unless it is at least one second behind the device clock. A
        // value of 0, or one that is 5000 ms old, gives System.currentTimeMillis(). A value that
        // is 200 ms old, or ahead of the clock, is returned as is.
        if (serverTime <= System.currentTimeMillis() - (1000)) {
            return System.currentTimeMillis();
        } else {
            return serverTime;
        }
    }

}
