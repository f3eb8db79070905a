/*
 * ViewModel that only creates a package-visible LiveHttpApi at construction and exposes no
 * requests or LiveData of its own.
 */
package com.velvirex.android.main.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.base.BaseViewModel;

public class LiveVideoVM extends BaseViewModel {
    LiveHttpApi liveApi = new LiveHttpApi();

    public LiveVideoVM(@NonNull Application application) {
        super(application);
    }
}
