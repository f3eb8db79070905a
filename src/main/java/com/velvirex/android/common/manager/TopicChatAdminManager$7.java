package com.velvirex.android.common.manager;

import com.velvirex.android.common.widget.dialog.ChoiceDialog;

class TopicChatAdminManager$7 implements ChoiceDialog.SureOrCancelListener {
  ChoiceDialog dialog;

  String userId;

  String reason;

  TopicChatAdminManager adminManager;

  @Override
  public void cancel() {
    if (dialog != null) {
      dialog.dismiss();
    }
  }

  @Override
  public void sure() {
    // Closes before sending the kick-out request, so it closes even if the request fails. The
    // reason is passed on as given.
    if (dialog != null) {
      dialog.dismiss();
    }
    adminManager.muteViewModel.sendKickOutRoom(adminManager.conversation.id, "", userId, reason);
  }
}
