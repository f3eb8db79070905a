package com.velvirex.android.common.manager;

import android.content.DialogInterface;

/**
 * Tells showTypeListener the dialog is hidden on every dismissal.
 */
class AttentionLiveManager$2 implements DialogInterface.OnDismissListener {
   AttentionLiveManager manager;
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        manager.showTypeListener.onShowTypeChanged(false);
    }
}
