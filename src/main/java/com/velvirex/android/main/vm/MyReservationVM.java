/*
 * Pages the user's match appointments through LoadMoreVM, whose load() hook sends
 * getMatchAppointments with the base class's params and callback. reserveOrCancel adds or cancels
 * one appointment and reports to the caller's listener. firstAnchorId sorts a list of anchors by
 * hotness and returns the top anchor's id.
 */
package com.velvirex.android.main.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.data.live.data.anchor.entity.AnchorInfo2;
import com.velvirex.android.baselib.data.live.data.anchor.entity.MatchInfo;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.presenter.LoadMoreVM;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MyReservationVM extends LoadMoreVM<MatchInfo> {
    private LiveHttpApi liveApi;


    public MyReservationVM(@NonNull Application application) {
        super(application);
        liveApi = new LiveHttpApi();
    }


    public void reserveOrCancel(boolean cancel, String matchId, LifecycleCallback<String> listener) {
        // True cancels and false adds; either way the listener goes straight to the API call.
        if (cancel) {
            liveApi.cancelAppointment(matchId, listener);
        } else {
            liveApi.addAppointment(matchId, listener);
        }
    }

    @Override
    protected void load() {
        liveApi.getMatchAppointments(getParams(), getScopeCallback());
    }

    private Comparator comparator = (Comparator<AnchorInfo2>) (first, second) -> {
        return compareByHot(first, second);
    };

    // Sorts anchors by hotness, highest first.
    private static int compareByHot(AnchorInfo2 first, AnchorInfo2 second) {
        long diff = StringParser.parseLong(first.getAnchorHot()) - StringParser.parseLong(second.getAnchorHot());
        // Returning only the sign keeps a long difference from being truncated to int. For
        // example, hot "30" against "12" gives 18, so the first anchor sorts ahead.
        if (diff > 0) {
            return -1;
        } else if (diff < 0) {
            return 1;
        } else {
            return 0;
        }
    }

    public String firstAnchorId(List<AnchorInfo2> data) {
        // This sorts the caller's list in place, and an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        Collections.sort(data, comparator);
        return data.get(0).getAnchorId();
    }
}
