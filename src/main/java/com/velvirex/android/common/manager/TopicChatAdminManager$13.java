package com.velvirex.android.common.manager;

import com.velvirex.android.common.widget.dialog.ChoiceDialog;

class TopicChatAdminManager$13 implements ChoiceDialog.SureOrCancelListener {
  ChoiceDialog dialog;

  String userId;

  TopicChatAdminManager adminManager;

  @Override
  public void cancel() {
    if (dialog != null) {
      dialog.dismiss();
    }
  }

  @Override
  public void sure() {
    // Dismisses before sending the unmute request, so the dialog closes whatever the result.
    if (dialog != null) {
      dialog.dismiss();
    }
    adminManager.muteViewModel.sendUnmuteUser(adminManager.conversation.id, "", userId);
  }
}
