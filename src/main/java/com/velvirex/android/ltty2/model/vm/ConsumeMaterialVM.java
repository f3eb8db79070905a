/*
 * Pages through consumed material records: the LoadMoreVM base calls load for each page, which
 * adds a flag to the base paging parameters and sends the request, with replies going to the
 * base's scope callback.
 */
package com.velvirex.android.ltty2.model.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.common.presenter.LoadMoreVM;
import com.velvirex.android.ltty2.model.api.MaterialApi;
import com.velvirex.android.ltty2.model.entity.MaterialData;

import java.util.Map;

public class ConsumeMaterialVM extends LoadMoreVM<MaterialData> {

    protected MaterialApi httpApi = new MaterialApi();
    private String userId;

    public ConsumeMaterialVM(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void load() {
        // isAll is set to 1 on every page request, on top of whatever paging values getParams
        // supplies.
        Map<String, String> params = getParams();
        params.put("isAll", "1");
        // Results and errors both reach the list through the base's scope callback; nothing is
        // posted here directly.
        onScopeStart(httpApi.getConsumeMaterial(params, getScopeCallback()));
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
