/*
 * Routes failures of CsMatchDetailVM.loadPlayerRes to its static handlePlayerResError, which sets
 * the error code and message on the playerRes field.
 */
package com.velvirex.android.ltty3.vm.cs;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;

public final class PlayerResErrorHandler implements OnError {
  public final CsMatchDetailVM viewModel;

  public PlayerResErrorHandler(CsMatchDetailVM viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public final void handleErrorInfo(ErrorInfo error) {
    CsMatchDetailVM.handlePlayerResError(viewModel, error);
  }
}
