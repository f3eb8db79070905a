package com.velvirex.android.baselib.data.live.data.entity;

public class AnchorBannerBeanGroup {

    private java.util.List<com.velvirex.android.baselib.data.live.CommonBannerInfo> bannerBeans;

    public java.util.List<com.velvirex.android.baselib.data.live.CommonBannerInfo> getBannerBeans() {
        return bannerBeans;
    }

    public void setBannerBeans(java.util.List<com.velvirex.android.baselib.data.live.CommonBannerInfo> bannerBeans) {
        this.bannerBeans = bannerBeans;
    }
}
