/*
 * Reports errors for a LifecycleCallback: ErrorInfo values go with the stored callback to
 * ZonePersonalHttApi.notifyLifecycleError, while throwables reaching accept are handed, together
 * with this notifier, to RxCallbackHelper.notifyError.
 */
package app.error;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.RxCallbackHelper;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.ltty1.api.ZonePersonalHttApi;

public final class LifecycleErrorNotifier implements OnError {
    /**
     * Final and set only by the constructor, so every notification from this instance targets the
     * same callback.
     */
    public final LifecycleCallback lifecycleCallback;

    public LifecycleErrorNotifier(LifecycleCallback lifecycleCallback) {
        this.lifecycleCallback = lifecycleCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        ZonePersonalHttApi.notifyLifecycleError(lifecycleCallback, errorInfo);
    }

    @Override
    public void accept(Throwable e) throws Exception {
        RxCallbackHelper.notifyError(this, e);
    }
}
