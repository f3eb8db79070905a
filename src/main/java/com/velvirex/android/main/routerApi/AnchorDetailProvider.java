/*
 * Registers an anchor-detail provider under an ARouter path so other modules can reach it through
 * IAnchorDetailProvider; init keeps the given Context, and createAdapter hands out anchor list
 * adapters.
 */
package com.velvirex.android.main.routerApi;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.anchor.AnchorInfo;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.main.anchor.adapter.AnchorsAdapter;
import com.velvirex.android.routerApi.IAnchorDetailProvider;

import java.util.ArrayList;

@Route(path = "/LIVE/anchor_detail")
public class AnchorDetailProvider implements IAnchorDetailProvider {
    private LiveHttpApi liveHttpApi = new LiveHttpApi();
    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public BaseQuickAdapter<AnchorInfo, BaseViewHolder> createAdapter() {
        // Each call builds a new AnchorsAdapter over its own empty list, so the caller fills it
        // later and no two callers share item data.
        return new AnchorsAdapter(new ArrayList<>());
    }
}
