package com.velvirex.android.common.manager;

import com.velvirex.android.baselib.data.live.ChatUserInfo;
import com.velvirex.android.common.widget.dialog.ChoiceDialog;

class TopicChatAdminManager$3 implements ChoiceDialog.SureOrCancelListener {
  ChoiceDialog dialog;

  ChatUserInfo chatUser;

  TopicChatAdminManager adminManager;

  @Override
  public void cancel() {
    if (dialog != null) {
      dialog.dismiss();
    }
  }

  @Override
  public void sure() {
    // This dialog stays open until the unban-device request reports success. On failure the user
    // can confirm again or cancel.
    adminManager.muteViewModel.sendUnBanDevice(adminManager.conversation.id, "", chatUser.getUserId(), new TopicChatAdminManager.VisitNetSucess() {
      @Override
      public void onResult(boolean isSuccess) {
        if (isSuccess) {
          dialog.dismiss();
        }
      }
    });
  }
}
