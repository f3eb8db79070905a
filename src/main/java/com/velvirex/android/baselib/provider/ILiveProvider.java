/*
 * An ARouter service interface, found by route path, with five getters that each return a
 * PreloaderResult.
 */
package com.velvirex.android.baselib.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.velvirex.android.ltty5.entity.PreloaderResult;

public interface ILiveProvider extends IProvider {
    public PreloaderResult getPreloaderHotMatches();
    public PreloaderResult getPreloaderAnchors();
    public PreloaderResult getPreloaderEmpty();
    public PreloaderResult getPreloaderDefault();
    public PreloaderResult getPreloaderBanners();
}
