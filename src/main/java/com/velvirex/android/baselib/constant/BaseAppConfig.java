package com.velvirex.android.baselib.constant;

import com.velvirex.android.common.api.DomainCacheManager;

/**
 * 应用地址配置
 * Read on every call, so they follow the domain DomainCacheManager currently serves.
 */
public class BaseAppConfig {

    /**
     * 赛事详情页(H5)地址: detail pages are served from the H5 domain, whose host the domain
     * switching leaves alone.
     */
    public static String getBaseDetailUrl() {
        return DomainCacheManager.getInstance().getH5Url();
    }

    /**
     * 直播 m3u8 地址接口: answers the signed play address of a video id.
     */
    public static String getLiveM3u8Url() {
        return DomainCacheManager.getInstance().getLiveBaseUrl() + "/v1/live/m3u8";
    }
}
