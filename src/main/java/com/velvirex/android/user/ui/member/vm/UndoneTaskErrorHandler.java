/*
 * Adapts MemberVM's undone-task failure path to the OnError callback: loadUndoneTasks passes one
 * in, and it forwards each ErrorInfo to MemberVM.handleUndoneTaskError with its view model.
 */
package com.velvirex.android.user.ui.member.vm;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;

public final class UndoneTaskErrorHandler implements OnError {
   private final MemberVM viewModel;

   public UndoneTaskErrorHandler(MemberVM memberVM) {
      this.viewModel = memberVM;
   }

   @Override
   public final void handleErrorInfo(ErrorInfo errorInfo) {
      MemberVM.handleUndoneTaskError(this.viewModel, errorInfo);
   }
}
