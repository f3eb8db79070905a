/*
 * Adapts MemberVM's exchange-privilege failure path to the OnError callback: loadExchangePrivilege
 * passes one in, and it forwards each ErrorInfo to MemberVM.handleExchangePrivilegeError with its
 * view model.
 */
package com.velvirex.android.user.ui.member.vm;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;

public final class ExchangePrivilegeErrorHandler implements OnError {
   private final MemberVM viewModel;

   public ExchangePrivilegeErrorHandler(MemberVM memberVM) {
      this.viewModel = memberVM;
   }

   @Override
   public final void handleErrorInfo(ErrorInfo errorInfo) {
      MemberVM.handleExchangePrivilegeError(this.viewModel, errorInfo);
   }
}
