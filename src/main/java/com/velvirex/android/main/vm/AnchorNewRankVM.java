/*
 * Keeps the contribution list that rank callbacks in this package fill with data or an error.
 */
package com.velvirex.android.main.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.data.live.data.AnchorContribution;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.livedata.LiveDataWrap;

import java.util.List;

public class AnchorNewRankVM extends BaseViewModel {
    private LiveHttpApi httpApi = new LiveHttpApi();
    /**
     * Package-private so RankListCallback and RankListCallback2 can write data and errors to it
     * directly.
     */
    LiveDataWrap<List<AnchorContribution>> contributionList = new LiveDataWrap<>();

    public AnchorNewRankVM(@NonNull Application application) {
        super(application);
    }
}
