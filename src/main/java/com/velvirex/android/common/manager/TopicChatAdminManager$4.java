package com.velvirex.android.common.manager;

import com.velvirex.android.baselib.data.live.ChatUserInfo;
import com.velvirex.android.common.widget.dialog.ChoiceDialog;

class TopicChatAdminManager$4 implements ChoiceDialog.SureOrCancelListener {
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
    // The dialog closes only after the ban-device request reports success. A failure leaves it
    // open.
    adminManager.muteViewModel.sendBanDevice(adminManager.conversation.id, "", chatUser.getUserId(), new TopicChatAdminManager.VisitNetSucess() {
      @Override
      public void onResult(boolean isSuccess) {
        if (isSuccess) {
          dialog.dismiss();
        }
      }
    });
  }
}
