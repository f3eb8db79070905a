package com.velvirex.android.main.liveroom.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.data.live.data.entity.BtBalance;
import com.velvirex.android.baselib.data.live.data.entity.BtInfo;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.livedata.LiveDataWrap;

import java.util.List;

public class LiveBtVM extends BaseViewModel {

    public LiveBtVM(@NonNull Application application) {
        super(application);
    }

    private LiveHttpApi api = new LiveHttpApi();
    /**
     * Filled by LiveBtVM$2.
     */
    public LiveDataWrap<BtBalance> balanceData = new LiveDataWrap<>();
    /**
     * Same type as balanceData but a separate stream, filled by LiveBtVM$3.
     */
    public LiveDataWrap<BtBalance> secondBalanceData = new LiveDataWrap<>();
    /**
     * Filled by LiveBtVM$1.
     */
    public LiveDataWrap<List<BtInfo>> btInfoData = new LiveDataWrap<>();

}
