/*
 * Loads, page by page through LoadMoreVM, the materials of one followed user, whose id is given
 * with setUserId before loading.
 */
package com.velvirex.android.ltty2.model.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.common.presenter.LoadMoreVM;
import com.velvirex.android.ltty2.model.api.MaterialApi;
import com.velvirex.android.ltty2.model.entity.MaterialData;

import java.util.Map;

public class SubscribeMaterialVM extends LoadMoreVM<MaterialData> {
    private String userId;
    private MaterialApi httpApi = new MaterialApi();
    private boolean isConsume;

    public SubscribeMaterialVM(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void load() {
        // Adds the followed user's id and isAll=1 to the paging params from getParams, then passes
        // the scope callback straight to MaterialApi so the page result goes to LoadMoreVM's
        // callback.
        Map<String, String> params = getParams();
        params.put("focusUserId", DefaultV.stringValue(userId));
        params.put("isAll", "1");
        httpApi.getSubscribeMaterial(params, getScopeCallback());
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setConsume(boolean consume) {
        isConsume = consume;
    }

}
