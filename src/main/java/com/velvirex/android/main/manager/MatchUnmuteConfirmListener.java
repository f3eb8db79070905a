/*
 * Handles an unmute confirmation dialog. Either button dismisses the dialog when one is set, and
 * confirming sends an unmute request for userId with the manager's chat and room ids through its
 * view model.
 */
package com.velvirex.android.main.manager;

import com.velvirex.android.common.widget.dialog.ChoiceDialog;

class MatchUnmuteConfirmListener implements ChoiceDialog.SureOrCancelListener {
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

        manager.muteViewModel.sendUnmuteUser(manager.roomParams.getChatId(), manager.roomParams.getRoomId(), this.userId);
    }
}
