/*
 * Routes errors reaching the end of CsMatchDetailVM.loadMatch's chain to its static
 * handlePlayerResListError, which sets the error code and message on playerResList.
 */
package com.velvirex.android.ltty3.vm.cs;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;

public final class PlayerResListErrorHandler implements OnError {
  public final CsMatchDetailVM viewModel;

  public PlayerResListErrorHandler(CsMatchDetailVM viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public final void handleErrorInfo(ErrorInfo error) {
    CsMatchDetailVM.handlePlayerResListError(viewModel, error);
  }
}
