/*
 * Handles a click on a bound message row; it must be given its message and adapter before any
 * click, since it assigns neither.
 */
package com.velvirex.android.user.ui.account.adapter;

import android.view.View;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.user.data.UserMessageListBeen;
import com.velvirex.android.user.ui.account.activity.PCLActivity;

class LikeClickListener implements View.OnClickListener{
    UserMessageListBeen been;
    UserMessageNewAdapter adapter;
    @Override
    public void onClick(View v) {
        // Only type 2 opens PCLActivity with that type and the sender id, then posts the type as
        // read.
        if(been.getType()==2) {
            PCLActivity.start(adapter.context, "点赞列表", been.getType(), been.senderUserId);
            LiveEventBus.get("KEY_USER_MESSAGE_READ").post(been.getType());
        }
    }
}
