/*
 * Holds contributionsData for observers; ContributionCallback in the same package fills it with
 * data or an error.
 */
package com.velvirex.android.main.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.data.live.data.AnchorContribution;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.livedata.LiveDataWrap;

import java.util.List;

public class LiveAnchorContributionVM extends BaseViewModel {

    private LiveHttpApi api = new LiveHttpApi();
    /**
     * Package-visible so ContributionCallback can write it directly.
     */
    LiveDataWrap<List<AnchorContribution>> contributionsData = new LiveDataWrap<>();

    public LiveAnchorContributionVM(@NonNull Application application) {
        super(application);
    }
}
