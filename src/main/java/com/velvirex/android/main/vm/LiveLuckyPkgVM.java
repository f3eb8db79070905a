/*
 * Holds a LiveHttpApi instance on top of BaseViewModel and exposes no data or methods of its own.
 */
package com.velvirex.android.main.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.base.BaseViewModel;

public class LiveLuckyPkgVM extends BaseViewModel {

    private LiveHttpApi api = new LiveHttpApi();

    public LiveLuckyPkgVM(@NonNull Application application) {
        super(application);
    }

}
