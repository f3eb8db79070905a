/*
 * Adapts error reporting to a LifecycleCallback: ErrorInfo values go with the stored callback to
 * ZonePersonalHttApi.handleLifecycleError, and throwables reaching accept are handed, together
 * with this handler, to RxCallbackHelper.notifyError.
 */
package app.error;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.RxCallbackHelper;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.ltty1.api.ZonePersonalHttApi;

public final class LifecycleErrorHandler implements OnError {
    /**
     * Final and set only by the constructor, so every report from this handler uses the same
     * callback.
     */
    public final LifecycleCallback lifecycleCallback;

    public LifecycleErrorHandler(LifecycleCallback lifecycleCallback) {
        this.lifecycleCallback = lifecycleCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        ZonePersonalHttApi.handleLifecycleError(lifecycleCallback, errorInfo);
    }

    @Override
    public void accept(Throwable e) throws Exception {
        RxCallbackHelper.notifyError(this, e);
    }
}
