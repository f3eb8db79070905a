/*
 * Declares an empty view model on BaseViewModel that only passes the Application to its parent
 * constructor.
 */
package com.velvirex.android.ltty.ui.home.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.common.base.BaseViewModel;

public class MatchHomeVM extends BaseViewModel {

    public MatchHomeVM(@NonNull Application application) {
        super(application);
    }
}
