/*
 * Adapts MemberVM's exchange failure path to the OnError callback: exchangeQiuzuan passes one in,
 * and it forwards each ErrorInfo to MemberVM.handleExchangeResultError with its view model.
 */
package com.velvirex.android.user.ui.member.vm;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;

public final class ExchangeResultErrorHandler implements OnError {
   private final MemberVM viewModel;

   public ExchangeResultErrorHandler(MemberVM memberVM) {
      this.viewModel = memberVM;
   }

   @Override
   public final void handleErrorInfo(ErrorInfo errorInfo) {
      MemberVM.handleExchangeResultError(this.viewModel, errorInfo);
   }
}
