/*
 * Turns the outcome of an activities-list request into a LiveDataResult and sets it on
 * activitiesData of the LiveActivitiesVM held in viewModel. viewModel must be assigned before
 * either callback runs.
 */
package com.velvirex.android.main.vm;

import com.velvirex.android.baselib.data.live.data.entity.LiveActivities;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataResult;

import java.util.ArrayList;
import java.util.List;

class ActivitiesCallback extends ScopeCallback<List<LiveActivities>> {
    /**
     * Package-visible and not set by the constructor; the creator fills it in after construction.
     */
    LiveActivitiesVM viewModel;

    protected ActivitiesCallback() {
        super(null);
    }

    @Override
    public void onSuccess(List<LiveActivities> data) {
        if (data != null) {
            LiveDataResult<List<LiveActivities>> r = new LiveDataResult<>();
            r.setSuccessData(data);
            viewModel.activitiesData.setValue(r);
        } else {
            LiveDataResult<List<LiveActivities>> r = new LiveDataResult<>();
            r.setSuccessData(new ArrayList<>());
            viewModel.activitiesData.setValue(r);
        }
    }

    @Override
    public void onFailed(int errCode, String errMessage) {
        // Failures carry only the code and message, with no data.
        LiveDataResult<List<LiveActivities>> r = new LiveDataResult<>();
        r.setError(errCode, errMessage);
        viewModel.activitiesData.setValue(r);
    }
}
