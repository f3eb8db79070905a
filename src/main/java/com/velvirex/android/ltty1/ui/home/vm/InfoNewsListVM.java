/*
 * Loads the news list for the tab described by the inherited list parameters and cache flag.
 */
package com.velvirex.android.ltty1.ui.home.vm;

import android.app.Application;

import androidx.annotation.NonNull;

/**
 * 资讯列表
 */
public class InfoNewsListVM extends BaseInfoListVM {

    public InfoNewsListVM(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void load() {
        // Passes the cache flag and the tab, category, sport, target and media-type fields of the
        // current InfoListParam, plus the paging parameters and callback inherited from the
        // load-more base.
        infoApi
                .loadNewsList(getFromCache(),
                        getListParam().getTabId(),
                        getListParam().getCategoryId(),
                        getListParam().getSportType(),
                        getListParam().getTargetId(),
                        getListParam().getMediaType(),
                        getParams(),
                        getScopeCallback());
    }
}
