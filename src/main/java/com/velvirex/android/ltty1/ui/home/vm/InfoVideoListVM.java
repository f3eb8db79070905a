/*
 * Loads the video list for the tab described by the inherited list parameters and cache flag.
 */
package com.velvirex.android.ltty1.ui.home.vm;

import android.app.Application;

import androidx.annotation.NonNull;

/**
 * 视频列表
 */
public class InfoVideoListVM extends BaseInfoListVM {

    public InfoVideoListVM(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void load() {
        // Uses the same argument order as the news list: cache flag, tab, category, sport, target,
        // media type, then the inherited paging parameters and callback.
        infoApi
                .loadVideoList(getFromCache(),
                        getListParam().getTabId(),
                        getListParam().getCategoryId(),
                        getListParam().getSportType(),
                        getListParam().getTargetId(),
                        getListParam().getMediaType(),
                        getParams(),
                        getScopeCallback());
    }
}
