package com.velvirex.android.common.manager;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.velvirex.android.common.dialog.AttentionLiveDialog;

/**
 * The fields are package-private so the timer and dismiss listener in this package can read them.
 */
public class AttentionLiveManager {
    AttentionLiveDialog dialog;
    FragmentManager fragmentManager;
    boolean isLive;
    int progress;

    public void addAttentionListener(View.OnClickListener onClickListener) {
        // A listener added before the dialog exists is dropped, not queued.
        if (dialog == null) {
            return;
        }
        dialog.addOnAttentionListener(onClickListener);
    }

    OnDialogShowType showTypeListener;

    public interface OnDialogShowType {
        void onShowTypeChanged(boolean isShow);
    }


}
