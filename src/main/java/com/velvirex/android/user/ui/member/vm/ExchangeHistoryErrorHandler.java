/*
 * Adapts MemberVM's exchange-history failure path to the OnError callback: loadExchangeHistory
 * passes one in, and it forwards each ErrorInfo to MemberVM.handleExchangeHistoryError with its
 * view model.
 */
package com.velvirex.android.user.ui.member.vm;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;

public final class ExchangeHistoryErrorHandler implements OnError {
   private final MemberVM viewModel;

   public ExchangeHistoryErrorHandler(MemberVM memberVM) {
      this.viewModel = memberVM;
   }

   @Override
   public final void handleErrorInfo(ErrorInfo errorInfo) {
      MemberVM.handleExchangeHistoryError(this.viewModel, errorInfo);
   }
}
