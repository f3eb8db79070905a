/*
 * Requests the statistics list for one tennis match. The API call receives the LiveDataWrap itself
 * and fills it with the result.
 */
package com.velvirex.android.ltty.ui.detail.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.velvirex.android.baselib.api.MatchHttpApi;
import com.velvirex.android.baselib.api.entity.TennisMatchStatisticsBean;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.livedata.LiveDataWrap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TennisMatchStatisticsVM extends BaseViewModel {

    MatchHttpApi matchApi = new MatchHttpApi();

    public LiveDataWrap<List<TennisMatchStatisticsBean>> statisticsList = new LiveDataWrap<>();

    public TennisMatchStatisticsVM(@NonNull Application application, LifecycleOwner owner, FragmentManager fm) {
        super(application);
    }


    /**
     * Sends matchId boxed as a Long under the key "matchId". getTennisStatistics writes the result
     * straight into statisticsList, so no callback runs here.
     */
    public void loadStatistics(long matchId) {
        Map<String, Object> map = new HashMap<>();
        map.put("matchId", matchId);
        matchApi.getTennisStatistics(map, statisticsList);
    }
}
