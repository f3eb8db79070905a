/*
 * Creates a LiveHttpApi and a liveDetail LiveDataWrap for LiveDetailEntityV4 when built, so
 * observers can attach to liveDetail from construction.
 */
package com.velvirex.android.main.liveroom.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.data.live.data.entity.LiveDetailEntityV4;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.livedata.LiveDataWrap;

public class MobileLiveChatVM extends BaseViewModel {
    private LiveHttpApi liveHttpApi;
    public LiveDataWrap<LiveDetailEntityV4> liveDetail;

    public MobileLiveChatVM(@NonNull Application application) {
        super(application);
        liveHttpApi = new LiveHttpApi();
        liveDetail = new LiveDataWrap<>();
    }
}
