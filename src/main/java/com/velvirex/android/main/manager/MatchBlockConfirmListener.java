/*
 * Handles a block confirmation dialog. Either button dismisses the dialog when one is set, and
 * only confirming sends a block request for userId through the manager's view model, so manager
 * must be set before sure runs.
 */
package com.velvirex.android.main.manager;

import com.velvirex.android.common.widget.dialog.ChoiceDialog;

class MatchBlockConfirmListener implements ChoiceDialog.SureOrCancelListener {
    MatchChatAdminManager manager;
    String userId;
    ChoiceDialog dialog;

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

        this.manager.muteViewModel.sendBlockUser(this.userId);
    }
}
