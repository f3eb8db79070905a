/*
 * Adapts the OnError callback to CsDataHistoryVM by passing each ErrorInfo, with the view model
 * held since construction, to its static handleError.
 */
package com.velvirex.android.ltty3.vm.cs;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;

public final class DataHistoryErrorHandler implements OnError {
  public final CsDataHistoryVM viewModel;

  public DataHistoryErrorHandler(CsDataHistoryVM viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public final void handleErrorInfo(ErrorInfo error) {
    CsDataHistoryVM.handleError(viewModel, error);
  }
}
