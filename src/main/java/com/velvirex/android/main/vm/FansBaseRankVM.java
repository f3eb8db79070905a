/*
 * Publishes a fan rank list in rankList after filling it to ten rows with placeholder entries;
 * results arrive through showRanks.
 */
package com.velvirex.android.main.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.data.live.data.anchor.data.AnchorRankBean;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.livedata.LiveDataWrap;

import java.util.ArrayList;
import java.util.List;

/**
 * 榜单VM
 */
public class FansBaseRankVM extends BaseViewModel {
    private LiveHttpApi httpApi;
    /**
     * Public so that callbacks such as FansRankListCallback can post errors to it directly.
     */
    public LiveDataWrap<List<AnchorRankBean>> rankList;

    public FansBaseRankVM(@NonNull Application application) {
        super(application);
        httpApi = new LiveHttpApi();
        rankList = new LiveDataWrap<>();
    }

    public void showRanks(List<AnchorRankBean> data) {
        if (data == null) {
            data = new ArrayList<>();
        }

        // Placeholder count is ten for an empty list and otherwise 10 minus the size, so 4 entries
        // get 6 placeholders; with more than ten entries the count is negative and the loop adds
        // nothing.
        int fixedSize = 10;
        if (!data.isEmpty()) {
            fixedSize = 10 - data.size();
        }

        if (fixedSize != 0) {
            for (int i = 0; i < fixedSize; i++) {
                // Each placeholder uses a fixed display label and the value "-100".
                data.add(new AnchorRankBean("虚位以待", "-100"));
            }
        }
        rankList.setData(data);
    }
}
