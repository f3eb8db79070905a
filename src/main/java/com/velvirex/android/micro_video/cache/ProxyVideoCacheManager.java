/*
 * Hands out a lazily created singleton whose getProxyUrl passes a video address through unchanged
 * and turns a null or empty address into an empty string. getInstance uses double-checked locking
 * on a volatile field, so concurrent first calls create a single instance; getProxy returns that
 * same instance.
 */
package com.velvirex.android.micro_video.cache;

import android.content.Context;
import android.text.TextUtils;

/**
 * 视频边下边播的代理地址。这个构建里没有视频缓存代理服务（HttpProxyCacheServer），
 * 所以代理地址就是原地址，视频直接从网络播放。
 */
public class ProxyVideoCacheManager {

    private static volatile ProxyVideoCacheManager instance;

    private ProxyVideoCacheManager() {
    }

    public static ProxyVideoCacheManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ProxyVideoCacheManager.class) {
                if (instance == null) {
                    instance = new ProxyVideoCacheManager();
                }
            }
        }
        return instance;
    }

    public static ProxyVideoCacheManager getProxy(Context context) {
        return getInstance(context);
    }

    /**
     * 播放用的地址；空地址返回空串
     */
    public String getProxyUrl(String url) {
        return TextUtils.isEmpty(url) ? "" : url;
    }
}
