/*
 * A view model that only creates a MatchHttpApi client and passes the Application to
 * BaseViewModel; it exposes no observable data.
 */
package com.velvirex.android.ltty.ui.s.presenter;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.api.MatchHttpApi;
import com.velvirex.android.common.base.BaseViewModel;

public class MatchDataTabVM extends BaseViewModel {

    private MatchHttpApi api = new MatchHttpApi();

    public MatchDataTabVM(@NonNull Application application) {
        super(application);
    }
}
