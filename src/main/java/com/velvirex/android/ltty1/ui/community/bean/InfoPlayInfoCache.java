/*
 * Inherits the thumbnail and title from InfoPlayInfo but sends the play URL through the
 * ProxyVideoCacheManager singleton, created with the application context, so the caller gets the
 * proxy's URL instead.
 */
package com.velvirex.android.ltty1.ui.community.bean;

import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.ltty1.data.InfoNews;
import com.velvirex.android.micro_video.cache.ProxyVideoCacheManager;

public class InfoPlayInfoCache extends InfoPlayInfo {
    @Override
    public String getVideoUrl(Object o) {
        return (o != null && o instanceof InfoNews) ? ProxyVideoCacheManager.getInstance(AppUtils.getAppContext()).getProxyUrl(((InfoNews) o).getPlayUrl()) : "";
    }
}
