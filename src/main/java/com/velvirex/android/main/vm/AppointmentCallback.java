/*
 * Turns a list of anchor appointments into one value on LiveOfflineVM.appointment. Success picks
 * an entry with findValidAppointment. If nothing is picked, or the request fails, it posts error
 * -1 with an empty message and ignores the incoming code and text.
 */
package com.velvirex.android.main.vm;

import com.velvirex.android.baselib.data.live.data.entity.AnchorAppointment;
import com.velvirex.android.common.callback.ScopeCallback;

import java.util.List;

class AppointmentCallback extends ScopeCallback<List<AnchorAppointment>> {

        /**
         * Must be assigned before either callback runs, because both callbacks dereference it.
         */
        LiveOfflineVM vm;

        protected AppointmentCallback() {
            super(null);
        }

        @Override
        public void onSuccess(List<AnchorAppointment> appointments) {
            AnchorAppointment appointment1 = vm.findValidAppointment(appointments);
            if (appointment1 != null) {
                vm.appointment.setData(appointment1);
            } else {
                onFailed(-1, "没数据");
            }

        }

        @Override
        public void onFailed(int errorCode, String error) {
            vm.appointment.setError(-1, "");
        }
    }
