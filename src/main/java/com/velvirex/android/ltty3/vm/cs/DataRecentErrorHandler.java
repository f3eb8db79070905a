/*
 * Adapts the OnError callback to CsDataRecentVM by passing each ErrorInfo, with the view model
 * held since construction, to its static handleError.
 */
package com.velvirex.android.ltty3.vm.cs;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;

public final class DataRecentErrorHandler implements OnError {
  public final CsDataRecentVM viewModel;

  public DataRecentErrorHandler(CsDataRecentVM viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public final void handleErrorInfo(ErrorInfo error) {
    CsDataRecentVM.handleError(viewModel, error);
  }
}
