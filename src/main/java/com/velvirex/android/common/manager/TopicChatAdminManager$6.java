package com.velvirex.android.common.manager;

import com.velvirex.android.baselib.data.live.ChatUserInfo;
import com.velvirex.android.common.widget.dialog.ChoiceDialog;

class TopicChatAdminManager$6 implements ChoiceDialog.SureOrCancelListener {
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
    // The dialog closes only after the ban-IP request reports success. A failure leaves it open
    // for retry.
    adminManager.muteViewModel.sendBanIP(adminManager.conversation.id, "", chatUser.getUserId(), new TopicChatAdminManager.VisitNetSucess() {
      @Override
      public void onResult(boolean isSuccess) {
        if (isSuccess) {
          dialog.dismiss();
        }
      }
    });
  }
}
