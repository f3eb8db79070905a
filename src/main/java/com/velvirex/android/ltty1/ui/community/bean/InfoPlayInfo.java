/*
 * Adapts InfoNews objects to PlayInfo. The video address comes from getPlayUrl, and the thumbnail
 * and title come from the matching getters.
 */
package com.velvirex.android.ltty1.ui.community.bean;

import com.velvirex.android.ltty1.data.InfoNews;

public class InfoPlayInfo implements PlayInfo {
    @Override
    public String getVideoUrl(Object o) {
        // Null or any other type gives an empty string, and this holds for all three methods.
        return (o != null && o instanceof InfoNews) ? ((InfoNews) o).getPlayUrl() : "";
    }

    @Override
    public String getThumbUrl(Object o) {
        return (o != null && o instanceof InfoNews) ? ((InfoNews) o).getImgUrl() : "";
    }

    @Override
    public String getTitle(Object o) {
        return (o != null && o instanceof InfoNews) ? ((InfoNews) o).getTitle() : "";
    }
}
