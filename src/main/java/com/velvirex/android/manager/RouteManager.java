package com.velvirex.android.manager;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 路由：按 ARouter 路径打开页面，并为 @Autowired 字段注入参数。
 * One shared instance, reachable as INSTANCE, Companion or instance; the navigation helpers are
 * static.
 */
public class RouteManager {

    public static final RouteManager INSTANCE = new RouteManager();
    public static final RouteManager Companion = INSTANCE;
    public static final RouteManager instance = INSTANCE;

    private RouteManager() {
    }

    /**
     * Fills the target's @Autowired fields from its intent or arguments.
     */
    public void inject(Object target) {
        ARouter.getInstance().inject(target);
    }

    /**
     * Same as inject(target).
     */
    public void register(Object target) {
        inject(target);
    }

    public static void navigate(Context context, String path) {
        ARouter.getInstance().build(path).navigation(context);
    }

    /**
     * Opens path with bundle as the extras.
     */
    public static void navigate(Context context, Bundle bundle, String path) {
        ARouter.getInstance().build(path).with(bundle).navigation(context);
    }

    public static void open(Context context, String path) {
        navigate(context, path);
    }

    public static void navigateWithBundle(Context context, Bundle bundle, String path) {
        navigate(context, bundle, path);
    }

    public static void startActivity(Context context, Bundle bundle, String path) {
        navigate(context, bundle, path);
    }
}
