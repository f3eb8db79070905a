/*
 * Loads an anchor's VIP seat list through LoadMoreVM, using the anchorId stored by setAnchorId.
 */
package com.velvirex.android.main.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.data.live.data.entity.AnchorVipSeat;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.presenter.LoadMoreVM;

/**
 * 会员席位
 */
public class AnchorVipSeatVM extends LoadMoreVM<AnchorVipSeat> {
    private LiveHttpApi httpApi;
    private String anchorId;

    public AnchorVipSeatVM(@NonNull Application application) {
        super(application);
        httpApi = new LiveHttpApi();
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    @Override
    protected void load() {
        // Sends anchorId together with the paging parameters from getParams, and lets the callback
        // from getScopeCallback receive the result.
        httpApi.getNobilityVipSeats(anchorId, getParams(), getScopeCallback());
    }
}
