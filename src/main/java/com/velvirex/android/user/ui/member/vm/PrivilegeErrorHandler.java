/*
 * Adapts MemberVM's privilege failure path to the OnError callback: loadPrivilege passes one in,
 * and it forwards each ErrorInfo to MemberVM.handlePrivilegeError with its view model.
 */
package com.velvirex.android.user.ui.member.vm;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;

public final class PrivilegeErrorHandler implements OnError {
   private final MemberVM viewModel;

   public PrivilegeErrorHandler(MemberVM memberVM) {
      this.viewModel = memberVM;
   }

   @Override
   public final void handleErrorInfo(ErrorInfo errorInfo) {
      MemberVM.handlePrivilegeError(this.viewModel, errorInfo);
   }
}
