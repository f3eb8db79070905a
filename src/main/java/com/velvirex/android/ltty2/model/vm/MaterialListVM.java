/*
 * Loads pages of material data for a list screen, turning the current SelectorFilter into request
 * parameters each time LoadMoreVM asks for a page.
 */
package com.velvirex.android.ltty2.model.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.presenter.LoadMoreVM;
import com.velvirex.android.ltty2.model.api.MaterialApi;
import com.velvirex.android.ltty2.model.entity.MaterialData;
import com.velvirex.android.ltty2.model.entity.SelectorFilter;

import java.util.Map;

public class MaterialListVM extends LoadMoreVM<MaterialData> {
    private MaterialApi httpApi = new MaterialApi();
    private SelectorFilter filter;

    public MaterialListVM(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void load() {
        String orderType = "";
        String sportType = "";
        String playType = "";
        String payType = "";
        String matchIds = "";
        // With no filter set, every parameter is sent as an empty string.
        if (filter != null) {
            // orderBy is converted by string concatenation, so an order of 2 is sent as "2".
            orderType = "" + filter.getOrderBy();
            playType = filter.getPlayType();
            payType = filter.getPayType();
            // The match ids are not put in the map; they go to getMaterial as a separate argument.
            matchIds = filter.getFilters();
            sportType = filter.getSportType();
        }

        Map<String, String> map = getParams();
        map.put("orderType", orderType);
        map.put("payType", payType);
        map.put("playType", playType);
        map.put("sportType", sportType);
        ScopeCallback scopeCallback = getScopeCallback();
        // Tags the scope callback with the order type this page was requested with.
        scopeCallback.setTag(orderType);
        onScopeStart(httpApi.getMaterial(map, matchIds, scopeCallback));
    }

    /**
     * Only stores the filter; it takes effect on the next load, and a page already requested keeps
     * the old parameters.
     */
    public void setFilter(SelectorFilter filter) {
        this.filter = filter;
    }
}
