/*
 * Common base for the news and video list ViewModels. It holds the API client and two request
 * inputs, a cache flag and an InfoListParam, which subclasses read each time they build a list
 * request.
 */
package com.velvirex.android.ltty1.ui.home.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.common.presenter.LoadMoreVM;
import com.velvirex.android.ltty1.data.InfoNews;
import com.velvirex.android.ltty1.http.InfoHttpApi;
import com.velvirex.android.ltty1.ui.home.bean.InfoListParam;

public abstract class BaseInfoListVM extends LoadMoreVM<InfoNews> {

    /**
     * Protected so that each subclass issues its own list request through this client.
     */
    protected InfoHttpApi infoApi = new InfoHttpApi();

    /**
     * 是否为缓存数据
     */
    private boolean fromCache = false;

    /**
     * 请求参数
     */
    private InfoListParam listParam = new InfoListParam();

    public BaseInfoListVM(@NonNull Application application) {
        super(application);
    }

    public InfoListParam getListParam() {
        return listParam;
    }

    public boolean getFromCache() {
        return fromCache;
    }

    public void setListParam(InfoListParam param) {
        // A replaced param applies from the next load onward.
        this.listParam = param;
    }

    public void setFromCache(boolean fromCache){
        this.fromCache=fromCache;
    }
}
