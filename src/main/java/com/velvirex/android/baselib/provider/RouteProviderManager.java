/*
 * Looks up an ARouter service by route path and returns it as the requested type, or null.
 */
package com.velvirex.android.baselib.provider;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;

public class RouteProviderManager {
    /**
     * 获取组件服务
     *
     * @param serviceClass 服务接口Class
     * @param path         路由路径
     * @return 服务实例，获取失败返回null
     */
    public static <T extends IProvider> T getProvider(Class<T> serviceClass, String path) {
        // An empty or null path returns null without calling ARouter.
        if (TextUtils.isEmpty(path)) return null;
        T service = null;
        try {
            // The cast is unchecked because of erasure, so a service of the wrong type fails only
            // when the caller uses it; any exception during navigation is printed and null is
            // returned.
            service = (T) ARouter.getInstance()       // 获取路由实例
                    .build(path)                   // 设置路由路径
                    .navigation();                      // 返回服务实例
        } catch (Exception e) {
            e.printStackTrace();
        }
        return service;
    }
}
