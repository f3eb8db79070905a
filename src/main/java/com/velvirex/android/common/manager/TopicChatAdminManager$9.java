package com.velvirex.android.common.manager;

import android.view.View;

import com.velvirex.android.baselib.entity.StringWheel;
import com.velvirex.android.baselib.widget.ColumnWheelDialog;

class TopicChatAdminManager$9 implements ColumnWheelDialog.OnClickCallBack<StringWheel> {
  ColumnWheelDialog dialog;

  @Override
  public boolean onClick(View itemView, StringWheel data) {
    // Picking any item here only closes the wheel dialog.
    if (dialog != null) {
      dialog.dismiss();
    }
    return false;
  }
}
