/*
 * Routes errors to a UI callback: ErrorInfo values go with the stored OnUICallback to
 * ShareUrlProvider.handleUiError, and throwables arriving through accept are handed, together with
 * this handler, to RxCallbackHelper.notifyError.
 */
package app.share;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.RxCallbackHelper;
import com.velvirex.android.common.callback.OnUICallback;
import com.velvirex.android.ltty1.provider.ShareUrlProvider;

public final class UiErrorHandler implements OnError {
    /**
     * Fixed at construction and passed unchanged to each ErrorInfo report.
     */
    public final OnUICallback uiCallback;

    public UiErrorHandler(OnUICallback uiCallback) {
        this.uiCallback = uiCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        ShareUrlProvider.handleUiError(uiCallback, errorInfo);
    }

    @Override
    public void accept(Throwable e) throws Exception {
        RxCallbackHelper.notifyError(this, e);
    }
}
