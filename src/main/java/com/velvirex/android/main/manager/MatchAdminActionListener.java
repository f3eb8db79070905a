/*
 * Turns the device-ban and IP-ban actions of the match chat admin dialog into view model requests,
 * using the chat id and room id of the manager it is built with and the user the dialog passes in.
 */
package com.velvirex.android.main.manager;

import com.velvirex.android.baselib.data.live.ChatUserInfo;
import com.velvirex.android.main.widget.MatchChatAdminDialog;

class MatchAdminActionListener implements MatchChatAdminDialog.OnActionListener {
    final MatchChatAdminManager manager;

    MatchAdminActionListener(MatchChatAdminManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDeviceBanToggle(ChatUserInfo info) {
        // A null user leaves nothing to act on, so the toggle is dropped.
        if (info == null) {
            return;
        }

        // The current flag picks the direction. A user whose device is already banned gets an
        // unban request, and any other user gets a ban. The IP toggle below works the same way,
        // and both pass null as the last argument.
        if (info.isBanDevice()) {
            manager.muteViewModel.unbanDevice(manager.roomParams.getChatId(),
                    manager.roomParams.getRoomId(), info.getUserId(), null);
        } else {
            manager.muteViewModel.banDevice(manager.roomParams.getChatId(),
                    manager.roomParams.getRoomId(), info.getUserId(), null);
        }

    }

    @Override
    public void onIpBanToggle(ChatUserInfo info) {
        if (info == null) {
            return;
        }

        if (info.isBanIP()) {
            manager.muteViewModel.unbanIp(manager.roomParams.getChatId(),
                    manager.roomParams.getRoomId(), info.getUserId(), null);
        } else {
            manager.muteViewModel.banIp(manager.roomParams.getChatId(),
                    manager.roomParams.getRoomId(), info.getUserId(), null);
        }

    }
}
