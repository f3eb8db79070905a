/*
 * Passes errors from the match-info request back to the detail view model: each ErrorInfo given to
 * handleErrorInfo goes, with the held view model, to SuspensionWindowDetailVM.handleError.
 */
package com.velvirex.android.common.manager.levitation.suspension;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;

public final class SuspensionDetailErrorHandler implements OnError {

    public final SuspensionWindowDetailVM viewModel;

    public SuspensionDetailErrorHandler(SuspensionWindowDetailVM viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * 获取错误信息
     */
    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        SuspensionWindowDetailVM.handleError(viewModel, errorInfo);
    }
}
