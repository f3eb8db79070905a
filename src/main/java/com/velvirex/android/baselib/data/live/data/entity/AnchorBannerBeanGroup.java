/*
 * Wraps a list of CommonBannerInfo with a level so the banners form one row of a multi-type list.
 * getItemType returns the fixed 1, which sets it apart from the special (2), today-hot (3) and
 * hot-match (13) groups.
 */
package com.velvirex.android.baselib.data.live.data.entity;

public class AnchorBannerBeanGroup implements com.velvirex.android.common.data.bean.LevelComparable, com.chad.library.adapter.base.entity.MultiItemEntity {

    private java.util.List<com.velvirex.android.baselib.data.live.CommonBannerInfo> bannerBeans;
    /**
     * A primitive int, 0 until setLevel runs.
     */
    private int level;

    public java.util.List<com.velvirex.android.baselib.data.live.CommonBannerInfo> getBannerBeans() {
        return bannerBeans;
    }

    public void setBannerBeans(java.util.List<com.velvirex.android.baselib.data.live.CommonBannerInfo> bannerBeans) {
        this.bannerBeans = bannerBeans;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * The row type of this group in the anchor home list.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
