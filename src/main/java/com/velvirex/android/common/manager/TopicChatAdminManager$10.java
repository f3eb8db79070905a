package com.velvirex.android.common.manager;

import android.view.View;

import com.velvirex.android.baselib.data.live.ChatUserInfo;
import com.velvirex.android.baselib.entity.StringWheel;
import com.velvirex.android.baselib.widget.ColumnWheelDialog;

class TopicChatAdminManager$10 implements ColumnWheelDialog.OnClickCallBack<StringWheel> {
  ColumnWheelDialog dialog;

  ChatUserInfo chatUser;

  TopicChatAdminManager adminManager;

  @Override
  public boolean onClick(View itemView, StringWheel data) {
    if (dialog != null) {
      dialog.dismiss();
    }

    // Integer.MAX_VALUE from the wheel means the permanent option and opens the permanent-mute
    // confirmation. Any other value is used as the mute duration.
    if (data.getText() == Integer.MAX_VALUE) {
      adminManager.confirmPermanentMute(chatUser);
    } else {
      adminManager.confirmMuteUser(chatUser, data.getText());
    }
    return false;
  }
}
