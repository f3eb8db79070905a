/*
 * Handles a kick-out confirmation dialog. Either button dismisses the dialog when one is set, and
 * confirming asks the manager's view model to remove userId from the room, sending content along
 * with the chat and room ids.
 */
package com.velvirex.android.main.manager;

import com.velvirex.android.common.widget.dialog.ChoiceDialog;

class MatchKickOutConfirmListener implements ChoiceDialog.SureOrCancelListener {
    String content;
    ChoiceDialog dialog;
    String userId;
    MatchChatAdminManager manager;

    @Override
    public void cancel() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }

    }

    @Override
    public void sure() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }

        manager.muteViewModel.sendKickOutRoom(manager.roomParams.getChatId(), manager.roomParams.getRoomId(), this.userId, this.content);
    }
}
