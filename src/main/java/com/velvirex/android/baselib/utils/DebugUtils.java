package com.velvirex.android.baselib.utils;

import com.velvirex.android.common.glide.strategy.ImageOptions;

/**
 * 运行环境开关
 * The application sets the log switch, the environment switch and the environment model once at
 * start (BaseApplication.initEnv); every predicate below is read from those three values.
 */
public class DebugUtils {

    /** 开发环境 */
    public static final int ENV_DEVELOP = 1;
    /** 测试环境 */
    public static final int ENV_TEST = 2;
    /** 内测(beta)环境 */
    public static final int ENV_BETA = 3;
    /** 预发布(RC)环境 */
    public static final int ENV_PRE_RELEASE = 4;
    /** 正式环境 */
    public static final int ENV_RELEASE = 5;

    /** Set by the splash when the device looks like an emulator or a hooked device. */
    public static boolean suspectDevice;
    /** Set when the device is known to be an emulator; enables the emulator report. */
    public static boolean isEmulator;

    private static boolean envLog;
    private static boolean envSwitch;
    /** Release until the application says otherwise, so an unset model never counts as a test build. */
    private static int envModel = ENV_RELEASE;

    public static void setEnvLog(boolean log) {
        envLog = log;
    }

    public static void setEnvSwitch(boolean envSwitchEnabled) {
        envSwitch = envSwitchEnabled;
    }

    public static void setEnvModel(int model) {
        envModel = model;
    }

    public static int getEnvModel() {
        return envModel;
    }

    /**
     * 是否允许切换环境
     */
    public static boolean isEnvSwitch() {
        return envSwitch;
    }

    // ---------------- 开发 ----------------

    public static boolean isDev() {
        return envModel == ENV_DEVELOP;
    }

    public static boolean isDevEnv() {
        return isDev();
    }

    public static boolean isDevMode() {
        return isDev();
    }

    public static boolean isDebugEnv() {
        return isDev();
    }

    // ---------------- 调试日志 ----------------

    /**
     * 调试开关: the log switch, on in every build that is not the release environment.
     */
    public static boolean isDebug() {
        return envLog && !isRelease();
    }

    public static boolean isDebugMode() {
        return isDebug();
    }

    // ---------------- 测试 ----------------

    public static boolean isTest() {
        return envModel == ENV_TEST;
    }

    public static boolean isTestEnv() {
        return isTest();
    }

    public static boolean isTestMode() {
        return isTest();
    }

    public static boolean isTestEnvironment() {
        return isTest();
    }

    /**
     * 测试web服: the test environment's domains.
     */
    public static boolean isTestWeb() {
        return isTest();
    }

    // ---------------- 内测 ----------------

    public static boolean isBeta() {
        return envModel == ENV_BETA;
    }

    public static boolean isBetaEnv() {
        return isBeta();
    }

    public static boolean isStagingMode() {
        return isBeta();
    }

    // ---------------- 预发布 ----------------

    public static boolean isPreRelease() {
        return envModel == ENV_PRE_RELEASE;
    }

    public static boolean isPreReleaseEnv() {
        return isPreRelease();
    }

    public static boolean isPreEnv() {
        return isPreRelease();
    }

    public static boolean isRcEnv() {
        return isPreRelease();
    }

    // ---------------- 正式 ----------------

    public static boolean isRelease() {
        return envModel == ENV_RELEASE;
    }

    public static boolean isReleaseEnv() {
        return isRelease();
    }

    public static boolean isReleaseMode() {
        return isRelease();
    }

    public static boolean isProduction() {
        return isRelease();
    }

    /**
     * 代理/模拟器检测: only the release environment checks; the other environments are debugged
     * through proxies and emulators.
     */
    public static boolean isCheckEnabled() {
        return isRelease();
    }

    /**
     * Production and beta are served over https, the others over plain http.
     */
    public static boolean useHttps() {
        return isProduction() || isBeta();
    }

    /**
     * 图片加载默认配置: cross-fade and gif animation on, automatic disk cache, normal priority.
     */
    public static ImageOptions getImageOptions() {
        return new ImageOptions.Builder()
                .setCrossFade(true)
                .setAnimateGif(true)
                .setDiskCache(ImageOptions.DiskCache.AUTOMATIC)
                .setLoadPriority(ImageOptions.LoadPriority.NORMAL)
                .build();
    }
}
