/*
 * Adapts the OnError callback to ExpertCelebrityVM by passing each ErrorInfo, together with the
 * view model given at construction, to the static ExpertCelebrityVM.handleLoadError.
 */
package com.velvirex.android.ltty2.model.vm;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;

public final class ExpertCelebrityErrorHandler implements OnError {
   public final ExpertCelebrityVM viewModel;

   public ExpertCelebrityErrorHandler(ExpertCelebrityVM viewModel) {
      this.viewModel = viewModel;
   }

   @Override
   public final void handleErrorInfo(ErrorInfo info) {
      ExpertCelebrityVM.handleLoadError(this.viewModel, info);
   }
}
