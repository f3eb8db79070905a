/*
 * Shows an attention dialog at set points of a countdown and reports each show and dismiss through
 * OnDialogShowType. The timer and the dismiss listener are static nested classes that reach the
 * manager through their own manager field. That field must be set, and dialog, fragmentManager and
 * showTypeListener must not be null, before any callback fires.
 */
package com.velvirex.android.common.manager;

import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.velvirex.android.common.dialog.AttentionLiveDialog;
import com.velvirex.android.common.impl.CustomCountDownTimer;

/**
 * The fields are package-private so the nested timer and dismiss listener can read them.
 */
public class AttentionLiveManager {
    AttentionLiveDialog dialog;
    FragmentManager fragmentManager;
    boolean isLive;
    int progress;

    /**
     * Does nothing until a dialog has been assigned.
     */
    public void addAttentionListener(View.OnClickListener onClickListener) {
        if (dialog == null) {
            return;
        }
        dialog.addOnAttentionListener(onClickListener);
    }

    OnDialogShowType showTypeListener;

    /**
     * Called with true each time the timer shows the dialog, and with false when it is dismissed.
     */
    public interface OnDialogShowType {
        void onShowTypeChanged(boolean isShow);
    }

    private static class ShowDialogTimer extends CustomCountDownTimer {
        AttentionLiveManager manager;

        protected ShowDialogTimer() {
            super(0L, 0L);
        }

        @Override
        protected void onTick(long l) {
            // Only while not live: the dialog shows on the tick whose value is exactly 300000, as
            // long as it is not already showing and progress is not 100.
            if(!manager.isLive){
                if (l == 300000L && !manager.dialog.isShowing() && manager.progress != 100) {
                    manager.dialog.show(manager.fragmentManager);
                    manager.showTypeListener.onShowTypeChanged(true);
                }
            }
        }

        @Override
        protected void onFinish() {
            // The one case that skips the show is live with the dialog already showing; in every
            // other case the dialog is shown.
            if(manager.isLive){
                if(manager.dialog.isShowing()){
                    return;
                }
            }
            manager.dialog.show(manager.fragmentManager);
            manager.showTypeListener.onShowTypeChanged(true);
        }
    }

    private static class DismissListener implements DialogInterface.OnDismissListener {
       AttentionLiveManager manager;
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            // Every dismiss is reported as false, whatever closed the dialog.
            manager.showTypeListener.onShowTypeChanged(false);
        }
    }
}
