/*
 * Pages through PtMatchBean records for one sport using the LoadMoreVM paging flow. Each page
 * request adds the sport id to the base class's parameters.
 */
package com.velvirex.android.ltty.ui.detail.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.api.MatchHttpApi;
import com.velvirex.android.baselib.api.data.PtMatchBean;
import com.velvirex.android.common.presenter.LoadMoreVM;

import java.util.Map;

public class PtRecordVM extends LoadMoreVM<PtMatchBean> {


    public PtRecordVM(@NonNull Application application) {
        super(application);
    }

    private MatchHttpApi matchApi = new MatchHttpApi();

    private int sportId;

    /**
     * Also fixes the page size at 10. Call this before loading, because sportId otherwise stays 0.
     */
    public void setSportId(int sportId) {
        this.sportId = sportId;
        setPageSize(10);
    }

    @Override
    protected void load() {
        Map<String, String> map = getParams();
        map.put("sportId", sportId + "");
        matchApi.getPtRecord(map, getScopeCallback());
    }

}
