/*
 * Adapts MemberVM's done-task failure path to the OnError callback: loadDoneTasks passes one in,
 * and it forwards each ErrorInfo to MemberVM.handleDoneTasksError with its view model.
 */
package com.velvirex.android.user.ui.member.vm;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;

public final class DoneTaskListErrorHandler implements OnError {
   private final MemberVM viewModel;

   public DoneTaskListErrorHandler(MemberVM memberVM) {
      this.viewModel = memberVM;
   }

   @Override
   public final void handleErrorInfo(ErrorInfo errorInfo) {
      MemberVM.handleDoneTasksError(this.viewModel, errorInfo);
   }
}
