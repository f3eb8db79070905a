/*
 * Forwards the hot schedule API result into MatchHotVM.hotSchedules through the viewModel field
 * this callback holds: a list becomes its data, and a failure becomes its error code and message.
 */
package com.velvirex.android.ltty.ui.home.ui;

import com.velvirex.android.baselib.api.entity.HotSchedule;
import com.velvirex.android.common.callback.ApiCallback;

import java.util.List;

class HotScheduleCallback implements ApiCallback<List<HotSchedule>> {

    MatchHotVM viewModel;

    @Override
    public void onSuccess(List<HotSchedule> model) {
        viewModel.hotSchedules.setData(model);
    }

    @Override
    public void onFailed(int code, String msg) {
        viewModel.hotSchedules.setError(code, msg);
    }
}
