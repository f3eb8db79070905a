/*
 * Adapts OnError for GsVM's bind-user-info request. A raw Throwable goes to
 * RxCallbackHelper.notifyError with this handler, and a structured ErrorInfo goes, together with
 * the held GsVM, to GsVM.handleBindUserInfoError.
 */
package com.velvirex.android.main.vm;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.RxCallbackHelper;

public final class GsBindUserInfoErrorHandler implements OnError {
    public final GsVM vm;

    public GsBindUserInfoErrorHandler(GsVM gsVM) {
        this.vm = gsVM;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo info) {
        GsVM.handleBindUserInfoError(this.vm, info);
    }

    @Override
    public void accept(Throwable th) throws Exception {
        RxCallbackHelper.notifyError(this, th);
    }
}
