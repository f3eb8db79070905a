/*
 * Adapts OnError to the static FollowedHttpApi.onMissionDataError, carrying the LifecycleCallback
 * fixed at construction along with each delivered ErrorInfo.
 */
package com.velvirex.android.ltty.data;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.LifecycleCallback;

public final class MissionDataErrorHandler implements OnError {
    public final LifecycleCallback lifecycleCallback;

    public MissionDataErrorHandler(LifecycleCallback lifecycleCallback) {
        this.lifecycleCallback = lifecycleCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        // Every report is forwarded as received, with no filtering or retry in this class.
        FollowedHttpApi.onMissionDataError(lifecycleCallback, errorInfo);
    }
}
