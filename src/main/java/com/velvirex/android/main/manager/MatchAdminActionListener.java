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
        if (info == null) {
            return;
        }

        if (info.isBanDevice()) {
            manager.muteViewModel.sendUnbanDevice(manager.roomParams.getChatId(),
                    manager.roomParams.getRoomId(), info.getUserId(), (String) null);
        } else {
            manager.muteViewModel.sendBanDevice(manager.roomParams.getChatId(),
                    manager.roomParams.getRoomId(), info.getUserId(), (String) null);
        }

    }

    @Override
    public void onIpBanToggle(ChatUserInfo info) {
        if (info == null) {
            return;
        }

        if (info.isBanIP()) {
            manager.muteViewModel.sendUnbanIp(manager.roomParams.getChatId(),
                    manager.roomParams.getRoomId(), info.getUserId(), (String) null);
        } else {
            manager.muteViewModel.sendBanIp(manager.roomParams.getChatId(),
                    manager.roomParams.getRoomId(), info.getUserId(), (String) null);
        }

    }
}
