/*
 * Closes the mute-duration wheel and opens the mute confirmation for the stored user. The wheel's
 * Integer.MAX_VALUE entry becomes a duration of 0, and any other value passes through unchanged;
 * for example, 60 stays 60. The callback returns false in both cases.
 */
package com.velvirex.android.main.manager;

import android.view.View;

import com.velvirex.android.baselib.data.live.ChatUserInfo;
import com.velvirex.android.baselib.entity.StringWheel;
import com.velvirex.android.baselib.widget.ColumnWheelDialog;

class MatchMuteDurationCallback implements ColumnWheelDialog.OnClickCallBack<StringWheel> {
    ColumnWheelDialog wheelDialog;
    ChatUserInfo userInfo;
    MatchChatAdminManager manager;

    @Override
    public boolean onClick(View view, StringWheel wheel) {
        if (this.wheelDialog != null) {
            this.wheelDialog.dismiss();
        }

        if (wheel.getText() == Integer.MAX_VALUE) {
            manager.showMuteDialog(this.userInfo, 0);
        } else {
            manager.showMuteDialog(this.userInfo, wheel.getText());
        }

        return false;
    }
}
