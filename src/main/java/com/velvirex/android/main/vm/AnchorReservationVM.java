/*
 * Shows a list of an anchor's appointments through LoadMoreVM, and books or cancels single
 * appointments. setAnchorId must run before load or before a new booking, because both send the
 * stored anchorId.
 */
package com.velvirex.android.main.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.data.live.data.entity.AnchorAppointment;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.presenter.LoadMoreVM;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约
 */
public class AnchorReservationVM extends LoadMoreVM<AnchorAppointment> {
    private LiveHttpApi httpApi;
    private String anchorId;

    public AnchorReservationVM(@NonNull Application application) {
        super(application);
        httpApi = new LiveHttpApi();
    }

    /**
     * isCancel true cancels the appointment with the given id; otherwise id is booked for the
     * stored anchorId. Both results go straight to the caller's ApiCallback, and the request is
     * passed to onScopeStart.
     */
    public void submitAppointment(boolean isCancel, String id, ApiCallback<String> apiCallback) {
        if (isCancel) {
            onScopeStart(httpApi.cancelAppointment(id, apiCallback));
        } else {
            onScopeStart(httpApi.addAppointmentForAnchor(id, anchorId, apiCallback));
        }
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    @Override
    protected void load() {
        // Both outcomes are wrapped in a LiveDataResult and pushed to refreshData from LoadMoreVM,
        // so the list shows either data or an error.
        ApiCallback<List<AnchorAppointment>> apiCallback = new ApiCallback<List<AnchorAppointment>>() {
            @Override
            public void onSuccess(List<AnchorAppointment> data) {
                LiveDataResult<List<AnchorAppointment>> result = new LiveDataResult<>();
                // A null body becomes an empty success list, so the UI shows an empty state
                // instead of an error.
                if (data != null) {
                    result.setSuccessData(data);
                } else {
                    result.setSuccessData(new ArrayList<AnchorAppointment>());
                }
                refreshData.setValue(result);
            }

            @Override
            public void onFailed(int code, String message) {
                LiveDataResult<List<AnchorAppointment>> result = new LiveDataResult<>();
                result.setError(code, message);
                refreshData.setValue(result);
            }
        };
        // Only anchorId is sent, with no paging parameters, so the whole list for that anchor is
        // requested in one call.
        onScopeStart(httpApi.getAnchorOrders(anchorId, apiCallback));
    }
}
