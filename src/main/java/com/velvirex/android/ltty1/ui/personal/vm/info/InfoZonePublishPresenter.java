/*
 * Loads news published by one user, page by page, through getHomeNewsByUser. Filters set by
 * applyFilters are kept in a map and merged into the base paging parameters on each load,
 * overriding any key of the same name.
 */
package com.velvirex.android.ltty1.ui.personal.vm.info;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velvirex.android.common.presenter.LoadMoreVM;
import com.velvirex.android.ltty1.data.InfoNews;
import com.velvirex.android.ltty1.http.PersonalHttpApi;
import com.velvirex.android.ltty1.ui.personal.bean.info.InfoPublishLoadParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户发布资讯
 */
public class InfoZonePublishPresenter extends LoadMoreVM<InfoNews> {
    private PersonalHttpApi httpApi = new PersonalHttpApi();
    private Map<String, String> filters;

    public InfoZonePublishPresenter(@NonNull Application application) {
        super(application);
        this.filters = new HashMap<>();
    }

    /**
     * Keys are only added or replaced, never removed, so a later call with an empty media type or
     * review status keeps the earlier value. userId is put even when empty or null, and params
     * must not be null.
     */
    public void applyFilters(InfoPublishLoadParams params) {
        filters.put("userId", params.getUserId());
        if (!TextUtils.isEmpty(params.getMediaType())) {
            filters.put("mediaType", params.getMediaType());
        }
        String status = params.getReviewStatus();
        if (!TextUtils.isEmpty(status)) {
            filters.put("reviewStatus", status);
        }
    }

    @Override
    protected void load() {
        Map<String, String> p = getParams();
        p.putAll(filters);
        onScopeStart(httpApi.getHomeNewsByUser(p, getScopeCallback()));
    }
}
