/*
 * Passes each ErrorInfo received through OnError to the static MySubscribeVM.handleLoadFailure,
 * along with the view model instance supplied at construction, so the view model handles the
 * failure.
 */
package com.velvirex.android.ltty2.model.vm;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;

public final class MySubscribeErrorHandler implements OnError {
   public final MySubscribeVM viewModel;

   public MySubscribeErrorHandler(MySubscribeVM viewModel) {
      this.viewModel = viewModel;
   }

   @Override
   public final void handleErrorInfo(ErrorInfo info) {
      MySubscribeVM.handleLoadFailure(this.viewModel, info);
   }
}
