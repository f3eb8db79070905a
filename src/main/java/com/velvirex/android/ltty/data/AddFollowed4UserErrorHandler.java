/*
 * Adapts OnError to the static FollowedHttpApi.onAddFollowed4UserError, carrying the
 * LifecycleCallback fixed at construction along with each ErrorInfo that is delivered.
 */
package com.velvirex.android.ltty.data;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.LifecycleCallback;

public final class AddFollowed4UserErrorHandler implements OnError {
    public final LifecycleCallback lifecycleCallback;

    public AddFollowed4UserErrorHandler(LifecycleCallback lifecycleCallback) {
        this.lifecycleCallback = lifecycleCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        // Every report is forwarded as received, with no filtering or retry in this class.
        FollowedHttpApi.onAddFollowed4UserError(lifecycleCallback, errorInfo);
    }
}
