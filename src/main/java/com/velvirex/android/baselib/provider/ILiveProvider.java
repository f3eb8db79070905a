package com.velvirex.android.baselib.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.velvirex.android.ltty5.entity.PreloaderResult;

public interface ILiveProvider extends IProvider {
    public PreloaderResult getHomePreloader();
    public PreloaderResult getListPreloader();
    public PreloaderResult getDetailPreloader();
    public PreloaderResult getPreloaderDefault();
    public PreloaderResult getRecommendPreloader();
}
