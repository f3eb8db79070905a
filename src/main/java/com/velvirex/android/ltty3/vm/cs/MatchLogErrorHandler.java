/*
 * Routes failures of CsMatchDetailVM.loadLogList to its static handleLogListError, which sets the
 * error code and message on the logList field.
 */
package com.velvirex.android.ltty3.vm.cs;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;

public final class MatchLogErrorHandler implements OnError {
  public final CsMatchDetailVM viewModel;

  public MatchLogErrorHandler(CsMatchDetailVM viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public final void handleErrorInfo(ErrorInfo error) {
    CsMatchDetailVM.handleLogListError(viewModel, error);
  }
}
