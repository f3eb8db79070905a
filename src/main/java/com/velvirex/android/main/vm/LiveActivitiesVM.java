/*
 * Exposes activitiesData to observers. The only writer in this code is ActivitiesCallback, which
 * sets a success list (empty when null) or an error.
 */
package com.velvirex.android.main.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.velvirex.android.baselib.data.live.data.entity.LiveActivities;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.livedata.LiveDataResult;

import java.util.List;

public class LiveActivitiesVM extends BaseViewModel {

    private LiveHttpApi api = new LiveHttpApi();
    /**
     * Each update is a new LiveDataResult carrying either data or an error.
     */
    public MutableLiveData<LiveDataResult<List<LiveActivities>>> activitiesData = new MutableLiveData<>();

    public LiveActivitiesVM(@NonNull Application application) {
        super(application);
    }

}
