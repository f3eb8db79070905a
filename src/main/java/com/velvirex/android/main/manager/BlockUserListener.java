/*
 * Handles a choice dialog's two buttons: both close the dialog when one is set, and confirming
 * also sends a block request for userId through manager's mute view model.
 */
package com.velvirex.android.main.manager;

import com.velvirex.android.common.widget.dialog.ChoiceDialog;

class BlockUserListener implements ChoiceDialog.SureOrCancelListener{
    ChoiceDialog dialog;
    String userId;
    LiveChatAdminManager manager;

    @Override
    public void cancel() {
        if (dialog != null)
            dialog.dismiss();
    }

    @Override
    public void sure() {
        if (dialog != null)
            dialog.dismiss();
        manager.muteVM.sendBlockUser(userId);
    }
}
