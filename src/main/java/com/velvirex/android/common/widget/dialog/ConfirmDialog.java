package com.velvirex.android.common.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;

/**
 * A notice with a single confirm button, which cannot be dismissed otherwise; the button runs the
 * listener (closing is the listener's call) or, without one, closes the dialog.
 */
public class ConfirmDialog extends Dialog {

    private OnConfirmListener listener;

    public ConfirmDialog(Activity activity, String message) {
        super(activity);
        LinearLayout card = DialogViews.card(activity);
        card.addView(DialogViews.message(activity, message));
        LinearLayout row = DialogViews.row(activity);
        DialogViews.button(row, "确定", v -> {
            if (listener != null) {
                listener.onConfirm();
            } else {
                dismiss();
            }
        });
        card.addView(row);
        DialogViews.setContent(this, card);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
