/*
 * Holds the offline screen's LiveData for a match. loadNextNotice fetches the next notice and
 * posts it to nextNotice, and the package-private findValidAppointment lets AppointmentCallback
 * choose which entry to post to appointment. Both paths turn a null result and any request failure
 * into the same error -1 with an empty message, so observers see either data or a bare error.
 */
package com.velvirex.android.main.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.data.live.data.entity.AnchorAppointment;
import com.velvirex.android.baselib.data.live.data.entity.NextNoticeMatch;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataWrap;

import java.util.List;

public class LiveOfflineVM extends BaseViewModel {
    private LiveHttpApi liveApi = new LiveHttpApi();
    public LiveDataWrap<Integer> matchCount = new LiveDataWrap<>();
    public LiveDataWrap<AnchorAppointment> appointment = new LiveDataWrap<>();

    public LiveDataWrap<NextNoticeMatch> nextNotice = new LiveDataWrap<>();

    public LiveOfflineVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Returns the first appointment with status "1" whose status code is not 40 to 43, or null.
     */
    final AnchorAppointment findValidAppointment(List<AnchorAppointment> appointments) {
        // A null or empty list returns null at once, which AppointmentCallback turns into an
        // error.
        if (appointments == null || appointments.isEmpty()) {
            return null;
        }
        for (AnchorAppointment appointment : appointments) {
            // Null entries are skipped, and calling equals on the literal keeps a null status from
            // throwing.
            if (appointment != null && "1".equals(appointment.getStatus())) {
                String code = appointment.getStatusCode();
                // A null status code passes this check, so an entry with status "1" and no code is
                // accepted. The first match in list order wins: with codes 41 then 10, both with
                // status "1", the second entry is returned.
                if (!"40".equals(code) && !"41".equals(code) && !"42".equals(code) && !"43".equals(code)) {
                    return appointment;
                }
            }
        }
        return null;
    }


    public void loadNextNotice(String matchId) {
        liveApi.getNextNoticeMatch(matchId, new ScopeCallback<NextNoticeMatch>(this) {
            @Override
            public void onSuccess(NextNoticeMatch nextNoticeMatch) {
                if (nextNoticeMatch != null) {
                    nextNotice.setData(nextNoticeMatch);
                } else {
                    onFailed(-1, "没数据");
                }

            }

            @Override
            public void onFailed(int errorCode, String error) {
                // The failure's own code and message are dropped here, so a null body and a server
                // error look the same to observers.
                nextNotice.setError(-1, "");
            }
        });
    }

}
