/*
 * Adapts MemberVM's privilege-rules failure path to the OnError callback: loadPrivilegeRules
 * passes one in, and it forwards each ErrorInfo to MemberVM.handleRulesError with its view model.
 */
package com.velvirex.android.user.ui.member.vm;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;

public final class RuleListErrorHandler implements OnError {
   private final MemberVM viewModel;

   public RuleListErrorHandler(MemberVM memberVM) {
      this.viewModel = memberVM;
   }

   @Override
   public final void handleErrorInfo(ErrorInfo errorInfo) {
      MemberVM.handleRulesError(this.viewModel, errorInfo);
   }
}
