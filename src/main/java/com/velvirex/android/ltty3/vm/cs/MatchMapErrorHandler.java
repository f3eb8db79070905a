/*
 * Routes failures of CsMatchDetailVM.loadMapList to its static handleMapListError, which sets the
 * error code and message on the mapList field.
 */
package com.velvirex.android.ltty3.vm.cs;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;

public final class MatchMapErrorHandler implements OnError {
  public final CsMatchDetailVM viewModel;

  public MatchMapErrorHandler(CsMatchDetailVM viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public final void handleErrorInfo(ErrorInfo error) {
    CsMatchDetailVM.handleMapListError(viewModel, error);
  }
}
